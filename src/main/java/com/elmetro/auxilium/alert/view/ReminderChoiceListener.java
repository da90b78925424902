package com.elmetro.auxilium.alert.view;

import android.content.DialogInterface;
import android.view.LayoutInflater;

import com.elmetro.auxilium.contacts.model.Contact;

/**
 * Dialog button listener bound to one contact position of the fragment.
 */
final class ReminderChoiceListener implements DialogInterface.OnClickListener {
  final AlertFragment fragment;
  final LayoutInflater inflater;
  final Contact contact;
  final boolean enabled;
  final int index;
  final boolean allowNotify;

  ReminderChoiceListener(AlertFragment fragment, LayoutInflater inflater, Contact contact,
      boolean enabled, int index, boolean allowNotify) {
    this.fragment = fragment;
    this.inflater = inflater;
    this.contact = contact;
    this.enabled = enabled;
    this.index = index;
    this.allowNotify = allowNotify;
  }

  /**
   * Every button removes the contact at index, because which is ignored.
   */
  @Override
  public final void onClick(DialogInterface it, int which) {
    this.fragment.removeContactAt(this.index);
  }
}
