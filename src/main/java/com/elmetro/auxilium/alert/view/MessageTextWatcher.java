/*
 * Text watcher that hands the fragment's view model the whole field text after every edit, so the
 * stored message keeps matching what is shown; the before and during callbacks do nothing.
 */
package com.elmetro.auxilium.alert.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Stores the alert message as it is typed.
 */
final class MessageTextWatcher implements TextWatcher {
  final EditText editText;
  final AlertFragment fragment;

  MessageTextWatcher(EditText editText, AlertFragment fragment) {
    this.editText = editText;
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable s) {
    // String.valueOf turns the Editable into a plain String copy of the current text before it is
    // stored.
    this.fragment.getViewModel().saveMessage(String.valueOf(s));
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
