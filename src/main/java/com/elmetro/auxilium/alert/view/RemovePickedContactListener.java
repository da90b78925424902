package com.elmetro.auxilium.alert.view;

import android.content.DialogInterface;
import android.view.LayoutInflater;

import com.elmetro.auxilium.contacts.model.Contact;

/**
 * Dialog button listener bound to one contact position of the fragment.
 */
final class RemovePickedContactListener implements DialogInterface.OnClickListener {
  final AlertFragment fragment;
  final LayoutInflater inflater;
  final Contact contact;
  final boolean isEdit;
  final int index;
  final boolean shouldNotify;

  RemovePickedContactListener(AlertFragment fragment, LayoutInflater inflater, Contact contact,
      boolean isEdit, int index, boolean shouldNotify) {
    this.fragment = fragment;
    this.inflater = inflater;
    this.contact = contact;
    this.isEdit = isEdit;
    this.index = index;
    this.shouldNotify = shouldNotify;
  }

  /**
   * Every button removes the contact at index, because which is ignored.
   */
  @Override
  public final void onClick(DialogInterface it, int which) {
    this.fragment.removeContactAt(this.index);
  }
}
