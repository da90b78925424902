/*
 * Minimal row holder that keeps its container view for LayoutContainer and makes the whole row
 * clickable. Clicks go through ItemClickListener, which posts them as ItemPositionEvents. The
 * holder binds no data itself.
 */
package com.elmetro.auxilium.ui.list.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.android.extensions.LayoutContainer;

/**
 * {@link RecyclerView.ViewHolder} for the contact list.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder
    implements LayoutContainer {

    private final View containerView;

    public ItemViewHolder(final View containerView) {
        super(containerView);
        Intrinsics.checkParameterIsNotNull(containerView, "containerView");
        this.containerView = containerView;

        // The listener holds this holder so that it can read the adapter position at click time.
        this.itemView.setOnClickListener(new ItemClickListener(this));
    }


    @Override public View getContainerView() {
        return containerView;
    }
}
