package com.elmetro.auxilium.alert.view;

import android.view.KeyEvent;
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
    // 6 is the "done" IME action
    if (actionId == 6) {
      // Sends the current text through the view model, then hides the cursor again.
      this.fragment.getViewModel()
          .storeRaw(this.editText.getText().toString());

      this.editText.setCursorVisible(false);
    }

    // Returns false even after sending, so the default handling of the action still runs.
    return false;
  }
}
