package com.elmetro.auxilium.main;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import com.elmetro.auxilium.ViewIds;
import com.elmetro.auxilium.thumbnail.TimeFormatter;

public final class ProgressCountDownTimer extends CountDownTimer {

    ProgressCountDownTimer(MainActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * The bar only advances while the press lasts. On release it resets and cancels the timer, so
     * onFinish never starts a session.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (MainActivity.getViewModel(activity).isPressing()) {
            ProgressBar progressBar = (ProgressBar)activity.getCachedView(ViewIds.doveProgressBar);
            progressBar.setProgress(TimeFormatter.Companion.getPercentElapsed(1000, (int)millisUntilFinished));

        } else {
            MainActivity.resetProgress(activity);
            this.cancel();
        }

    }

    /**
     * A press released within the last tick only resets the bar. A press held to the end fills
     * the bar, starts the "main" session, then empties the bar for the next press.
     */
    @Override
    public void onFinish() {
        if (!MainActivity.getViewModel(activity).isPressing()) {
            MainActivity.resetProgress(activity);
            return;
        }
        ProgressBar progressBar = (ProgressBar)activity.getCachedView(ViewIds.doveProgressBar);
        progressBar.setProgress(100);
        MainActivity.startSession(activity, "main");
        progressBar = (ProgressBar)activity.getCachedView(ViewIds.doveProgressBar);
        progressBar.setProgress(0);
    }

    final MainActivity activity;
}
