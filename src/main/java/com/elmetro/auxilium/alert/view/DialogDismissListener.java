/*
 * Dismisses whichever dialog delivered the click; holding no state, the single shared INSTANCE
 * serves every dialog.
 */
package com.elmetro.auxilium.alert.view;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
  public static final DialogDismissListener INSTANCE = new DialogDismissListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
