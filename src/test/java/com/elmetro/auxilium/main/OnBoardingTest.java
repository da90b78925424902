/*
 * Drives OnBoardingActivity under Robolectric. The tests cover the intro animation that plays on
 * the first window focus, the Get started button for signed-in and signed-out users, and the
 * handling of each kind of sign-in result. The controller field keeps the activity's lifecycle so
 * that tests can send focus changes. Helpers click through to the sign-in request and check the
 * hand-over to MainActivity, which must clear the task.
 */
package com.elmetro.auxilium.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.elmetro.auxilium.AppTest;
import com.elmetro.auxilium.ViewIds;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class OnBoardingTest extends AppTest {
    private ActivityController<OnBoardingActivity> controller;

    private OnBoardingActivity start() {
        // setup runs the lifecycle through to resume; idle then runs whatever those steps posted
        // to the main looper.
        controller = track(Robolectric.buildActivity(OnBoardingActivity.class)).setup();
        idle();
        return controller.get();
    }

    /** Advances the clock frame by frame (every 50 ms). */
    private static void idleFor(long millis) {
        // Steps of 50 ms: 2750 ms takes 55 steps, and a length that is not a multiple of 50 rounds
        // up to a whole step.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Clicks Get started while signed out; returns the sign-in request it makes. */
    private static ShadowActivity.IntentForResult getStartedToSignIn(OnBoardingActivity activity) {
        activity.findViewById(ViewIds.getStarted).performClick();
        // The sign-in flow must be started for a result with request code 1111, which is the code
        // the result handling must see.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AuthUI.ACTION_SIGN_IN, request.intent.getAction());
        assertEquals(1111, request.requestCode);
        // The same start is also drained from the plain started-activity queue, so that the next
        // getNextStartedActivity sees only what comes after it.
        shadowOf(activity).getNextStartedActivity();
        return request;
    }

    private static void assertOpensMainInANewTask(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Both flags must be set, so MainActivity replaces the whole task and onboarding cannot be
        // reached again with Back; other flags are masked off.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, next.getFlags() & newTask);
    }

    @Test
    public void firstFocusPlaysTheSequenceOnce() {
        OnBoardingActivity activity = start();
        View line = activity.findViewById(ViewIds.expandableLine);
        ProgressBar logo = activity.findViewById(ViewIds.auxiliumLogo);
        View title = activity.findViewById(ViewIds.auxiliumTitle);
        View button = activity.findViewById(ViewIds.getStarted);
        View root = (View) button.getParent();

        // Without window focus nothing plays, however far the clock is advanced.
        idleFor(9000);
        assertEquals(0, logo.getProgress());

        // frames come only as the clock is advanced
        ShadowChoreographer.setPaused(true);
        controller.windowFocusChanged(true);
        // At 2750 ms the line has started to grow, but the logo has not begun to fill and the
        // first subtitle has not faded in, which pins the order of the stages.
        idleFor(2750);
        int growing = line.getLayoutParams().height;
        assertTrue(growing > 1);
        assertEquals(0, logo.getProgress());
        assertEquals(0f, activity.findViewById(ViewIds.subtitle1).getAlpha(), 0f);

        idleFor(7000);
        // the line grows from its top down past the logo, whose progress fills
        int grown = logo.getTop() - line.getTop() + 10;
        assertTrue(grown > growing);
        assertEquals(grown, line.getLayoutParams().height);
        assertEquals(100, logo.getProgress());
        assertTrue(title.getTranslationY() > 0);
        for (int id : new int[]{ViewIds.subtitle1, ViewIds.subtitle2, ViewIds.subtitle3, ViewIds.subtitle4}) {
            assertEquals(1f, activity.findViewById(id).getAlpha(), 0f);
            assertEquals(0f, activity.findViewById(id).getTranslationY(), 0f);
        }
        // the button rises from the bottom edge and stays whole on the screen
        assertEquals(root.getHeight(), button.getBottom());
        assertTrue(button.getTranslationY() < 0);
        // guideline3's top is the highest point the raised button's top may reach.
        assertTrue(button.getTop() + button.getTranslationY() >= activity.findViewById(ViewIds.guideline3).getTop());

        // coming back (e.g. from sign-in) does not replay it
        controller.windowFocusChanged(false).windowFocusChanged(true);
        // After the same wait, the height and progress are unchanged, so the sequence did not
        // restart.
        idleFor(2750);
        assertEquals(grown, line.getLayoutParams().height);
        assertEquals(100, logo.getProgress());
    }

    @Test
    public void getStartedWhenSignedInOpensMain() {
        signIn();
        OnBoardingActivity activity = start();

        activity.findViewById(ViewIds.getStarted).performClick();

        assertOpensMainInANewTask(activity);
    }

    @Test
    public void signingInThroughGetStartedLogsTheSignUpAndOpensMain() {
        OnBoardingActivity activity = start();
        ShadowActivity.IntentForResult request = getStartedToSignIn(activity);

        signIn();
        // The user is signed in before the result is delivered, as it would be when the sign-in
        // flow returns.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());

        assertOpensMainInANewTask(activity);
        // The first FirebaseAnalytics log line must be the sign_up event, with the method naming
        // both the Google account and onboarding.
        String logged = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(logged, logged.startsWith("sign_up") && logged.contains("method=Google Account - OnBoarding"));
    }

    @Test
    public void aFailedSignInShowsTheErrorUntilOkWhileBackingOutShowsNothing() {
        OnBoardingActivity activity = start();
        ShadowActivity.IntentForResult request = getStartedToSignIn(activity);

        // A cancel with no data means the user backed out: no dialog is shown and nothing is
        // started.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent failure = new Intent().putExtra(IdpResponse.EXTRA_IDP_RESPONSE, "error");
        // A cancel that carries an IdP response counts as a failure and shows the error dialog.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, failure);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals("An error occurred", shadowOf(error).getMessage().toString());
        // Its positive button closes the dialog, and still nothing is started.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(error.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
