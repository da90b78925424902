/*
 * Holds one int fixed at construction; there is no range check, so zero or negative values pass
 * through as given.
 */
package com.elmetro.auxilium.request.type.data;

/**
 * Immutable wrapper around the chosen audio duration in milliseconds; EventConsumer routes it to
 * onAudioDurationEvent.
 */
public final class AudioDuration {
    private final int millis;

    public AudioDuration(int millis) {
        this.millis = millis;
    }

    public final int getMillis() {
        return this.millis;
    }
}
