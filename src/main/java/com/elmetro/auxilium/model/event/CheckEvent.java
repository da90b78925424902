/*
 * Immutable event pairing a row's adapter position with its new checked state. Click listeners
 * post it, and TriggerEventConsumer routes it to the fragment.
 */
package com.elmetro.auxilium.model.event;

public final class CheckEvent {

    private final int position;
    private final boolean checked;

    public CheckEvent(final int position, final boolean checked) {
        this.position = position;
        this.checked = checked;
    }

    public final int getPosition() {
        return position;
    }

    public final boolean isChecked() {
        return checked;
    }
}
