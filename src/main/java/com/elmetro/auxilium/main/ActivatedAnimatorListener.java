/*
 * Reacts to the end of an animation on the pro-version dialog. It animates the dialog's container
 * and reveals the activated message. Two seconds later it dismisses the pro dialog through
 * DismissDialogRunnable, which reads the activity back from this listener's field.
 */
package com.elmetro.auxilium.main;

import android.animation.Animator;
import android.os.Handler;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.TextView;

import com.elmetro.auxilium.ViewIds;

public final class ActivatedAnimatorListener implements Animator.AnimatorListener {

    ActivatedAnimatorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Must come before the visibility change, so that the change is captured and animated.
        TransitionManager.beginDelayedTransition(MainActivity.getDialogView(activity).findViewById(ViewIds.container));
        TextView activatedView = MainActivity.getDialogView(activity).findViewById(ViewIds.auxiliumActivated);
        activatedView.setVisibility(View.VISIBLE);
        (new Handler()).postDelayed(new DismissDialogRunnable(this), 2000L);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    final MainActivity activity;
}
