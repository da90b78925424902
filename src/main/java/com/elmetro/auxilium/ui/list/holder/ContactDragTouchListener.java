package com.elmetro.auxilium.ui.list.holder;

import android.view.MotionEvent;
import android.view.View;

import com.elmetro.auxilium.bus.EventBus;
import com.elmetro.auxilium.contacts.events.models.ViewHolderEvent;

final class ContactDragTouchListener implements View.OnTouchListener {

    final ContactViewHolder holder;

    ContactDragTouchListener(ContactViewHolder holder) {
        this.holder = holder;
    }

    /**
     * This runs for every MotionEvent on the handle (down, move and up), so subscribers get one
     * ViewHolderEvent per touch event.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        // Post an event to listen for Drag
        EventBus.instance.post(new ViewHolderEvent(holder));

        // Return true to mark the event consumed
        return true;
    }
}
