/*
 * Stateless dialog-button handler that dismisses the clicked dialog and skips a null one. Because
 * it holds no state, one static instance can be shared by many dialogs.
 */
package com.elmetro.auxilium.main;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public static final DismissDialogClickListener instance;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    static {
        instance = new DismissDialogClickListener();
    }
}
