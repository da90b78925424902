/*
 * Handles a tap on the settings sheet's about row by opening a dialog that shows the about layout,
 * then closing the settings sheet so only the new dialog stays on screen.
 */
package com.elmetro.auxilium.main;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.elmetro.auxilium.R;

final class AboutClickListener implements View.OnClickListener {
    final SettingsBottomSheet fragment;

    AboutClickListener(SettingsBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        Context context;
        // Does nothing at all when the fragment has no context, such as when it is detached.
        if((context = this.fragment.getContext()) != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(R.layout.about_layout).create().show();

            Dialog dialog;
            if((dialog = this.fragment.getDialog()) != null) {
                dialog.dismiss();
            }

        }
    }
}
