/*
 * Formats countdown progress, as a whole percentage of time elapsed and as a minutes:seconds
 * string.
 */
package com.elmetro.auxilium.thumbnail;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.concurrent.TimeUnit;

public final class TimeFormatter {
    public static final TimeFormatter.Companion Companion = new TimeFormatter.Companion(null);

    public static final class Companion {
        public final int getPercentElapsed(int millis, int millisLeft) {
            // Integer math: millis 30000 with millisLeft 12000 gives 100 - 40 = 60; millis of 0
            // throws ArithmeticException.
            return 100 - millisLeft * 100 / millis;
        }

        public final String formatDuration(long millis) {
            // Seconds are the total seconds minus whole minutes, so 125000 ms is 2 minutes and 125
            // - 120 = 5 seconds, giving 02:05.
            return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
