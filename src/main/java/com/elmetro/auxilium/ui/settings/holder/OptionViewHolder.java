/*
 * Binds one settings row that has an on/off check box and a 20, 30 or 40 second radio choice, and
 * turns user input into events. bind fills the views from an AudioAction. A tap anywhere on the
 * row goes to ItemViewHolder.toggle, and a radio change posts AudioDuration on the shared
 * EventBus. Child views are found once through getCachedView and kept in a per-holder map, so
 * rebinding a recycled holder reuses them.
 */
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
import com.elmetro.auxilium.request.type.data.AudioDuration;
import com.elmetro.auxilium.tab.action.view.holder.ItemViewHolder;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.android.extensions.LayoutContainer;

/**
 * {@link RecyclerView.ViewHolder} for the audio row: an Action row plus the choice of 20, 30 or
 * 40 s, posted as AudioDuration in milliseconds.
 */
public final class OptionViewHolder extends RecyclerView.ViewHolder
    implements LayoutContainer, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Created lazily on the first lookup and keyed by view id; it lives as long as this holder and
     * its container.
     */
    private HashMap<Integer, View> viewCache;
    private final View containerView;

    public OptionViewHolder(final View containerView) {
        super(containerView);
        Intrinsics.checkParameterIsNotNull(containerView, "containerView");
        this.containerView = containerView;
        // The whole row, not only the check box, receives clicks and hands them to onClick.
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
            // An id that is not found stores null, which the get above treats as absent, so that
            // id is searched again on every call.
            view = container.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final void bind(final AudioAction item) {
        // Throws at once when item is null, before any view is touched.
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
        checkBox.setChecked(item.isEnabled());

        RadioGroup radioGroup = (RadioGroup) getCachedView(ViewIds.radioGroup);
        Intrinsics.checkExpressionValueIsNotNull(radioGroup, "radioGroup");
        // Showing the stored choice must not post it again.
        radioGroup.setOnCheckedChangeListener(null);
        // Maps the stored milliseconds to a button: 30000 checks thirtySec, while any value other
        // than the three, such as 25000 or 0, leaves no button checked.
        switch (item.getAudioDuration()) {
            case 20000:
                radioGroup.check(ViewIds.twentySec);
                break;
            case 30000:
                radioGroup.check(ViewIds.thirtySec);
                break;
            case 40000:
                radioGroup.check(ViewIds.fourtySec);
                break;
            default:
                radioGroup.clearCheck();
        }
        // Reattached only after the stored choice is shown, so later taps by the user do post.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Passes this holder and the row's check box to ItemViewHolder.toggle, which works out the
        // new state.
        ItemViewHolder.toggle(this, (CheckBox) getCachedView(ViewIds.checkBox));
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // twentySec gives 20000 and thirtySec gives 30000; every other id, fourtySec included,
        // gives 40000.
        int millis = checkedId == ViewIds.twentySec ? 20000 : checkedId == ViewIds.thirtySec ? 30000 : 40000;
        EventBus.instance.post(new AudioDuration(millis));
    }
}
