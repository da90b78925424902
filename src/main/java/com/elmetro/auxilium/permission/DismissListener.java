/*
 * Stateless button listener that only dismisses the clicked dialog, so the one shared INSTANCE can
 * serve any dialog.
 */
package com.elmetro.auxilium.permission;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
