/*
 * Click handler that ContactViewHolder puts on each contact row. It posts a ContactClickEvent with
 * the row's adapter position to the shared EventBus.
 */
package com.elmetro.auxilium.ui.list.holder;

import android.view.View;

import com.elmetro.auxilium.bus.EventBus;
import com.elmetro.auxilium.contacts.events.models.ContactClickEvent;

final class ContactClickListener implements View.OnClickListener {

    final ContactViewHolder holder;

    ContactClickListener(ContactViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time, so it reflects moves since binding. RecyclerView can
        // report -1 while the row is being removed, and that value is posted unchanged.
        EventBus.instance.post(new ContactClickEvent(holder.getAdapterPosition()));
    }
}
