/*
 * Seek bar listener that posts every progress change as a ProgressEvent. Starting or stopping
 * touch tracking does nothing.
 */
package com.elmetro.auxilium.ui.trigger.holder;

import android.widget.SeekBar;

import com.elmetro.auxilium.bus.EventBus;
import com.elmetro.auxilium.model.event.ProgressEvent;

public final class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {

    ProgressChangeListener() {
        // no-op
    }

    /**
     * The event is posted whether or not fromUser is true, so a setProgress call from code also
     * produces one. The event carries only the value, not which row or seek bar changed.
     */
    @Override
    public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser) {
        // Post event with the new progress.
        EventBus.instance.post(new ProgressEvent(progress));
    }

    @Override
    public void onStartTrackingTouch (SeekBar seekBar) {
        // no-op
    }

    @Override
    public void onStopTrackingTouch (SeekBar seekBar) {
        // no-op
    }
}
