package com.elmetro.auxilium.action.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final ActionFragment host;

    OpenSettingsClickListener(ActionFragment host){this.host = host;}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Opens the system location settings screen. The dialog and button index are not used.
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        host.startActivity(intent);
    }
}
