/*
 * Animator update callback that resizes the onboarding activity's expandable line by writing each
 * animated value into its layout height.
 */
package com.elmetro.auxilium.main;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.elmetro.auxilium.ViewIds;

final class ExpandLineListener implements ValueAnimator.AnimatorUpdateListener {
    final OnBoardingActivity activity;

    ExpandLineListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    /**
     * Each animated value becomes the line's height in pixels.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        View line = activity.findCachedView(ViewIds.expandableLine);
        ViewGroup.LayoutParams params = line.getLayoutParams();
        // The cast needs an int-valued animator such as ValueAnimator.ofInt; a float animator
        // would throw ClassCastException here.
        params.height = (Integer) animation.getAnimatedValue();
        // Setting the params again is what requests a new layout with the changed height.
        line.setLayoutParams(params);
    }
}
