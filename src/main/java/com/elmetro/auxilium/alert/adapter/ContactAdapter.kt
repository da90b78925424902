/*
 * Lists a ContactListEditor's entries in a RecyclerView, choosing between a contact row and an
 * add-contact row by each entry's type. Drags reach moveItem through ItemTouchHelperAdapter, which
 * reorders the editor's entries list in place, then posts a reload event and notifies the adapter.
 */
package com.elmetro.auxilium.alert.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.elmetro.auxilium.R
import com.elmetro.auxilium.bus.EventBus
import com.elmetro.auxilium.contacts.model.Contact
import com.elmetro.auxilium.contacts.ContactListItemType
import com.elmetro.auxilium.contacts.events.models.ReloadEvent
import com.elmetro.auxilium.ui.list.holder.ContactViewHolder
import com.elmetro.auxilium.ui.list.holder.ItemViewHolder
import com.elmetro.auxilium.contacts.edit.ContactListEditor
import java.util.Collections

class ContactAdapter(private val viewModel: ContactListEditor) : RecyclerView.Adapter<ViewHolder>(), ItemTouchHelperAdapter {

    override fun moveItem(fromPosition: Int, toPosition: Int) {
        // Move the entry one step at a time towards its new position
        if (fromPosition < toPosition) {
            // Moving from 1 to 3 swaps (1,2) then (2,3), so the item ends at 3 and the two it
            // passed each shift back one place; the downward loop mirrors this.
            for (i in fromPosition until toPosition) {
                Collections.swap(viewModel.entries, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(viewModel.entries, i, i - 1)
            }
        }

        // The entries list is already reordered by the time the reload event is posted and
        // notifyItemMoved runs.
        EventBus.instance.post(ReloadEvent())
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int {
        return viewModel.entryCount
    }

    override fun getItemViewType(position: Int): Int {
        return viewModel.getEntryType(position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only contact rows are bound. The flag is true only when every entry's second value is a
        // Contact, and it is recomputed over the whole list on each bind.
        when (holder) {
            is ContactViewHolder -> holder.bind(viewModel.getEntryValue(position) as Contact,
                    viewModel.entries.all { it.second is Contact })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when {
            viewType == ContactListItemType.CONTACT.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false)
                ContactViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_contact, parent, false)
                ItemViewHolder(view)
            }
        }
    }
}
