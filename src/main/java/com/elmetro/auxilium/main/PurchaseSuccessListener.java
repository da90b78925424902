/*
 * Success callback for a Void task in MainActivity. It logs a purchase event through the
 * activity's Firebase Analytics instance, then calls MainActivity.activateKey with true.
 */
package com.elmetro.auxilium.main;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elmetro.auxilium.bus.AnalyticsEvents;

final class PurchaseSuccessListener<TResult> implements OnSuccessListener<Void> {

    PurchaseSuccessListener(MainActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final void onSuccess(Void it) {
        AnalyticsEvents events = new AnalyticsEvents();
        FirebaseAnalytics analytics = MainActivity.getFirebaseAnalytics(activity);
        events.logPurchase(analytics);
        MainActivity.activateKey(activity, true);
    }

    final MainActivity activity;
    final String key;
}
