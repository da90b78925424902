/*
 * Checks how MainActivity decides on and sells the pro version. The tests cover the stored flag,
 * the free-trial notice, the user document read once no trial applies, the pro dialog's activate,
 * purchase and support buttons, the checkout in WebviewActivity, the purchase intent sent from a
 * notification, and the listeners that finish a licence activation. State is shared through prefs,
 * the signed-in user and user documents keyed by e-mail. Dialogs and their views are reached
 * through MainActivity's static accessors.
 */
package com.elmetro.auxilium.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.ActionBar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;
import com.elmetro.auxilium.AppTest;
import com.elmetro.auxilium.ViewIds;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;

public class ProVersionTest extends AppTest {
    /**
     * One day in milliseconds, 86,400,000; trials here end one day after the current time.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** The Firestore stand-in lives as long as the process: each test keeps to its own user documents. */
    private static void signInAs(String email, boolean proInStore) {
        // Signs in a user with this e-mail, which may be null; only a non-null e-mail gets a user
        // document with its isPro value.
        FirebaseAuth.getInstance().signIn(new FirebaseUser(email, "Ann"));
        if (email != null) {
            FirebaseFirestore.getInstance().collection("user").document(email).set(Map.of("isPro", proInStore));
        }
    }

    private void withinTrial() {
        // Sets the trial to end a day from now and sets the notice flag to false; tests call this
        // after signIn and before starting MainActivity.
        prefs.setFreeTrial(System.currentTimeMillis() + DAY);
        prefs.setFreeTrialNotice(false);
    }

    private static View proButton(MainActivity activity) {
        return activity.getCachedView(ViewIds.proVersion);
    }

    private static boolean proDialogShows(MainActivity activity) {
        // getProDialog may return null, and a null dialog counts as not showing, the same as a
        // hidden one.
        AlertDialog dialog = MainActivity.getProDialog(activity);
        return dialog != null && dialog.isShowing();
    }

    private static <V extends View> V inDialog(MainActivity activity, int id) {
        // Looks up a view in the pro dialog's content by id; the result's type is inferred from
        // the caller's target.
        return MainActivity.getDialogView(activity).findViewById(id);
    }

    @Test
    public void startWithProStoredHidesTheProButton() {
        signIn();
        // The stored pro flag is enough on its own: the button is gone and no dialog opens.
        prefs.setProVersion(true);
        MainActivity activity = startMain();

        assertEquals(View.GONE, proButton(activity).getVisibility());
        assertFalse(proDialogShows(activity));
    }

