/*
 * Shows or hides the e-mail warning view as the user edits the e-mail field, looking the warning
 * up in the given view after every change.
 */
package com.elmetro.auxilium.alert.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.elmetro.auxilium.ViewIds;

import kotlin.text.StringsKt;

public final class EmailWarningTextWatcher implements TextWatcher {
  final View view;

  EmailWarningTextWatcher(View view) {
    this.view = view;
  }

  @Override
  public void afterTextChanged(Editable s) {
    // The warning is hidden once some text is entered, otherwise shown
    if (String.valueOf(s).length() != 0 && !StringsKt.isBlank(String.valueOf(s))) {
      TextView emailWarning = this.view.findViewById(ViewIds.emailWarning);
      emailWarning.setVisibility(View.GONE);
    } else {
      TextView emailWarning = this.view.findViewById(ViewIds.emailWarning);
      emailWarning.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Only the text after an edit matters, so the before and during callbacks do nothing.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
