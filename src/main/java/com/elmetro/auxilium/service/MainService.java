/*
 * Foreground service that keeps shake detection alive and turns triggers into alerts. onCreate
 * shows the ongoing notification first, then registers ShakeDetector on the accelerometer and
 * subscribes to the event bus; onDestroy undoes both. The static startSession and sendAlert are
 * also called directly with any Context, so they rely only on AppSettings, ContactListEditor and
 * system services, not on a running service instance. Each SMS is handed to TextMessageService,
 * one start per recipient.
 */
package com.elmetro.auxilium.service;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elmetro.auxilium.R;
import com.elmetro.auxilium.bus.AnalyticsEvents;
import com.elmetro.auxilium.bus.AppSettings;
import com.elmetro.auxilium.bus.EventBus;
import com.elmetro.auxilium.bus.FeatureType;
import com.elmetro.auxilium.contacts.edit.ContactListEditor;
import com.elmetro.auxilium.preferences.PreferencesWrapper;
import com.elmetro.auxilium.shake.ShakeDetector;
import com.elmetro.auxilium.shake.event.TriggerEvent;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The foreground service that MainActivity starts. It listens to the accelerometer through
 * ShakeDetector, and a TriggerEvent starts a session in the background when none is running.
 */
public final class MainService extends Service {

    /**
     * Identifies the ongoing notification; startForeground requires a non-zero id.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Shared by the channel created in onCreate and the notification built right after it.
     */
    private static final String CHANNEL_ID = "auxilium";

    private final ShakeDetector shakeDetector = new ShakeDetector();

    private final CompositeDisposable disposables = new CompositeDisposable();

    private SensorManager sensorManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Channels exist only from Android 8.0; on older versions NotificationCompat ignores the
        // builder's channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // Running in the foreground keeps the process, and with it the accelerometer listener,
        // alive while the app is in the background.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_text))
                .build());

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A device without an accelerometer gets no shake listener, but the service still runs and
        // still reacts to TriggerEvents posted elsewhere.
        if (accelerometer != null) {
            sensorManager.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
        // Every bus event reaches this lambda; only TriggerEvents are acted on.
        disposables.add(EventBus.instance.getEvents().subscribe(event -> {
            if (event instanceof TriggerEvent) {
                onTrigger((TriggerEvent) event);
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Undoes the registration and subscription from onCreate before the base class tears the
        // service down.
        sensorManager.unregisterListener(shakeDetector);
        disposables.clear();
        super.onDestroy();
    }

    private void onTrigger(TriggerEvent event) {
        // Every trigger is logged, including those ignored because a session is already running.
        new AnalyticsEvents().logItemSelected(FirebaseAnalytics.getInstance(this),
                event.getItemName(), event.getItemCategory(), event.getItemListName());
        // A trigger during a running session neither restarts it nor moves its start time.
        if (!new PreferencesWrapper().getSession()) {
            startSession(this);
        }
    }

    /**
     * Marks a session running from now, logs its start and sends the first alert.
     */
    public static void startSession(Context context) {
        // Flag and start time are written before the alert, so the session sheet's countdown
        // measures its cycles from this moment.
        AppSettings.instance.setSession(true);
        AppSettings.instance.setSessionTime(System.currentTimeMillis());
        new AnalyticsEvents().logSessionStart(FirebaseAnalytics.getInstance(context));
        // The first alert goes out at once; later ones come from the session sheet's countdown.
        sendAlert(context);
    }

    /**
     * Sends the alert message by SMS to the current and the pending contact (with the last known
     * position when the location action is on), and calls the current contact when the call
     * action is on.
     */
    public static void sendAlert(Context context) {
        // A new editor is built on every call; nothing is kept between alerts.
        ContactListEditor contacts = new ContactListEditor();
        if (AppSettings.instance.isFeatureEnabled(FeatureType.SMS)) {
            String message = contacts.getMessage();
            // Location is appended only when both the setting and the fine location permission
            // allow it; otherwise the plain message is sent.
            if (AppSettings.instance.isFeatureEnabled(FeatureType.LOCATION) && isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // Takes the last GPS fix without requesting a new one, so it can be old or null;
                // null leaves the message unchanged.
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    // Example: message Help with a fix at 1.5, 2.5 becomes Help 1.5,2.5.
                    message = message + " " + location.getLatitude() + "," + location.getLongitude();
                }
            }
            // An empty name means no contact is set, so that recipient is skipped; the number
            // itself is not checked.
            if (contacts.getName().length() > 0) {
                sendText(context, contacts.getNumber(), message);
            }
            if (contacts.getPendingName().length() > 0) {
                sendText(context, contacts.getPendingNumber(), message);
            }
        }
        // The call goes to the current contact only, needs both the call setting and CALL_PHONE,
        // and is placed even when SMS is off.
        if (AppSettings.instance.isFeatureEnabled(FeatureType.CALL) && contacts.getName().length() > 0
                && isGranted(context, Manifest.permission.CALL_PHONE)) {
            Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contacts.getNumber()));
            // Starting an activity from a Context that is not an Activity, such as this service,
            // requires NEW_TASK.
            call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(call);
        }
    }

    private static void sendText(Context context, String number, String message) {
        Intent intent = new Intent(context, TextMessageService.class);
        intent.putExtra("CONTACT_NUMBER", number);
        intent.putExtra("ALERT_MESSAGE", message);
        // One service start per recipient, each carrying its own number and message.
        context.startService(intent);
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
