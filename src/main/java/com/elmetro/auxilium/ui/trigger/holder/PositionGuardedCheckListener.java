package com.elmetro.auxilium.ui.trigger.holder;

import android.view.View;
import android.widget.CheckBox;

import com.elmetro.auxilium.ViewIds;
import com.elmetro.auxilium.bus.EventBus;
import com.elmetro.auxilium.model.event.CheckEvent;

import kotlin.jvm.internal.Intrinsics;

final class PositionGuardedCheckListener implements View.OnClickListener {

    final TriggerViewHolder holder;

    PositionGuardedCheckListener(TriggerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The row at adapter position 0, and a row with no position (-1), never toggles or posts a
        // CheckEvent. Every other row behaves like CheckBoxClickListener.
        if (holder.getAdapterPosition() > 0) {
            CheckBox checkBox = (CheckBox) holder.getCachedView(ViewIds.checkBox);
            Intrinsics.checkExpressionValueIsNotNull(checkBox, "checkBox");

            // Invert state AND update UI accordingly.
            final boolean checked = !checkBox.isChecked();
            checkBox.setChecked(checked);

            // Post event with the new state.
            EventBus.instance.post(
                new CheckEvent(holder.getAdapterPosition(), checked)
            );
        }
    }
}
