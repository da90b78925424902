package com.elmetro.auxilium.request.type.data;

/**
 * Immutable pair of a row position and its enabled flag; EventConsumer routes it to onItemStateEvent.
 */
public final class ItemState {
    private final int position;
    private final boolean enabled;

    public ItemState(int position, boolean enabled) {
        this.position = position;
        this.enabled = enabled;
    }

    public final int getPosition() {
        return this.position;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
