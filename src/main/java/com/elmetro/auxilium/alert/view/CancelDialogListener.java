/*
 * Dismisses the AlertDialog given at construction when the view it listens to is tapped.
 */
package com.elmetro.auxilium.alert.view;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
  final AlertDialog dialog;

  CancelDialogListener(AlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View it) {
    this.dialog.dismiss();
  }
}
