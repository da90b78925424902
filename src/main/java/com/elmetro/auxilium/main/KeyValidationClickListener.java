/*
 * Click handler for the license-key dialog. An empty key is rejected with an inline field error.
 * Otherwise it clears focus, hides the keyboard and passes the key text to
 * MainActivity.redeemLicense.
 */
package com.elmetro.auxilium.main;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elmetro.auxilium.R;
import com.elmetro.auxilium.ViewIds;
import com.elmetro.auxilium.duration.ViewUtilsKt;

final class KeyValidationClickListener implements View.OnClickListener {

    KeyValidationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TextInputEditText validKey = (TextInputEditText)MainActivity.getDialogView(activity).findViewById(ViewIds.keyEditText);
        // String.valueOf turns a null Editable into the text "null", so only a present but empty
        // field reaches the error branch.
        String keyText = String.valueOf(validKey.getText());
        if (keyText.length() == 0) {
            TextInputLayout keyInputLayout = (TextInputLayout)MainActivity.getDialogView(activity).findViewById(ViewIds.keyInputLayout);
            // An empty key stops here with the error shown under the field, and no redeem call is
            // made.
            keyInputLayout.setError(activity.getString(R.string.pro_version_empty_field));
        } else {
            ((TextInputLayout)MainActivity.getDialogView(activity).findViewById(ViewIds.keyInputLayout)).clearFocus();
            ViewUtilsKt.hideKeyboard(MainActivity.getDialogView(activity));
            TextInputEditText keyEditText = (TextInputEditText)MainActivity.getDialogView(activity).findViewById(ViewIds.keyEditText);
            MainActivity.redeemLicense(activity, String.valueOf(keyEditText.getText()));
        }

    }

    final MainActivity activity;
}
