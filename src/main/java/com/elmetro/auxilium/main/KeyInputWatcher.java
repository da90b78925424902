/*
 * Watches the key field in MainActivity's dialog and clears its error whenever the text length
 * changes. The last seen length lives in a Ref.IntRef supplied by the caller, so its starting
 * value is set by whoever builds the watcher.
 */
package com.elmetro.auxilium.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.elmetro.auxilium.ViewIds;

import kotlin.jvm.internal.Ref;

final class KeyInputWatcher implements TextWatcher {
    KeyInputWatcher(Ref.IntRef previousLength, MainActivity activity) {
        this.previousLength = previousLength;
        this.activity = activity;
    }

    /**
     * A change of the key's length clears the empty-field error; the length is kept for the next
     * change.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int length = String.valueOf(s).length();
        // Comparing lengths means an edit that keeps the length, such as swapping one character
        // for another, leaves any error in place.
        if (length != previousLength.element) {
            TextInputLayout keyInputLayout = (TextInputLayout) MainActivity.getDialogView(activity).findViewById(ViewIds.keyInputLayout);
            keyInputLayout.setError(null);
        }
        previousLength.element = length;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    final Ref.IntRef previousLength;
    final MainActivity activity;
}
