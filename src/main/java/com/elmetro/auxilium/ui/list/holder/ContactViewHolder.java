/*
 * Binds a Contact to a contact-list row and connects the row's interactions to the EventBus.
 * getCachedView finds each child view once and memoizes it per id, so later binds on a recycled
 * holder skip findViewById. bind shows name, number and email only when they are non-empty. In
 * ordering mode it also shows a drag handle whose touches post a ViewHolderEvent carrying this
 * holder. A row click posts a ContactClickEvent with the adapter position.
 */
package com.elmetro.auxilium.ui.list.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetro.auxilium.ViewIds;
import com.elmetro.auxilium.contacts.model.Contact;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.android.extensions.LayoutContainer;

/**
 * {@link RecyclerView.ViewHolder} for the contact list.
 */
public final class ContactViewHolder extends RecyclerView.ViewHolder
    implements LayoutContainer {

    /**
     * Created lazily on the first getCachedView call. A null lookup result is stored too, but get
     * cannot tell it from a miss, so that id is looked up again next time.
     */
    private HashMap<Integer, View> viewCache;
    private final View containerView;

    public ContactViewHolder(final View containerView) {
        super(containerView);
        Intrinsics.checkParameterIsNotNull(containerView, "containerView");
        this.containerView = containerView;

        // itemView is the view passed to super, so a tap anywhere on the row counts as a click.
        this.itemView.setOnClickListener(new ContactClickListener(this));
    }


    @Override public View getContainerView() {
        return containerView;
    }

    // Looks up a child view of the container by id, caching the result.
    public View getCachedView(int id) {
        // For example, the first call for the name id creates the map, misses, runs findViewById
        // and stores the view. Later calls return the stored view without a lookup.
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

    public final void bind (final Contact item, final boolean isOrdering) {
        Intrinsics.checkParameterIsNotNull(item, "item");

        // Empty fields use GONE so the row leaves no space for them. The else branch is needed
        // because a recycled holder may still be showing the previous contact's field.
        if (item.getName().length() > 0) {
            TextView name = (TextView) getCachedView(ViewIds.name);
            // Fails fast with an exception when the row layout has no view with this id.
            Intrinsics.checkExpressionValueIsNotNull(name, "name");

            name.setText(item.getName());
            name.setVisibility(View.VISIBLE);
        } else {
            TextView name = (TextView) getCachedView(ViewIds.name);
            Intrinsics.checkExpressionValueIsNotNull(name, "name");

            name.setVisibility(View.GONE);
        }

        // Same rule as for the name: the number is shown only when non-empty, and hidden
        // otherwise.
        if (item.getNumber().length() > 0) {
            TextView number = (TextView) getCachedView(ViewIds.number);
            Intrinsics.checkExpressionValueIsNotNull(number, "number");

            number.setText(item.getNumber());
            number.setVisibility(View.VISIBLE);
        } else {
            TextView number = (TextView) getCachedView(ViewIds.number);
            Intrinsics.checkExpressionValueIsNotNull(number, "number");

            number.setVisibility(View.GONE);
        }

        // The email follows the same show-or-hide rule.
        if (item.getEmail().length() > 0) {
            TextView email = (TextView) getCachedView(ViewIds.email);
            Intrinsics.checkExpressionValueIsNotNull(email, "email");

            email.setText(item.getEmail());
            email.setVisibility(View.VISIBLE);
        } else {
            TextView email = (TextView) getCachedView(ViewIds.email);
            Intrinsics.checkExpressionValueIsNotNull(email, "email");

            email.setVisibility(View.GONE);
        }

        // The handle's visibility is set on every bind, because a recycled row keeps whatever the
        // last bind left.
        if (isOrdering) {
            ImageView handle = (ImageView) getCachedView(ViewIds.dragHandle);
            Intrinsics.checkExpressionValueIsNotNull(handle, "dragHandle");

            handle.setVisibility(View.VISIBLE);
            // A fresh listener is attached on each ordering bind. In the other branch the old
            // listener stays attached, but a GONE handle receives no touches.
            handle.setOnTouchListener(new ContactDragTouchListener(this));

        } else {
            ImageView handle = (ImageView) getCachedView(ViewIds.dragHandle);
            Intrinsics.checkExpressionValueIsNotNull(handle, "dragHandle");

            handle.setVisibility(View.GONE);
        }
    }

}
