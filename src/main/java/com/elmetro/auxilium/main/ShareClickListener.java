/*
 * Handles the share row: it builds a plain-text send intent carrying the share message, logs a
 * share event through the sheet's analytics, opens the system chooser titled with the share label,
 * and then closes the sheet.
 */
package com.elmetro.auxilium.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.elmetro.auxilium.R;
import com.elmetro.auxilium.bus.AnalyticsEvents;

final class ShareClickListener implements View.OnClickListener {
    final SettingsBottomSheet fragment;

    ShareClickListener(SettingsBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        Intent intent = (new Intent()).setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, this.fragment.getString(R.string.settings_share_message));
        (new AnalyticsEvents()).logShare(SettingsBottomSheet.getAnalytics(this.fragment));
        // The chooser lets the user pick a target app on every share.
        this.fragment.startActivity(Intent.createChooser(intent, this.fragment.getString(R.string.settings_share)));
        Dialog dialog;
        if((dialog = this.fragment.getDialog()) != null) {
            dialog.dismiss();
        }

    }
}
