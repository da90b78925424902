/*
 * Click handler that ignores the clicked view and calls MainActivity.openWebview with the activity
 * captured when the handler was built.
 */
package com.elmetro.auxilium.main;

import android.view.View;

final class PurchaseClickListener implements View.OnClickListener {

    PurchaseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Holds no state. Each tap opens the web view through MainActivity.
     */
    @Override
    public final void onClick(View view) {
        MainActivity.openWebview(activity);
    }

    final MainActivity activity;
}
