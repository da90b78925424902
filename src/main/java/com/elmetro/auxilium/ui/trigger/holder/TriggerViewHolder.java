/*
 * Binds a Trigger to a trigger-list row: icon, title, description, and a check box that reflects
 * the enabled flag. Child views are memoized by getCachedView. Row taps go to
 * PositionGuardedCheckListener. It flips the box and posts a CheckEvent for every row except
 * adapter position 0 and rows with no position.
 */
package com.elmetro.auxilium.ui.trigger.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetro.auxilium.ViewIds;
import com.elmetro.auxilium.model.trigger.Trigger;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.android.extensions.LayoutContainer;

/**
 * {@link RecyclerView.ViewHolder} for the trigger list.
 */
public final class TriggerViewHolder extends RecyclerView.ViewHolder
    implements LayoutContainer {

    /**
     * Created on the first getCachedView call, and maps view ids to the children found under
     * containerView.
     */
    private HashMap<Integer, View> viewCache;
    private final View containerView;

    public TriggerViewHolder(final View containerView) {
        super(containerView);
        Intrinsics.checkParameterIsNotNull(containerView, "containerView");
        this.containerView = containerView;

        // Unlike ShakeTriggerViewHolder, tapping the first row does not toggle it, so its box
        // stays as bind set it.
        this.itemView.setOnClickListener(new PositionGuardedCheckListener(this));
    }


    @Override public View getContainerView() {
        return containerView;
    }

    // Looks up a child view of the container by id, caching the result.
    public View getCachedView(int id) {
        // For example, the first title lookup creates the map, runs findViewById and stores the
        // view. The next title lookup returns it directly.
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
            viewCache.put(id, view);
        }
        return view;
    }

    public final void bind(final Trigger item) {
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
        // The box comes only from the model. The click listener never writes back to the Trigger,
        // so a rebind resets the box to isEnabled.
        checkBox.setChecked(item.isEnabled());
    }

}
