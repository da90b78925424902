package com.elmetro.auxilium.request.type.data;

/**
 * Immutable wrapper around an item position; EventConsumer routes it to onItemIndexEvent.
 */
public final class ItemIndex {
    private final int index;

    public ItemIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }
}
