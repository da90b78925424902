/*
 * When the keyboard's Done action fires in the message field, saves its text through the
 * fragment's view model and hides the cursor that EditTextTouchListener made visible.
 */
package com.elmetro.auxilium.alert.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

final class SubmitEditorActionListener implements TextView.OnEditorActionListener {
  final EditText editText;
  final AlertFragment fragment;

  SubmitEditorActionListener(EditText editText, AlertFragment fragment) {
    this.editText = editText;
    this.fragment = fragment;
  }

  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      this.fragment.getViewModel()
          .saveMessage(this.editText.getText().toString());

      this.editText.setCursorVisible(false);
    }

    // Returning false lets TextView's default Done handling still run.
    return false;
  }
}
