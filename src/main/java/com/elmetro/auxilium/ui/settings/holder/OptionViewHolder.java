package com.elmetro.auxilium.ui.settings.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetro.auxilium.ViewIds;
import com.elmetro.auxilium.actions.AudioAction;
import com.elmetro.auxilium.bus.EventBus;
import com.elmetro.auxilium.request.type.data.ItemIndex;
import com.elmetro.auxilium.tab.action.view.holder.ItemViewHolder;

import kotlinx.android.extensions.LayoutContainer;

/**
 * The audio row: an Action row plus the choice of 20, 30 or 40 s, posted as ItemIndex in
 * milliseconds.
 */
public final class OptionViewHolder extends RecyclerView.ViewHolder
    implements LayoutContainer, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private final View containerView;

    public OptionViewHolder(final View containerView) {
        super(containerView);
        this.containerView = containerView;
        this.itemView.setOnClickListener(this);
    }

    @Override public View getContainerView() {
        return containerView;
    }

    public final void bind(final AudioAction item) {
        ((ImageView) containerView.findViewById(ViewIds.icon)).setImageResource(item.getIconId());
        ((TextView) containerView.findViewById(ViewIds.title)).setText(item.getTitle());
        ((TextView) containerView.findViewById(ViewIds.description)).setText(item.getDescription());
        ((CheckBox) containerView.findViewById(ViewIds.checkBox)).setChecked(item.isEnabled());
        RadioGroup group = containerView.findViewById(ViewIds.radioGroup);
        // Showing the stored choice must not post it again.
        group.setOnCheckedChangeListener(null);
        switch (item.getAudioDuration()) {
            case 20000:
                group.check(ViewIds.twentySec);
                break;
            case 30000:
                group.check(ViewIds.thirtySec);
                break;
            case 40000:
                group.check(ViewIds.fourtySec);
                break;
            default:
                group.clearCheck();
        }
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onClick(View view) {
        ItemViewHolder.toggle(this, containerView);
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int millis = checkedId == ViewIds.twentySec ? 20000 : checkedId == ViewIds.thirtySec ? 30000 : 40000;
        EventBus.instance.post(new ItemIndex(millis));
    }
}
