/*
 * Row click handler for ItemViewHolder. It posts an ItemPositionEvent with the row's current
 * adapter position to the shared EventBus.
 */
package com.elmetro.auxilium.ui.list.holder;

import android.view.View;

import com.elmetro.auxilium.bus.EventBus;
import com.elmetro.auxilium.contacts.events.models.ItemPositionEvent;

final class ItemClickListener implements View.OnClickListener {

    final ItemViewHolder holder;

    ItemClickListener(ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read when the click happens, not when the row was bound.
        EventBus.instance.post(new ItemPositionEvent(holder.getAdapterPosition()));
    }
}
