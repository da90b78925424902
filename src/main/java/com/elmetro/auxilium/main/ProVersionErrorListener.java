/*
 * Failure callback created with the activity and a key. On any exception it shows a toast with the
 * error-code-3002 string, and the exception itself is not shown to the user.
 */
package com.elmetro.auxilium.main;

import com.google.android.gms.tasks.OnFailureListener;
import com.elmetro.auxilium.R;

final class ProVersionErrorListener implements OnFailureListener {

    ProVersionErrorListener(MainActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final void onFailure(Exception it) {
        MainActivity target = activity;
        String message = target.getString(R.string.pro_version_error_code_3002);
        MainActivity.showToast(target, message);
    }

    final MainActivity activity;
    final String key;
}
