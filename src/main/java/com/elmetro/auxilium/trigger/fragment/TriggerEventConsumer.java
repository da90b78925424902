package com.elmetro.auxilium.trigger.fragment;

import com.elmetro.auxilium.model.event.CheckEvent;
import com.elmetro.auxilium.model.event.ProgressEvent;

import f.c.e.d_2;

final class TriggerEventConsumer<T> implements d_2<Object> {

    final TriggerFragment controller;

    TriggerEventConsumer(TriggerFragment controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object event) {
        // Events of any other type are ignored. A CheckEvent goes to the toggle handler and a
        // ProgressEvent to the setting handler.
        if (event instanceof CheckEvent) {
            TriggerFragment.handleTriggerChanged(this.controller, (CheckEvent) event);
        } else if (event instanceof ProgressEvent) {
            TriggerFragment.handleSettingChanged(this.controller, (ProgressEvent) event);
        }
    }
}
