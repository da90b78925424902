/*
 * RxJava consumer that dispatches events to TriggerFragment by type. A CheckEvent goes to
 * onTriggerChanged and a ProgressEvent goes to onSettingChanged.
 */
package com.elmetro.auxilium.trigger.fragment;

import com.elmetro.auxilium.model.event.CheckEvent;
import com.elmetro.auxilium.model.event.ProgressEvent;

import io.reactivex.functions.Consumer;

final class TriggerEventConsumer implements Consumer<Object> {

    final TriggerFragment controller;

    TriggerEventConsumer(TriggerFragment controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object event) {
        // Events of any other type are dropped without error.
        if (event instanceof CheckEvent) {
            this.controller.onTriggerChanged((CheckEvent) event);
        } else if (event instanceof ProgressEvent) {
            this.controller.onSettingChanged((ProgressEvent) event);
        }
    }
}
