package com.elmetro.auxilium.alert.view;

import android.content.DialogInterface;
import android.view.LayoutInflater;

import com.elmetro.auxilium.contacts.model.Contact;

/**
 * Dialog button listener bound to one contact position of the fragment.
 */
final class FrequencyChoiceListener implements DialogInterface.OnClickListener {
  final AlertFragment fragment;
  final LayoutInflater inflater;
  final Contact contact;
  final boolean enabled;
  final int index;
  final boolean allowNotify;

  FrequencyChoiceListener(AlertFragment fragment, LayoutInflater inflater, Contact contact,
      boolean enabled, int index, boolean allowNotify) {
    this.fragment = fragment;
    this.inflater = inflater;
    this.contact = contact;
    this.enabled = enabled;
    this.index = index;
    this.allowNotify = allowNotify;
  }

  /**
   * Any button removes the contact at index, because which is not checked.
   */
  @Override
  public final void onClick(DialogInterface it, int which) {
    this.fragment.removeContactAt(this.index);
  }
}
