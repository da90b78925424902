package com.elmetro.auxilium.main;

import android.view.MotionEvent;
import android.view.View;

final class PressTouchListener implements View.OnTouchListener {

    PressTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // A press clears the bar, stamps the start time and starts the countdown.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MainActivity.resetProgress(activity);
            MainActivity.getViewModel(activity).setPressStartTime(System.currentTimeMillis());
            MainActivity.startCountdown(activity);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            MainActivity.getViewModel(activity).setPressEndTime(System.currentTimeMillis());
            // a press shorter than a second does not count
            if (MainActivity.getViewModel(activity).getPressEndTime() - MainActivity.getViewModel(activity).getPressStartTime() < 1000L) {
                // The timer's next tick sees this, resets the bar and cancels, so no session
                // starts.
                MainActivity.getViewModel(activity).setPressing(false);
            }
        }

        // Consuming every event, including the down, keeps the up event coming to this listener.
        return true;
    }

    final MainActivity activity;
}
