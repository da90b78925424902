package com.elmetro.auxilium.action.ui;

import com.elmetro.auxilium.contacts.events.models.PermissionRequestEvent;
import io.reactivex.functions.Consumer;
import com.elmetro.auxilium.request.type.data.AudioDuration;
import com.elmetro.auxilium.request.type.data.ItemState;

final class EventConsumer<T> implements Consumer<Object> {
    final ActionFragment host;

    EventConsumer(ActionFragment host) {
        this.host = host;
    }

    @Override
    public final void accept(Object e) {
        if (e instanceof ItemState) {
            ActionFragment.onItemStateEvent(this.host, (ItemState) e);
        } else if (e instanceof PermissionRequestEvent) {
            ActionFragment.onPermissionRequestEvent(this.host, (PermissionRequestEvent) e);
        } else if (e instanceof AudioDuration) {
            ActionFragment.onAudioDurationEvent(this.host, (AudioDuration) e);
        }
    }
}
