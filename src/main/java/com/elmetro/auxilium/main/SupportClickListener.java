/*
 * Click handler that opens the support email through MainActivity and then closes the activity's
 * pro dialog.
 */
package com.elmetro.auxilium.main;

import android.app.AlertDialog;
import android.view.View;

final class SupportClickListener implements View.OnClickListener {

    SupportClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the support email first, then dismisses the pro dialog if one is held.
     */
    @Override
    public final void onClick(View view) {
        MainActivity.openSupportEmail(activity);
        AlertDialog dialog = MainActivity.getProDialog(activity);
        // getProDialog can return null when no pro dialog is held, so the dismiss is guarded.
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    final MainActivity activity;
}
