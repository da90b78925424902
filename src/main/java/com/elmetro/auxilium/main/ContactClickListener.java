/*
 * Handles the contact row of the settings sheet: it builds a mail intent to the support address
 * with the app name in the subject, starts it only if some activity can handle it, and closes the
 * sheet either way.
 */
package com.elmetro.auxilium.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elmetro.auxilium.R;

final class ContactClickListener implements View.OnClickListener {
    final SettingsBottomSheet fragment;

    ContactClickListener(SettingsBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        Intent intent = (new Intent(Intent.ACTION_SENDTO)).setData(Uri.parse(this.fragment.getString(R.string.support_mailto)));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{this.fragment.getString(R.string.support_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, this.fragment.getString(R.string.app_name) + " app");
        Context context = this.fragment.getContext();
        // The resolve check keeps startActivity from being called when no activity can take the
        // intent, a case where Android throws ActivityNotFoundException.
        if(intent.resolveActivity(context != null?context.getPackageManager():null) != null) {
            this.fragment.startActivity(intent);
        }

        Dialog dialog;
        if((dialog = this.fragment.getDialog()) != null) {
            dialog.dismiss();
        }

    }
}
