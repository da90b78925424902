/*
 * Makes one short vibration through the system vibrator service, choosing the call that suits the
 * device's API level; nothing happens when the service is unavailable.
 */
package com.elmetro.auxilium.thumbnail;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VibrationHelper {
    public static final VibrationHelper.Companion Companion = new VibrationHelper.Companion(null);

    public static final class Companion {
        public final void vibrate(Context context) {
            // The context is used directly, so a null context throws here.
            Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
            if(vibrator != null) {
                // API 26 and later need VibrationEffect. Both branches vibrate for 200 ms.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // DEFAULT_AMPLITUDE leaves the strength of the vibration to the device.
                    vibrator.vibrate(VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(200L);
                }

            }
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
