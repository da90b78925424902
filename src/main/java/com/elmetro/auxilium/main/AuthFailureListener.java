/*
 * Failure callback for a task in MainActivity. For any exception it only shows a toast with the
 * error-code-2001 string and does nothing else.
 */
package com.elmetro.auxilium.main;

import com.google.android.gms.tasks.OnFailureListener;
import com.elmetro.auxilium.R;

final class AuthFailureListener implements OnFailureListener {
    AuthFailureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception it) {
        MainActivity target = activity;
        String message = target.getString(R.string.pro_version_error_code_2001);
        MainActivity.showToast(target, message);
    }

    final MainActivity activity;
}
