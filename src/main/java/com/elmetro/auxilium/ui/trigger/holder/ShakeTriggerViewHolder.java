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

import h.c.a.e_2;
import i.a.a.a_2;

/**
 * {@link RecyclerView.ViewHolder} for the trigger list.
 */
public final class ShakeTriggerViewHolder extends RecyclerView.ViewHolder
    implements a_2 {

    /**
     * Built on first lookup. A missing id is stored as null and searched for again on each call.
     */
    private HashMap<Integer, View> viewCache;
    private final View containerView;

    public ShakeTriggerViewHolder(final View containerView) {
        super(containerView);
        e_2.b(containerView, "containerView");
        this.containerView = containerView;

        // A tap anywhere on the row toggles the checkbox and posts a CheckEvent.
        this.itemView.setOnClickListener(new CheckBoxClickListener(this));
    }


    @Override public View a() {
        return containerView;
    }

    // Looks up a child view of the container by id, caching the result.
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View container = a();
            if (container == null) {
                return null;
            }
            view = container.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Every view field is overwritten on each bind, so nothing from a recycled row carries over.
     */
    public final void bind(final ShakeTrigger item) {
        e_2.b(item, "item");

        ((ImageView) getCachedView(ViewIds.icon)).setImageResource(item.getIconId());

        TextView title = (TextView) getCachedView(ViewIds.title);
        e_2.a(title, "title");
        title.setText(item.getTitle());

        TextView description = (TextView) getCachedView(ViewIds.description);
        e_2.a(description, "description");
        description.setText(item.getDescription());

        CheckBox checkBox = (CheckBox) getCachedView(ViewIds.checkBox);
        e_2.a(checkBox, "checkBox");
        checkBox.setChecked(item.isEnabled());

        // Seek bar settings visibility

        int visibility = item.isEnabled() ? View.VISIBLE : View.GONE;

        SeekBar seekBar = (SeekBar) getCachedView(ViewIds.seekBar);
        e_2.a(seekBar, "seekBar");
        seekBar.setVisibility(visibility);

        TextView soft = (TextView) getCachedView(ViewIds.soft);
        e_2.a(soft, "soft");
        soft.setVisibility(visibility);

        TextView hard = (TextView) getCachedView(ViewIds.hard);
        e_2.a(hard, "hard");
        hard.setVisibility(visibility);

        SeekBar seekBar2 = (SeekBar) getCachedView(ViewIds.seekBar);
        e_2.a(seekBar2, "seekBar");
        seekBar2.setProgress(item.getShakeProgress());

        ((SeekBar) getCachedView(ViewIds.seekBar)).setOnSeekBarChangeListener(new ProgressChangeListener());
    }

}
