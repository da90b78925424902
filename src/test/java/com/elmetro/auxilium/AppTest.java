/*
 * Base class for the Robolectric tests. Every subclass test starts signed out with an empty
 * preference store and reads and writes settings through prefs. Components are started through
 * track or startMain so that destroyStarted can tear them down afterwards. Helpers sign in, list
 * the activities an activity started, add an accelerometer to the sensor service and run pending
 * main-looper work.
 */
package com.elmetro.auxilium;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.elmetro.auxilium.main.MainActivity;
import com.elmetro.auxilium.preferences.PreferencesWrapper;
import com.elmetro.auxilium.preferences.store.AuxiliumPreferences;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.android.controller.ComponentController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared set-up: nobody signed in, the stored preferences empty, and every activity or service a
 * test starts destroyed after it, so that none stays subscribed to the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * A fresh wrapper for each test instance; tests set and check stored values through it.
     */
    protected final PreferencesWrapper prefs = new PreferencesWrapper();
    private final List<ComponentController<?, ?>> started = new ArrayList<>();

    @Before
    public void resetState() throws Exception {
        FirebaseAuth.getInstance().signOut();
        // The field is read with a null target, so it is static and shared by every test in the
        // run. commit writes the clear synchronously, before the test body starts.
        Field field = AuxiliumPreferences.class.getDeclaredField("preferences");
        field.setAccessible(true);
        ((SharedPreferences) field.get(null)).edit().clear().commit();
    }

    @After
    public void destroyStarted() {
        // Destroys in start order. A controller the test already finished throws; that is ignored
        // so the remaining controllers are still destroyed.
        for (ComponentController<?, ?> controller : started) {
            try {
                controller.destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the test itself
            }
        }
        // Runs work posted during the destroys before the next test starts.
        idle();
    }

    protected <C extends ComponentController<?, ?>> C track(C controller) {
        // Returns the same controller so calls can be chained, as startMain does.
        started.add(controller);
        return controller;
    }

    protected static void signIn() {
        FirebaseAuth.getInstance().signIn(new FirebaseUser("ann@example.com", "Ann"));
    }

    protected MainActivity startMain() {
        // setup takes the activity through create, start and resume, and idle then runs what those
        // steps posted.
        MainActivity activity = track(Robolectric.buildActivity(MainActivity.class)).setup().get();
        idle();
        return activity;
    }

    /** The class names of the activities started from activity, oldest first (null: no component). */
    protected static List<String> startedActivities(Activity activity) {
        List<String> names = new ArrayList<>();
        Intent intent;
        // Each call hands back and removes one recorded start, so the record is empty afterwards.
        // Inserting at the front reverses the order in which the starts come back.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            names.add(0, intent.getComponent() == null ? null : intent.getComponent().getClassName());
        }
        return names;
    }

    protected static void addAccelerometer() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Lets code that asks SensorManager for an accelerometer find one.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
