/*
 * Dialog button listener that dismisses the dialog it was clicked in, whatever button was pressed.
 */
package com.elmetro.auxilium.action.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so one shared instance serves every dialog.
     */
    public static final DismissClickListener INSTANCE;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static {
        INSTANCE = new DismissClickListener();
    }
}
