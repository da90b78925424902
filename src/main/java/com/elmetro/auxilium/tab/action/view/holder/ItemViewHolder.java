/*
 * Row holder for the action list: bind copies an Action's icon, title, description and enabled
 * flag into the row's views, and a tap anywhere on the row flips the checkbox and posts the new
 * state on the event bus. The holder never writes the change back to the Action, so unless an
 * ItemState handler updates the model, the next bind restores the old box state.
 */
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

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.android.extensions.LayoutContainer;

/**
 * {@link RecyclerView.ViewHolder} for an Action row. A tap toggles the box and posts ItemState
 * with the row's position.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder
    implements LayoutContainer, View.OnClickListener {

    /**
     * Lazily built id-to-view cache, so each child is found once per holder and reused across
     * binds.
     */
    private HashMap<Integer, View> viewCache;
    private final View containerView;

    public ItemViewHolder(final View containerView) {
        super(containerView);
        Intrinsics.checkParameterIsNotNull(containerView, "containerView");
        this.containerView = containerView;
        // The whole row is clickable, not just the box, and the holder itself is the listener.
        this.itemView.setOnClickListener(this);
    }

    @Override public View getContainerView() {
        return containerView;
    }

    // Looks up a child view of the container by id, caching the result.
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View container = getContainerView();
            if (container == null) {
                return null;
            }
            view = container.findViewById(id);
            // A null lookup is stored too but reads back as absent, so a missing id is searched
            // again each time.
            viewCache.put(id, view);
        }
        return view;
    }

    public final void bind(final Action item) {
        Intrinsics.checkParameterIsNotNull(item, "item");

        ((ImageView) getCachedView(ViewIds.icon)).setImageResource(item.getIconId());

        TextView title = (TextView) getCachedView(ViewIds.title);
        Intrinsics.checkExpressionValueIsNotNull(title, "title");
        title.setText(item.getTitle());

        TextView description = (TextView) getCachedView(ViewIds.description);
        Intrinsics.checkExpressionValueIsNotNull(description, "description");
        description.setText(item.getDescription());

        CheckBox checkBox = (CheckBox) getCachedView(ViewIds.checkBox);
        Intrinsics.checkExpressionValueIsNotNull(checkBox, "checkBox");
        // Sets the box from the model on every bind, overwriting whatever state a recycled row
        // last showed.
        checkBox.setChecked(item.isEnabled());
    }

    @Override
    public final void onClick(View view) {
        // The box comes through the cache, so it is the same CheckBox that bind set.
        toggle(this, (CheckBox) getCachedView(ViewIds.checkBox));
    }

    /**
     * Shared with the audio row: flips the row's box and posts its new state.
     */
    public static void toggle(RecyclerView.ViewHolder holder, CheckBox checkBox) {
        Intrinsics.checkExpressionValueIsNotNull(checkBox, "checkBox");

        // Invert state AND update UI accordingly.
        final boolean checked = !checkBox.isChecked();
        checkBox.setChecked(checked);

        // Post event with the new state.
        EventBus.instance.post(new ItemState(holder.getAdapterPosition(), checked));
    }
}
