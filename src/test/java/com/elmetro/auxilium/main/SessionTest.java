/*
 * Robolectric tests of the alert session in MainActivity. They cover starting it by holding the
 * dove view, by startSession or by the widget intent, the checks that refuse it, and the texts and
 * call it sends. Every test begins signed in with two contacts, a message, SMS on and a trial
 * ending a day ahead. press drives the hold on the main looper's fake clock. sentTexts drains the
 * started services and runs each TextMessageService, so each call sees only the texts queued since
 * the previous one.
 */
package com.elmetro.auxilium.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.elmetro.auxilium.AppTest;
import com.elmetro.auxilium.ViewIds;
import com.elmetro.auxilium.service.TextMessageService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class SessionTest extends AppTest {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000. It is used to put the trial's end a
     * day past now.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private Application application;

    @Before
    public void readyToAlert() {
        application = RuntimeEnvironment.getApplication();
        signIn();
        // sentTexts later reports 555 and 777 as the destinations for these two contacts, in this
        // order.
        prefs.setContact1(".1.Ann.2.555.3.ann@example.com");
        prefs.setContact2(".1.Bob.2.777.3.");
        prefs.setMessage("Help");
        prefs.setSms(true);
        prefs.setProgress(0);
        prefs.setFreeTrial(System.currentTimeMillis() + DAY);
    }

    private static SessionBottomSheetFragment sheet(MainActivity activity) {
        return (SessionBottomSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("session_bottom_sheet");
    }

    /**
     * Both events share the down time now. Between them the looper's clock moves by millis, so a
     * hold timer posted on ACTION_DOWN can fire before ACTION_UP. The 1200 ms afterwards lets work
     * posted after the release run before the caller asserts.
     */
    private void press(MainActivity activity, long millis) {
        View dove = activity.getCachedView(ViewIds.doveProgressBar);
        long now = SystemClock.uptimeMillis();
        dove.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        dove.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    }

    /** Runs every TextMessageService started since the last call; returns "number:message" of each SMS sent. */
    private List<String> sentTexts() {
        List<String> texts = new ArrayList<>();
        Intent intent;
        // Each getNextStartedService call removes its intent from the queue, so the loop empties
        // it. Services of any other class are dropped without being run.
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            if (TextMessageService.class.getName().equals(intent.getComponent().getClassName())) {
                // Services are run one at a time and the last sent SMS is read right after each
                // one, so every TextMessageService adds exactly one entry, in start order.
                track(Robolectric.buildService(TextMessageService.class, intent)).create().startCommand(0, 1);
                org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
                texts.add(sms.getDestinationAddress() + ":" + sms.getText());
            }
        }
        return texts;
    }

    @Test
    public void aShortHoldStartsNothingAndAFullHoldOpensTheSheet() {
        MainActivity activity = startMain();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // A 400 ms hold adds no sheet and leaves the view model inactive. A 1100 ms hold starts
        // the session and stores it in prefs.
        press(activity, 400);
        assertNull(sheet(activity));
        assertFalse(MainActivity.getViewModel(activity).isActive());

        press(activity, 1100);
        assertNotNull(sheet(activity));
        assertTrue(MainActivity.getViewModel(activity).isActive());
        assertTrue(prefs.getSession());
    }

    @Test
    public void eachMissingPieceRefusesTheSessionWithItsMessage() {
        MainActivity activity = startMain();

        // Each step repairs the previous missing piece and breaks the next, then reads the latest
        // toast, so the order of the steps matters.
        prefs.setMessage("");
        MainActivity.startSession(activity, "main");
        assertEquals("Write an alert message first", ShadowToast.getTextOfLatestToast());

        prefs.setMessage("Help");
        prefs.setSms(false);
        MainActivity.startSession(activity, "main");
        // Besides the toast, refusing for want of an action moves the pager to page 1.
        assertEquals("Turn on at least one action", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewPager) activity.getCachedView(ViewIds.pager)).getCurrentItem());

        // SMS is still off here, yet the toast names the missing contact, so the contact check
        // runs before the action check.
        prefs.setContact1("");
        MainActivity.startSession(activity, "main");
        assertEquals("Add a contact first", ShadowToast.getTextOfLatestToast());
        assertNull(sheet(activity));
    }

    @Test
    public void withTheTrialOverTheProDialogOpensInsteadOfTheSheet() {
        prefs.setFreeTrial(System.currentTimeMillis() - 1);
        MainActivity activity = startMain();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        MainActivity.startSession(activity, "main");
        idle();

        assertNull(sheet(activity));
        // The dialog shown instead holds keyEditText, which sets it apart from the dialog
        // dismissed at start.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.keyEditText));
    }

    @Test
    public void aSessionAlertsBothContactsAtEachCountdownUntilStopped() {
        MainActivity activity = startMain();
        MainActivity.startSession(activity, "main");
        idle();

        // The first round goes out as soon as the session starts: one SMS per contact, in contact
        // order.
        assertEquals(List.of("555:Help", "777:Help"), sentTexts());

        // Just over five minutes later, exactly one more round has gone out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1));
        assertEquals(List.of("555:Help", "777:Help"), sentTexts());

        sheet(activity).getView().findViewById(ViewIds.stopSession).performClick();
        idle();
        assertFalse(prefs.getSession());
        assertFalse(MainActivity.getViewModel(activity).isActive());
        // Eleven minutes after the stop, two intervals would have passed, yet nothing is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertEquals(List.of(), sentTexts());
    }

    @Test
    public void withLocationAndCallOnTheAlertCarriesThePositionAndCallsTheContact() {
        prefs.setLocation(true);
        prefs.setCall(true);
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.5);
        here.setLongitude(2.25);
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity activity = startMain();

        MainActivity.startSession(activity, "main");
        idle();

        // The position is appended to the message after a space, as latitude,longitude.
        assertEquals(List.of("555:Help 48.5,2.25", "777:Help 48.5,2.25"), sentTexts());
        Intent call = shadowOf(application).getNextStartedActivity();
        // The first activity started is a direct ACTION_CALL to the first contact, 555.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555", call.getDataString());
    }

    @Test
    public void theWidgetStartsASessionOnlyWhileItsTriggerIsOn() {
        // With the widget trigger off in prefs, a launch with this action opens no sheet. Once it
        // is on, the same launch starts a session.
        Intent widget = new Intent("com.elmetro.auxilium.action.START_SESSION_WIDGET");
        MainActivity activity = track(Robolectric.buildActivity(MainActivity.class, widget)).setup().get();
        idle();
        assertNull(sheet(activity));

        prefs.setWidget(true);
        track(Robolectric.buildActivity(MainActivity.class, widget)).setup().get();
        idle();
        assertTrue(prefs.getSession());
    }

    @Test
    public void aTurnedScreenKeepsOneSheetAndStartsNothingNew() {
        ActivityController<MainActivity> turned = track(Robolectric.buildActivity(MainActivity.class)).setup();
        idle();
        MainActivity.startSession(turned.get(), "main");
        idle();
        // Discards the texts sent at session start, so the check after recreation sees only later
        // texts.
        sentTexts();
        turned.recreate();
        idle();
        // Recreation neither adds a second sheet nor restarts the countdown: the next round still
        // comes at the original five-minute mark.
        assertEquals(1, sheets(turned.get()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1));
        assertEquals(List.of("555:Help", "777:Help"), sentTexts());
        sheet(turned.get()).getView().findViewById(ViewIds.stopSession).performClick();
        idle();

        prefs.setWidget(true);
        Intent widget = new Intent("com.elmetro.auxilium.action.START_SESSION_WIDGET");
        ActivityController<MainActivity> started = track(Robolectric.buildActivity(MainActivity.class, widget)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // This is the start time stored by the widget launch. After recreate it is unchanged and
        // no texts go out, so the widget intent does not start a second session.
        long start = prefs.getSessionTime();
        sentTexts();
        started.recreate();
        idle();
        assertEquals(1, sheets(started.get()));
        assertEquals(start, prefs.getSessionTime());
        assertEquals(List.of(), sentTexts());
    }

    private static long sheets(MainActivity activity) {
        // Counts every SessionBottomSheetFragment. findFragmentByTag returns only one fragment, so
        // it would hide a duplicate added under the same tag.
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SessionBottomSheetFragment).count();
    }

    @Test
    public void aRunningSessionReopensItsSheetWithoutAlertingAtOnce() {
        // A session already stored as running reopens its sheet when the activity starts, and
        // nothing is sent on reopening.
        prefs.setSession(true);
        prefs.setSessionTime(System.currentTimeMillis());
        MainActivity activity = startMain();

        assertNotNull(sheet(activity));
        assertEquals(List.of(), sentTexts());
    }
}
