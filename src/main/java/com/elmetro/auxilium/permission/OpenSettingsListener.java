/*
 * Dialog button listener tied to one PermissionFragment; a click sends the user to the system
 * settings page of the fragment's app, using the fragment to start that screen.
 */
package com.elmetro.auxilium.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

final class OpenSettingsListener implements DialogInterface.OnClickListener {

    final PermissionFragment fragment;

    OpenSettingsListener(PermissionFragment permissionFragment) {
        this.fragment = permissionFragment;
    }

    /*
     * Opens the application details screen in the system settings.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = fragment.getActivity();

        // A detached fragment has no activity and so no package name, in which case the click does
        // nothing.
        if (activity != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
        }
    }
}
