/*
 * Click handler that ignores the clicked view and forwards each tap to
 * MainActivity.requireProOrSignIn for the activity captured at construction.
 */
package com.elmetro.auxilium.main;

import android.view.View;

final class ProVersionClickListener implements View.OnClickListener {

    ProVersionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Holds no state. Each tap goes straight to requireProOrSignIn.
     */
    @Override
    public final void onClick(View view) {
        MainActivity.requireProOrSignIn(activity);
    }

    final MainActivity activity;
}
