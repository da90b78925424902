/*
 * Subscriber for objects from an RxJava stream. A DeactivateEvent marks the activity's view model
 * inactive, an AutoStartEvent starts a session automatically, and any other object is ignored.
 */
package com.elmetro.auxilium.main;

import com.elmetro.auxilium.shake.event.AutoStartEvent;
import com.elmetro.auxilium.shake.event.DeactivateEvent;

import io.reactivex.functions.Consumer;

final class EventConsumer<T> implements Consumer<Object> {

    EventConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object event) {
        if (event instanceof DeactivateEvent) {
            MainActivity.getViewModel(activity).setActive(false);
        } else if (event instanceof AutoStartEvent) {
            MainActivity.autoStartSession(activity);
        }

    }

    final MainActivity activity;
}
