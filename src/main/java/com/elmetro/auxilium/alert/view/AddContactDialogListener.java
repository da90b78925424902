/*
 * Reads the name, number and e-mail fields from the dialog's view when a dialog button is clicked.
 * It then either hands a new contact to the fragment or shows a toast asking for a name and
 * number. Once the contact is handed over, the fragment also gets the notify checkbox and the new
 * number.
 */
package com.elmetro.auxilium.alert.view;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elmetro.auxilium.R;
import com.elmetro.auxilium.ViewIds;
import com.elmetro.auxilium.contacts.model.Contact;

final class AddContactDialogListener implements DialogInterface.OnClickListener {
  final View view;
  final AlertFragment fragment;
  final LayoutInflater inflater;
  final Contact contact;
  final boolean isEdit;
  final int index;
  final boolean shouldNotify;

  AddContactDialogListener(View view, AlertFragment fragment, LayoutInflater inflater,
      Contact contact, boolean isEdit, int index, boolean shouldNotify) {
    this.view = view;
    this.fragment = fragment;
    this.inflater = inflater;
    this.contact = contact;
    this.isEdit = isEdit;
    this.index = index;
    this.shouldNotify = shouldNotify;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Values are read at click time, so the last typed text is used; the which argument is
    // ignored, so every button wired to this listener saves.
    EditText nameField = this.view.findViewById(ViewIds.name);
    String newName = nameField.getText().toString();
    EditText numberField = this.view.findViewById(ViewIds.number);
    String newNumber = numberField.getText().toString();
    EditText emailField = this.view.findViewById(ViewIds.email);
    String newEmail = emailField.getText().toString();

    // Name and number are required, the e-mail is optional
    if (newName.length() != 0 && newNumber.length() != 0) {
      // A fresh Contact is built even when the e-mail is empty and passed with the index fixed at
      // construction, so that index must match the entry the dialog was opened for.
      Contact updatedContact = new Contact(newName, newNumber, newEmail);
      this.fragment.updateContactAt(updatedContact, this.index);
      CheckBox notifyContact = this.view.findViewById(ViewIds.notifyContact);
      // The checkbox itself is passed rather than its checked state, leaving the fragment to read
      // it.
      this.fragment.sendNotifyMessage(notifyContact, newNumber);
    } else {
      this.fragment.showToast(this.fragment.getString(R.string.alert_provide_name_and_number));
    }
  }
}
