/*
 * Turns sensor readings into shake counts and, after enough shakes close together, posts a
 * TriggerEvent and an AutoStartEvent on the event bus. Each reading becomes a g-force magnitude
 * compared with the threshold from AppSettings; lastShakeTime and shakeCount carry the current run
 * between readings, and nothing happens while shaking is disabled.
 */
package com.elmetro.auxilium.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.elmetro.auxilium.bus.AppSettings;
import com.elmetro.auxilium.bus.EventBus;
import com.elmetro.auxilium.shake.event.TriggerEvent;
import com.elmetro.auxilium.shake.event.AutoStartEvent;

public final class ShakeDetector implements SensorEventListener {
    public static final Companion Companion = new Companion();
    private long lastShakeTime;
    private int shakeCount;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (AppSettings.instance.isShakeEnabled() && sensorEvent != null) {
            float[] values = sensorEvent.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            // Acceleration on each axis expressed in g
            double gX = x / SensorManager.GRAVITY_EARTH;
            double gY = y / SensorManager.GRAVITY_EARTH;
            double gZ = z / SensorManager.GRAVITY_EARTH;
            // Magnitude of the vector in g: a phone lying still reads about 0, 0, 9.81, giving
            // roughly 1.0, so a threshold below 1 would count rest as a shake.
            float gForce = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);
            if (gForce > AppSettings.instance.getShakeThreshold()) {
                long currentTimeMillis = System.currentTimeMillis();
                // Ignore shakes closer than 100 ms, restart counting after 3 s without one
                if (100L + this.lastShakeTime <= currentTimeMillis) {
                    if (this.lastShakeTime + 3000L < currentTimeMillis) {
                        this.shakeCount = 0;
                    }
                    this.lastShakeTime = currentTimeMillis;
                    // Post-increment compares the old count, so the fifth spaced shake (old value
                    // 4) fires; clearing both fields makes the next shake start a fresh run, since
                    // 0 + 3000 is long past.
                    if (this.shakeCount++ > 3) {
                        this.shakeCount = 0;
                        this.lastShakeTime = 0;
                        // The run is used up even when the app is inactive; events go out only
                        // when it is active.
                        if (AppSettings.instance.isActive()) {
                            EventBus.instance.post(new TriggerEvent("shake", "alert_category", "alert_list"));
                            EventBus.instance.post(new AutoStartEvent());
                        }
                    }
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
