/*
 * Robolectric tests of MainService: its foreground notification, its accelerometer listener, and
 * the shake detection that posts events on EventBus. recordBus subscribes before each test and
 * appends every event to posted. stopRecording disposes that subscription so it does not keep
 * recording into later tests. shake feeds readings through the shadow SensorManager on the real
 * clock. triggered looks in posted for both the shake TriggerEvent and an AutoStartEvent.
 */
package com.elmetro.auxilium.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.elmetro.auxilium.AppTest;
import com.elmetro.auxilium.R;
import com.elmetro.auxilium.bus.EventBus;
import com.elmetro.auxilium.main.MainActivity;
import com.elmetro.auxilium.shake.event.AutoStartEvent;
import com.elmetro.auxilium.shake.event.TriggerEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class MainServiceTest extends AppTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private SensorManager sensors;
    private final List<Object> posted = new ArrayList<>();
    private Disposable recording;

    @Before
    public void recordBus() {
        addAccelerometer();
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        recording = EventBus.instance.getEvents().subscribe(posted::add);
    }

    @After
    public void stopRecording() {
        recording.dispose();
    }

    private ServiceController<MainService> startService() {
        return track(Robolectric.buildService(MainService.class)).create();
    }

    /** Readings 110 ms apart on the real clock (ShakeDetector reads it), each of that many g. */
    private void shake(int readings, float g) throws InterruptedException {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < readings; i++) {
            // The sleep is what spaces the readings, because the detector reads the real clock
            // rather than the looper's fake one.
            Thread.sleep(110);
            // Each reading lies along z only and is scaled by standard gravity, so 5f means 5 g in
            // m/s².
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{0, 0, g * SensorManager.GRAVITY_EARTH}).build());
        }
    }

    private boolean triggered() {
        // contains uses equals, so a TriggerEvent with exactly these three strings is needed. Any
        // AutoStartEvent counts.
        return posted.contains(new TriggerEvent("shake", "alert_category", "alert_list"))
                && posted.stream().anyMatch(event -> event instanceof AutoStartEvent);
    }

    @Test
    public void runsInTheForegroundListeningToTheAccelerometerUntilDestroyed() {
        ServiceController<MainService> controller = startService();
        MainService service = controller.get();

        // The service must run in the foreground with the launcher icon and the title Auxilium, on
        // a notification channel that exists.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals("Auxilium", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(service.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()));
        // Exactly one listener while the service runs, and none after destroy.
        assertEquals(1, shadowOf(sensors).getListeners().size());

        controller.destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void theFifthStrongReadingTriggersOnlyWithTheShakeTriggerOnAndTheAppActive() throws Exception {
        prefs.setFreeTrial(System.currentTimeMillis() + DAY);
        startService();

        // With the shake trigger off in prefs, five strong readings post nothing.
        shake(5, 3.5f);
        assertFalse("shake trigger off", triggered());

        prefs.setShake(true);
        shake(5, 3.5f);
        assertFalse("below the default threshold of 4 g", triggered());
        shake(4, 5f);
        assertFalse("four readings", triggered());
        // Readings carry over between shake calls: the four at 5 g plus this one make the fifth,
        // which triggers.
        shake(1, 5f);
        assertTrue(triggered());

        // posted is cleared so the last check sees only events from the expired-trial shake.
        posted.clear();
        prefs.setFreeTrial(System.currentTimeMillis() - 1);
        shake(5, 5f);
        assertFalse("trial over, no pro", triggered());
    }

    @Test
    public void aShakeInTrialStartsASessionAndShowsItsSheet() throws Exception {
        signIn();
        prefs.setShake(true);
        prefs.setFreeTrial(System.currentTimeMillis() + DAY);
        prefs.setContact1(".1.Ann.2.555.3.");
        prefs.setMessage("Help");
        prefs.setSms(true);
        MainActivity activity = startMain();
        startService();

        shake(5, 5f);
        idle();

        assertTrue(prefs.getSession());
        // Other started services are skipped until the first TextMessageService intent.
        Intent text = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (text != null && !TextMessageService.class.getName().equals(text.getComponent().getClassName())) {
            text = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals("555", text.getStringExtra("CONTACT_NUMBER"));
        assertEquals("Help", text.getStringExtra("ALERT_MESSAGE"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("session_bottom_sheet"));
        // No further service follows it, so exactly one text was queued, for the single contact
        // set.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
