/*
 * Row click handler for ShakeTriggerViewHolder. It toggles the row's check box and then posts a
 * CheckEvent with the row's position and the new state.
 */
package com.elmetro.auxilium.ui.trigger.holder;

import android.view.View;
import android.widget.CheckBox;

import com.elmetro.auxilium.ViewIds;
import com.elmetro.auxilium.bus.EventBus;
import com.elmetro.auxilium.model.event.CheckEvent;

import kotlin.jvm.internal.Intrinsics;

final class CheckBoxClickListener implements View.OnClickListener {

    final ShakeTriggerViewHolder holder;

    CheckBoxClickListener(ShakeTriggerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Found through the holder's cache, so this is the same box that bind set from the
        // trigger's enabled flag.
        CheckBox checkBox = (CheckBox) holder.getCachedView(ViewIds.checkBox);
        Intrinsics.checkExpressionValueIsNotNull(checkBox, "checkBox");

        // Invert state AND update UI accordingly.
        final boolean checked = !checkBox.isChecked();
        // The box is updated before the post, so subscribers see it already matching the event.
        // The model is not touched here, so a later bind resets the box from isEnabled.
        checkBox.setChecked(checked);

        // Post event with the new state.
        EventBus.instance.post(
            new CheckEvent(holder.getAdapterPosition(), checked)
        );
    }
}
