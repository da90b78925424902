/*
 * Click handler for the send button of an alert dialog: it closes the dialog, reads the message
 * field from the dialog layout and hands that text to the fragment, which sends it to the
 * contacts.
 */
package com.elmetro.auxilium.alert.view;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elmetro.auxilium.ViewIds;

final class SendAlertClickListener implements View.OnClickListener {
  final AlertDialog dialog;
  final View view;
  final AlertFragment fragment;
  final LayoutInflater inflater;

  SendAlertClickListener(AlertDialog dialog, View view, AlertFragment fragment,
      LayoutInflater inflater) {
    this.dialog = dialog;
    this.view = view;
    this.fragment = fragment;
    this.inflater = inflater;
  }

  @Override
  public final void onClick(View it) {
    // The dialog is dismissed before sending, so it is already closed if sending throws.
    this.dialog.dismiss();
    // The message is read from the dialog view captured at construction, not from the clicked
    // view.
    EditText message = this.view.findViewById(ViewIds.message);
    // An empty field sends an empty message; the text is not checked or trimmed here.
    this.fragment.sendAlertToContacts(message.getText().toString());
  }
}
