package com.elmetro.auxilium.request.type.data;

/**
 * Immutable pair of an item code and its enabled flag; EventConsumer routes it to onItemStateEvent.
 */
public final class ItemState {
    private final int code;
    private final boolean enabled;

    public ItemState(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }

    public final int getCode() {
        return this.code;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
