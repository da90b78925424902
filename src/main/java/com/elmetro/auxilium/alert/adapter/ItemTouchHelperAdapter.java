/*
 * One-method contract through which a list row is moved from one position to another.
 */
package com.elmetro.auxilium.alert.adapter;

/**
 * Row operations that the list's touch helper asks of its adapter.
 */
public interface ItemTouchHelperAdapter {
    void moveItem(int fromPosition, int toPosition);
}
