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
    // The warning is hidden (8) once some text is entered, otherwise shown (0)
    if (String.valueOf(s).length() != 0 && !StringsKt.isBlank((CharSequence) String.valueOf(s))) {
      TextView emailWarning = this.view.findViewById(ViewIds.emailWarning);
      emailWarning.setVisibility(8);
    } else {
      TextView emailWarning = this.view.findViewById(ViewIds.emailWarning);
      emailWarning.setVisibility(0);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
