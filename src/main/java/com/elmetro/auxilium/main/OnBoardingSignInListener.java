/*
 * Onboarding button handler that chooses between entering the app and starting sign-in, depending
 * on whether the activity's auth object already has a current user.
 */
package com.elmetro.auxilium.main;

import android.view.View;

import com.firebase.ui.auth.AuthUI;
import com.elmetro.auxilium.R;

import kotlin.collections.CollectionsKt;

final class OnBoardingSignInListener implements View.OnClickListener {
    final OnBoardingActivity activity;

    OnBoardingSignInListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    /**
     * A signed-in user goes straight to MainActivity; anyone else is sent to sign in first, and
     * onActivityResult (REQUEST_SIGN_IN) continues from there.
     */
    @Override
    public final void onClick(View view) {
        if (OnBoardingActivity.getAuth(activity).getCurrentUser() != null) {
            OnBoardingActivity.launchMain(activity);
        } else {
            AuthUI.SignInIntentBuilder signInBuilder = AuthUI.getInstance().createSignInIntentBuilder();
            // Only the Google identity provider is offered, so the sign-in screen shows no other
            // choice.
            signInBuilder.setAvailableProviders(CollectionsKt.arrayListOf(new AuthUI.IdpConfig[]{new AuthUI.IdpConfig.GoogleBuilder().build()}));
            signInBuilder.setLogo(R.mipmap.ic_launcher);
            // The result returns to the activity under MainActivity's REQUEST_SIGN_IN code, so the
            // result handler must check that same constant.
            activity.startActivityForResult(signInBuilder.build(), MainActivity.REQUEST_SIGN_IN);
        }
    }
}
