/*
 * Routes events from an RxJava stream to the matching static handler on ActionFragment. The
 * handler is chosen by the event's runtime type.
 */
package com.elmetro.auxilium.action.ui;

import com.elmetro.auxilium.contacts.events.models.PermissionRequestEvent;
import io.reactivex.functions.Consumer;
import com.elmetro.auxilium.request.type.data.AudioDuration;
import com.elmetro.auxilium.request.type.data.ItemState;

final class EventConsumer implements Consumer<Object> {
    /**
     * Fragment passed as the first argument to every handler call.
     */
    final ActionFragment host;

    EventConsumer(ActionFragment host) {
        this.host = host;
    }

    @Override
    public final void accept(Object event) {
        // Types are checked in this order, and an event of any other type is ignored without
        // error.
        if (event instanceof ItemState) {
            ActionFragment.onItemStateEvent(this.host, (ItemState) event);
        } else if (event instanceof PermissionRequestEvent) {
            ActionFragment.onPermissionRequestEvent(this.host, (PermissionRequestEvent) event);
        } else if (event instanceof AudioDuration) {
            ActionFragment.onAudioDurationEvent(this.host, (AudioDuration) event);
        }
    }
}
