/*
 * Immutable event that carries one seek bar progress value, posted by ProgressChangeListener.
 */
package com.elmetro.auxilium.model.event;

public final class ProgressEvent {

    private final int progress;

    public ProgressEvent(final int progress) {
        this.progress = progress;
    }

    public final int getProgress() {
        return progress;
    }
}
