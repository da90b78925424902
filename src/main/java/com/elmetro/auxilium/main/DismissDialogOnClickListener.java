/*
 * Stateless dialog-button handler that behaves the same as DismissDialogClickListener. It
 * dismisses the clicked dialog, skips a null one, and is exposed as one static instance.
 */
package com.elmetro.auxilium.main;

import android.content.DialogInterface;

final class DismissDialogOnClickListener implements DialogInterface.OnClickListener {
    public static final DismissDialogOnClickListener instance;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    static {
        instance = new DismissDialogOnClickListener();
    }
}
