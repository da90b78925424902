/*
 * Binds a ShakeTrigger to a trigger-list row: icon, title, description and check box, plus a seek
 * bar with soft and hard labels shown only while the trigger is enabled. getCachedView memoizes
 * findViewById per id. A tap anywhere on the row goes to CheckBoxClickListener, which flips the
 * box and posts a CheckEvent. Moving the seek bar posts ProgressEvents through a
 * ProgressChangeListener that is attached at the end of each bind.
 */
package com.elmetro.auxilium.ui.trigger.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetro.auxilium.ViewIds;
import com.elmetro.auxilium.model.trigger.ShakeTrigger;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.android.extensions.LayoutContainer;

/**
 * {@link RecyclerView.ViewHolder} for the trigger list.
 */
public final class ShakeTriggerViewHolder extends RecyclerView.ViewHolder
    implements LayoutContainer {

    /**
     * Created lazily on first lookup, and maps each view id to the child found under
     * containerView.
     */
    private HashMap<Integer, View> viewCache;
    private final View containerView;

    public ShakeTriggerViewHolder(final View containerView) {
        super(containerView);
        Intrinsics.checkParameterIsNotNull(containerView, "containerView");
        this.containerView = containerView;

        // Toggling is driven by the row click, not by a listener on the box itself.
        this.itemView.setOnClickListener(new CheckBoxClickListener(this));
    }


    @Override public View getContainerView() {
        return containerView;
    }

    // Looks up a child view of the container by id, caching the result.
    public View getCachedView(int id) {
        // Same memoizing lookup as the other holders. A null result is cached but looked up again
        // on the next call.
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

    public final void bind(final ShakeTrigger item) {
        Intrinsics.checkParameterIsNotNull(item, "item");

        ((ImageView) getCachedView(ViewIds.icon)).setImageResource(item.getIconId());

        // Each lookup after the first call for an id is served from viewCache.
        TextView title = (TextView) getCachedView(ViewIds.title);
        Intrinsics.checkExpressionValueIsNotNull(title, "title");
        title.setText(item.getTitle());

        TextView description = (TextView) getCachedView(ViewIds.description);
        Intrinsics.checkExpressionValueIsNotNull(description, "description");
        description.setText(item.getDescription());

        CheckBox checkBox = (CheckBox) getCachedView(ViewIds.checkBox);
        Intrinsics.checkExpressionValueIsNotNull(checkBox, "checkBox");
        // The checked state and the settings' visibility both come from isEnabled. A disabled
        // trigger therefore shows an unchecked box, with the seek bar, soft and hard labels all
        // GONE.
        checkBox.setChecked(item.isEnabled());

        // Seek bar settings visibility

        int visibility = item.isEnabled() ? View.VISIBLE : View.GONE;

        SeekBar seekBar = (SeekBar) getCachedView(ViewIds.seekBar);
        Intrinsics.checkExpressionValueIsNotNull(seekBar, "seekBar");
        seekBar.setVisibility(visibility);

        TextView soft = (TextView) getCachedView(ViewIds.soft);
        Intrinsics.checkExpressionValueIsNotNull(soft, "soft");
        soft.setVisibility(visibility);

        TextView hard = (TextView) getCachedView(ViewIds.hard);
        Intrinsics.checkExpressionValueIsNotNull(hard, "hard");
        hard.setVisibility(visibility);

        // This is the same cached SeekBar as above. Progress is set before the new listener is
        // attached. On a recycled holder the previous bind's listener is still in place and posts
        // a ProgressEvent if the value changes.
        SeekBar seekBar2 = (SeekBar) getCachedView(ViewIds.seekBar);
        Intrinsics.checkExpressionValueIsNotNull(seekBar2, "seekBar");
        seekBar2.setProgress(item.getShakeProgress());

        ((SeekBar) getCachedView(ViewIds.seekBar)).setOnSeekBarChangeListener(new ProgressChangeListener());
    }

}
