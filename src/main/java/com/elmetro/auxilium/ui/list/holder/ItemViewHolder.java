package com.elmetro.auxilium.ui.list.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import h.c.a.e_2;
import i.a.a.a_2;

/**
 * {@link RecyclerView.ViewHolder} for the contact list.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder
    implements a_2 {

    private final View containerView;

    public ItemViewHolder(final View containerView) {
        super(containerView);
        e_2.b(containerView, "containerView");
        this.containerView = containerView;

        // Every tap on the row posts an ItemPositionEvent. The listener keeps this holder so it
        // can read the position when the tap happens.
        this.itemView.setOnClickListener(new ItemClickListener(this));
    }


    @Override public View a() {
        return containerView;
    }
}
