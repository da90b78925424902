/*
 * Delayed task posted by ActivatedAnimatorListener. It fetches the activity's pro dialog through
 * that listener and dismisses it, doing nothing when the dialog is null.
 */
package com.elmetro.auxilium.main;

import android.app.AlertDialog;

final class DismissDialogRunnable implements Runnable {

    final ActivatedAnimatorListener owner;

    DismissDialogRunnable(ActivatedAnimatorListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        AlertDialog dialog = MainActivity.getProDialog(owner.activity);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
