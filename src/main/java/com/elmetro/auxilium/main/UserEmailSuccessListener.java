/*
 * Success callback that continues the key flow with the signed-in user's email. It passes the
 * email and the stored key to MainActivity.activateProKey, or shows the error-code-2002 toast when
 * there is no email.
 */
package com.elmetro.auxilium.main;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.elmetro.auxilium.R;

final class UserEmailSuccessListener<TResult> implements OnSuccessListener<Void> {
    UserEmailSuccessListener(MainActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final void onSuccess(Void it) {
        String email;
        FirebaseUser currentUser = MainActivity.getAuth(activity).getCurrentUser();
        if (currentUser != null) {
            email = currentUser.getEmail();
        } else {
            email = null;
        }

        String userEmail = email;
        // Both cases end in the 2002 toast: no current user, and a user without an email.
        if (userEmail != null) {
            MainActivity.activateProKey(activity, userEmail, key);
        } else {
            MainActivity target = activity;
            String message = target.getString(R.string.pro_version_error_code_2002);
            MainActivity.showToast(target, message);
        }

    }

    final MainActivity activity;
    final String key;
}
