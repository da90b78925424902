/*
 * Animator update callback that drives the onboarding logo, a ProgressBar, from the animation's
 * current value.
 */
package com.elmetro.auxilium.main;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;

import com.elmetro.auxilium.ViewIds;

final class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final OnBoardingActivity activity;

    ProgressAnimListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    /**
     * Each animated value, 0 to 100, becomes the logo's progress.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ProgressBar logo = (ProgressBar) activity.findCachedView(ViewIds.auxiliumLogo);
        // The unboxing cast needs an int animator; a float-valued one would throw
        // ClassCastException on the first frame.
        logo.setProgress((Integer) animation.getAnimatedValue());
    }
}
