/*
 * Dialog button listener that opens the system location settings screen through the owning
 * fragment, whatever button was pressed.
 */
package com.elmetro.auxilium.action.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    /**
     * Fragment whose startActivity launches the settings screen.
     */
    final ActionFragment host;

    OpenSettingsClickListener(ActionFragment host){this.host = host;}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        host.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
