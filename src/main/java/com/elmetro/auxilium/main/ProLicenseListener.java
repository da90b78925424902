/*
 * Success callback for a user document fetch that chooses between activating the pro key and
 * offering the pro dialog.
 */
package com.elmetro.auxilium.main;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

final class ProLicenseListener implements OnSuccessListener<DocumentSnapshot> {
    ProLicenseListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A user document marked isPro activates the pro version again; any other answer, a missing
     * document included, offers the pro dialog.
     */
    @Override
    public final void onSuccess(DocumentSnapshot snapshot) {
        // getBoolean gives null for a missing field, and Boolean.TRUE.equals treats that null as
        // false instead of unboxing it.
        if (Boolean.TRUE.equals(snapshot.getBoolean("isPro"))) {
            MainActivity.activateKey(activity, false);
        } else {
            MainActivity.showProDialog(activity);
        }
    }

    final MainActivity activity;
}
