/*
 * Checks that TextMessageService, started with a number and a message in its intent extras, sends
 * them as one SMS and then stops.
 */
package com.elmetro.auxilium.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;

import com.elmetro.auxilium.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

public class TextMessageServiceTest extends AppTest {

    @Test
    public void startedWithNumberAndMessageTextsThemAndStops() {
        // As AlertFragment and MainService start it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextMessageService.class);
        intent.putExtra("CONTACT_NUMBER", "+33612345678");
        intent.putExtra("ALERT_MESSAGE", "Help, I need you");
        TextMessageService service = track(Robolectric.buildService(TextMessageService.class, intent))
                .create().startCommand(0, 1).get();

        // Read from the shadow SmsManager, which records the last text rather than sending it.
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+33612345678", sent.getDestinationAddress());
        assertEquals("Help, I need you", sent.getText());
        // The service stops itself once the text is sent; nothing outside calls stopService.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
