package com.elmetro.auxilium.permission;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elmetro.auxilium.R;
import com.elmetro.auxilium.bus.EventBus;
import com.elmetro.auxilium.contacts.events.models.PermissionRequestEvent;

import java.util.Arrays;

/**
 * Base fragment that requests runtime permissions and handles the results. Subclasses react to
 * denials through onPermissionDenied and free their resources in releaseResources.
 */
public class PermissionFragment extends Fragment {

    /**
     * The getters on this object return the shared static arrays themselves. A caller that writes
     * into a returned array changes it for every later request.
     */
    public static final Companion Companion = new Companion();

    /**
     * Permission groups passed to requestPermissionsIfNeeded. Each array is requested in a single
     * system prompt.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_NETWORK_STATE
    };
    private static final String[] CAMERA_AUDIO_STORAGE_PERMISSIONS = {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] AUDIO_STORAGE_PERMISSIONS = {
            android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] CAMERA_STORAGE_PERMISSIONS = {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] CALL_PHONE_PERMISSIONS = {android.Manifest.permission.CALL_PHONE};
    private static final String[] CONTACTS_SMS_PERMISSIONS = {
            android.Manifest.permission.READ_CONTACTS,
            android.Manifest.permission.SEND_SMS
    };
    private static final String[] SMS_PERMISSIONS = {android.Manifest.permission.SEND_SMS};

    /**
     * Shows a dialog pointing the user to the app settings, used when a permission has been
     * denied and no rationale should be shown anymore.
     */
    private void showSettingsDialog() {
        FragmentActivity context = getActivity();

        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(getString(R.string.permission_dialog_title));
            builder.setMessage(getString(R.string.permission_dialog_go_settings));
            builder.setNegativeButton(getString(R.string.permission_dialog_cancel), DismissListener.INSTANCE);
            builder.setPositiveButton(getString(R.string.permission_dialog_settings),
                    new OpenSettingsListener(this));
            builder.create().show();
        }
    }

    /**
     * Shows a *Toast.LENGTH_LONG* message.
     *
     * @param message The {@link String} to be displayed
     */
    public final void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Check if the permissions for a particular Fragment still need to be granted or not
     * (depending on the current Android Build version).
     * If needed, asks for the permissions.
     *
     * @param permissionArray an Array of {@link String} to be verified
     * @param requestCode identifier for the requested permissions
     * @return permissions result {@code true} if permissions have been granted already, {@code false} otherwise.
     */
    public final boolean requestPermissionsIfNeeded(String[] permissionArray, int requestCode) {
        // Runtime permissions exist only above LOLLIPOP_MR1, so older versions return true without
        // checking. A false result means a request is now pending, and its answer arrives in
        // onRequestPermissionsResult with the same requestCode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !hasPermissions(permissionArray)) {
            requestPermissions(permissionArray, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Called when a permission is denied. Does nothing by default.
     *
     * @param requestCode the requestCode given when {@link #requestPermissionsIfNeeded}
     * has been called
     */
    public void onPermissionDenied(int requestCode) {
    }

    /**
     * Every entry must be granted. An empty array gives true when attached. A fragment with no
     * activity is reported as lacking the permissions.
     */
    private boolean hasPermissions(String[] permissions) {
        FragmentActivity context = getActivity();
        if (context != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    // Called from onDestroyView; subclasses are expected to override it.
    public void releaseResources() {
        throw null;
    }

    /**
     * Reads the importance of this process only. VISIBLE or FOREGROUND count as foreground; any
     * lower level, such as a service or a cached process, does not.
     */
    protected final boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);

        int importance = runningAppProcessInfo.importance;
        return importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * Opens the overlay permission screen if the app may not draw over other apps.
     *
     * @return {@code true} if the permission is already available, {@code false} otherwise.
     */
    public final boolean checkOverlayPermission() {
        // Drawing over other apps needs a special grant only from M onward, so below M it is
        // always treated as available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                Activity activity = getActivity();
                // The result of the overlay settings screen comes back to onActivityResult with
                // request code 8000.
                startActivityForResult(
                        new Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + (activity != null ? activity.getPackageName() : null))
                        ), 8000);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is torn down, on every view destruction, not only when the fragment
        // itself is destroyed.
        releaseResources();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions,
            int[] grantResults
    ) {
        // Without an activity, neither the rationale check nor the dialog can run. The result is
        // dropped and no callback fires.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Stops at the first denied entry. onPermissionDenied runs once per result, and the
        // settings dialog appears at most once.
        for (int i = 0; i < permissions.length; i++) {
            // An empty grantResults marks no permission as denied, so the loop finds nothing and
            // execution continues to the event post below.
            if (grantResults.length != 0 && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                boolean shouldShowRationale =
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);

                // After a denial, a false rationale flag means the system will not prompt again.
                // Only the settings screen can still grant the permission.
                if (!shouldShowRationale) {
                    // No rationale may be shown anymore, so point the user to the app settings
                    showSettingsDialog();
                }

                onPermissionDenied(requestCode);
                return;
            }
        }

        // Only grants that include contacts, SMS or fine location are broadcast. The event carries
        // the first requested permission, e.g. READ_CONTACTS for the contacts and SMS group.
        if (Arrays.asList(permissions).contains(android.Manifest.permission.READ_CONTACTS)
                || Arrays.asList(permissions).contains(android.Manifest.permission.SEND_SMS)
                || Arrays.asList(permissions).contains(android.Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            EventBus.instance.post(new PermissionRequestEvent(permissions[0], requestCode));
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static final class Companion {
        private Companion() {
        }

        public final String[] getLocationPermissions() {
            return LOCATION_PERMISSIONS;
        }

        public final String[] getCameraAudioStoragePermissions() {
            return CAMERA_AUDIO_STORAGE_PERMISSIONS;
        }

        public final String[] getAudioStoragePermissions() {
            return AUDIO_STORAGE_PERMISSIONS;
        }

        public final String[] getCameraStoragePermissions() {
            return CAMERA_STORAGE_PERMISSIONS;
        }

        public final String[] getCallPhonePermissions() {
            return CALL_PHONE_PERMISSIONS;
        }

        public final String[] getContactsSmsPermissions() {
            return CONTACTS_SMS_PERMISSIONS;
        }

        public final String[] getSmsPermissions() {
            return SMS_PERMISSIONS;
        }
    }
}