    @Test
    public void withinTheTrialTheNoticeShowsOnceAndNotOnTheNextStart() {
        signIn();
        prefs.setFreeTrial(System.currentTimeMillis() + DAY);
        // Built directly rather than through startMain, so the same controller can be restarted
        // below.
        ActivityController<MainActivity> controller = track(Robolectric.buildActivity(MainActivity.class)).setup();
        idle();

        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        // The notice's content view is itself a TextView.
        assertEquals("Your free trial has started.", ((TextView) shadowOf(notice).getView()).getText().toString());
        assertFalse(proDialogShows(controller.get()));
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(notice.isShowing());

        // reset clears the record of the latest dialog, so a null afterwards means the restart
        // opened no dialog at all.
        ShadowAlertDialog.reset();
        // A full stop-to-resume cycle must not show the notice again, and the pro button stays
        // visible while the trial runs.
        controller.pause().stop().restart().start().resume();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.VISIBLE, proButton(controller.get()).getVisibility());
    }

    @Test
    public void afterTheTrialTheUserDocumentDecides() {
        // With no trial set here, the document's isPro value of true is copied into prefs and
        // hides the button.
        signInAs("pro@example.com", true);
        MainActivity activity = startMain();
        assertEquals(View.GONE, proButton(activity).getVisibility());
        assertTrue(prefs.getProVersion());
        assertFalse(proDialogShows(activity));

        // The copied flag is reset first, because a stored true would hide both the button and the
        // dialog; a document with false then opens the pro dialog at start.
        prefs.setProVersion(false);
        signInAs("free@example.com", false);
        activity = startMain();
        assertTrue(proDialogShows(activity));
        assertFalse(prefs.getProVersion());
    }

    @Test
    public void nobodySignedInAtStartAsksForSignInAndAFailedOneShowsTheError() {
        signIn();
        withinTrial();
        // Created while signed in and signed out before start, so the signed-out state is first
        // seen during start and resume.
        ActivityController<MainActivity> controller = track(Robolectric.buildActivity(MainActivity.class)).create();
        FirebaseAuth.getInstance().signOut();
        controller.start().resume();
        idle();

        ShadowActivity shadow = shadowOf(controller.get());
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        // 2222 is the code for this start-time sign-in; the pro button's sign-in below uses 1111.
        assertEquals(2222, signIn.requestCode);
        assertEquals(AuthUI.ACTION_SIGN_IN, signIn.intent.getAction());

        // A cancel without data shows nothing; a cancel carrying an IdP response shows the error
        // dialog.
        shadow.receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadow.receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent().putExtra(IdpResponse.EXTRA_IDP_RESPONSE, 1));
        assertEquals("An error occurred", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void proButtonOpensTheProDialogOrSignsInFirst() {
        signIn();
        withinTrial();
        MainActivity activity = startMain();

        proButton(activity).performClick();
        assertTrue(proDialogShows(activity));
        // Dismissed so the next check shows whether a click while signed out opens it again.
        MainActivity.getProDialog(activity).dismiss();

        FirebaseAuth.getInstance().signOut();
        proButton(activity).performClick();
        assertFalse(proDialogShows(activity));
        // While signed out, the click starts sign-in instead of opening the dialog; a successful
        // result then opens it.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1111, signIn.requestCode);

        signIn();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        assertTrue(proDialogShows(activity));
    }

    @Test
    public void activateWantsAKeyAndTheLicenceStoreRefusesIt() {
        signIn();
        MainActivity activity = startMain();
        TextInputLayout layout = inDialog(activity, ViewIds.keyInputLayout);
        TextInputEditText key = inDialog(activity, ViewIds.keyEditText);
        View activate = inDialog(activity, ViewIds.activate);

        // An empty key puts an error on the layout; the error stays for empty text and clears as
        // soon as one character is typed.
        activate.performClick();
        assertEquals("Enter your licence key", String.valueOf(layout.getError()));
        key.setText("");
        assertEquals("Enter your licence key", String.valueOf(layout.getError()));
        key.setText("K");
        assertNull(layout.getError());

        // A non-empty key is sent for checking: the keyboard is hidden, and the refusal arrives as
        // a toast with its error code, leaving pro off and the button visible.
        key.setText("KEY-1234");
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(key, 0);
        activate.performClick();
        idle();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertEquals("Error 2001: this key is not valid", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getProVersion());
        assertEquals(View.VISIBLE, proButton(activity).getVisibility());
    }

    @Test
    public void purchaseOpensTheCheckout() {
        signIn();
        MainActivity activity = startMain();
        // The result is discarded, so the call after the click reports only the activity that the
        // click started.
        startedActivities(activity);

        inDialog(activity, ViewIds.purchase).performClick();
        assertEquals(WebviewActivity.class.getName(), startedActivities(activity).get(0));
    }

    @Test
    public void needSupportMailsSupportOrSaysThereIsNoMailAppAndCloses() {
        signIn();
        MainActivity activity = startMain();
        startedActivities(activity);

        inDialog(activity, ViewIds.needSupport).performClick();
        // With no app able to handle a mailto SENDTO, the click shows a toast and closes the
        // dialog without starting anything.
        assertEquals("No e-mail app found", ShadowToast.getTextOfLatestToast());
        assertFalse(proDialogShows(activity));
        assertTrue(startedActivities(activity).isEmpty());

        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "Compose";
        // Registers a mail app for exactly this intent, so that resolving it now succeeds.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@example.com")), mailApp);
        // The dialog was closed, so the pro button reopens it before the second click.
        proButton(activity).performClick();
        inDialog(activity, ViewIds.needSupport).performClick();

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Auxilium support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(proDialogShows(activity));
    }

    private static boolean navigate(WebviewActivity activity, String url) {
        // Feeds the URL to the page's client as if the user had navigated there, then reports
        // whether the action bar now shows Up.
        WebView web = (WebView) activity.findCachedView(ViewIds.webview);
        // Every method of this proxy request returns the Uri, so the client must read nothing from
        // it but getUrl.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request);
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void checkoutLoadsThePageAndOffersUpOnlyOnAResult() {
        WebviewActivity activity = track(Robolectric.buildActivity(WebviewActivity.class)).setup().get();
        WebView web = (WebView) activity.findCachedView(ViewIds.webview);
        ViewSwitcher switcher = (ViewSwitcher) activity.findCachedView(ViewIds.viewSwitcher);

        // The checkout URL loads at start with JavaScript on; the switcher shows child 0 until the
        // page finishes loading, then child 1.
        assertEquals("https://example.com/checkout", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(0, switcher.getDisplayedChild());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.com/checkout");
        assertEquals(1, switcher.getDisplayedChild());

        // A step inside checkout switches back to child 0 and keeps Up hidden. The confirmation
        // and failure pages both turn Up on; failure is checked on a fresh activity so that the Up
        // set earlier does not carry over.
        assertFalse(navigate(activity, "https://example.com/checkout/pay"));
        assertEquals(0, switcher.getDisplayedChild());
        assertTrue(navigate(activity, "https://example.com/checkout/confirmation?id=1"));
        WebviewActivity failed = track(Robolectric.buildActivity(WebviewActivity.class)).setup().get();
        assertTrue(navigate(failed, "https://example.com/checkout/failure"));

        // Up then finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseIntentCancelsItsNotificationAndOpensCheckoutUnlessPro() {
        signIn();
        withinTrial();
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts notification 7, the id the purchase intent carries.
        notifications.notify(7, new Notification.Builder(context, "pro").setSmallIcon(android.R.drawable.star_on).build());
        Intent purchase = new Intent(context, MainActivity.class)
                .setAction("com.elmetro.auxilium.action.START_PURCHASE").putExtra("NOTIFICATION_ID_KEY", 7);

        // Starting with this action cancels that notification and, when pro is not stored, opens
        // checkout; with the pro flag stored, the same intent opens no checkout.
        MainActivity activity = track(Robolectric.buildActivity(MainActivity.class, purchase)).setup().get();
        assertNull(shadowOf(notifications).getNotification(7));
        assertTrue(startedActivities(activity).contains(WebviewActivity.class.getName()));

        prefs.setProVersion(true);
        activity = track(Robolectric.buildActivity(MainActivity.class, purchase)).setup().get();
        assertFalse(startedActivities(activity).contains(WebviewActivity.class.getName()));
    }

    @Test
    public void behindTheLicenceCheckTheKeyIsActivatedOrRefused() {
        // With a null e-mail no document is written, and activation stops with error 2002.
        signInAs(null, false);
        MainActivity activity = startMain();
        new UserEmailSuccessListener<Void>(activity, "KEY-1").onSuccess(null);
        assertEquals("Error 2002: your account has no e-mail", ShadowToast.getTextOfLatestToast());

        signInAs("buyer@example.com", false);
        activity = startMain();
        // A failure from the licence check shows error 3002.
        new ProVersionErrorListener(activity, "KEY-1").onFailure(new Exception());
        assertEquals("Error 3002: the key could not be activated", ShadowToast.getTextOfLatestToast());
        // Cleared so that the purchase event is the first analytics log read below.
        ShadowLog.clear();
        LottieTask.EXECUTOR = Runnable::run; // the animation loads at once, not on a pool thread
        // Success with an e-mail logs a purchase, stores pro, hides the pro button and replaces
        // the activate button with the check animation and the activated label.
        new UserEmailSuccessListener<Void>(activity, "KEY-1").onSuccess(null);
        idle();

        assertEquals("purchase", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
        assertTrue(prefs.getProVersion());
        assertEquals(View.GONE, proButton(activity).getVisibility());
        LottieAnimationView check = inDialog(activity, ViewIds.lottieCheckAnimation);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertEquals(View.INVISIBLE, inDialog(activity, ViewIds.activate).getVisibility());
        assertEquals(View.VISIBLE, inDialog(activity, ViewIds.auxiliumActivated).getVisibility());
        assertTrue(proDialogShows(activity));
        // The dialog stays open after activation and closes within two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(proDialogShows(activity));
    }
}
