/*
 * Service started once per text: each start command reads the number and message extras, sends one
 * SMS and ends that start.
 */
package com.elmetro.auxilium.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.SmsManager;

/**
 * Sends ALERT_MESSAGE by SMS to CONTACT_NUMBER, then stops.
 */
public final class TextMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent sends nothing but still reaches stopSelf below.
        if (intent != null) {
            String number = intent.getStringExtra("CONTACT_NUMBER");
            String message = intent.getStringExtra("ALERT_MESSAGE");
            SmsManager.getDefault().sendTextMessage(number, null, message, null, null);
        }
        // stopSelf(startId) stops the service only if no later start has arrived, so overlapping
        // sends are not cut short.
        stopSelf(startId);
        // If the process dies, the service is not recreated, so a text not yet sent is dropped.
        return START_NOT_STICKY;
    }
}
