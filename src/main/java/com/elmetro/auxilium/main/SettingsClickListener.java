/*
 * Click handler that builds a new settings bottom sheet on each tap and shows it on MainActivity's
 * support fragment manager under the tag settings_bottom_sheet.
 */
package com.elmetro.auxilium.main;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingsBottomSheet.Companion.newInstance()
                .show(activity.getSupportFragmentManager(), "settings_bottom_sheet");
    }

    final MainActivity activity;
}
