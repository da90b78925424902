package com.elmetro.auxilium.action.ui;

import com.elmetro.auxilium.contacts.events.models.PermissionRequestEvent;
import com.elmetro.auxilium.request.type.data.ItemIndex;
import com.elmetro.auxilium.request.type.data.ItemState;

final class EventConsumer<T> implements f.c.e.d_2<Object> {
    final ActionFragment host;

    EventConsumer(ActionFragment host) {
        this.host = host;
    }

    @Override
    public final void accept(Object e) {
        if (e instanceof ItemState) {
            ActionFragment.dispatchAction(this.host, (ItemState) e);
        } else if (e instanceof PermissionRequestEvent) {
            ActionFragment.dispatchPermission(this.host, (PermissionRequestEvent) e);
        } else if (e instanceof ItemIndex) {
            ActionFragment.dispatchDismiss(this.host, (ItemIndex) e);
        }
    }
}
