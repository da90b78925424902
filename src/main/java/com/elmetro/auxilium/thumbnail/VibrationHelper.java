package com.elmetro.auxilium.thumbnail;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VibrationHelper {
    public static final VibrationHelper.Companion Companion = new VibrationHelper.Companion((DefaultConstructorMarker)null);

    public static final class Companion {
        public final void vibrate(Context context) {
            Vibrator vibrator = (Vibrator)context.getSystemService("vibrator");
            // Without a vibrator service the call does nothing.
            if(vibrator != null) {
                // API 26 and later need VibrationEffect; -1 is the default amplitude. Both
                // branches vibrate for 200 ms.
                if(Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200L, -1));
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
