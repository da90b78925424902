package com.elmetro.auxilium.tab.action.view.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetro.auxilium.ViewIds;
import com.elmetro.auxilium.actions.Action;
import com.elmetro.auxilium.bus.EventBus;
import com.elmetro.auxilium.request.type.data.ItemState;

import kotlinx.android.extensions.LayoutContainer;

/**
 * An Action row. A tap toggles the box and posts ItemState with the row's position.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder
    implements LayoutContainer, View.OnClickListener {

    private final View containerView;

    public ItemViewHolder(final View containerView) {
        super(containerView);
        this.containerView = containerView;
        this.itemView.setOnClickListener(this);
    }

    @Override public View getContainerView() {
        return containerView;
    }

    public final void bind(final Action item) {
        ((ImageView) containerView.findViewById(ViewIds.icon)).setImageResource(item.getIconId());
        ((TextView) containerView.findViewById(ViewIds.title)).setText(item.getTitle());
        ((TextView) containerView.findViewById(ViewIds.description)).setText(item.getDescription());
        ((CheckBox) containerView.findViewById(ViewIds.checkBox)).setChecked(item.isEnabled());
    }

    @Override
    public final void onClick(View view) {
        toggle(this, containerView);
    }

    /**
     * Shared with the audio row: flips the row's box and posts its new state.
     */
    public static void toggle(RecyclerView.ViewHolder holder, View containerView) {
        CheckBox checkBox = containerView.findViewById(ViewIds.checkBox);
        final boolean checked = !checkBox.isChecked();
        checkBox.setChecked(checked);
        EventBus.instance.post(new ItemState(holder.getAdapterPosition(), checked));
    }
}
