/*
 * Hosts the main screen: three tabbed pages, a press-and-hold progress control, a settings area
 * and a pro-version entry, with sign-in, licence redemption and session start-up layered on top.
 * onCreate gets Firebase handles, sends signed-out users to onboarding, builds the SessionState,
 * hands it to the pager adapter, wires the views and starts MainService. onStart then decides
 * between a pending alert, a free-trial notice or a pro check. Listener classes in this package
 * call back in through the static accessors at the end. Bus events arrive through one subscription
 * that lives until onDestroy.
 */
package com.elmetro.auxilium.main;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.elmetro.auxilium.R;
import com.elmetro.auxilium.ViewIds;
import com.elmetro.auxilium.bus.EventBus;
import com.elmetro.auxilium.service.MainService;
import com.elmetro.auxilium.thumbnail.VibrationHelper;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Ref;

public final class MainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener,
                                                                     ViewPager.OnPageChangeListener
{

    /**
     * Request code for sign-in started by requireProOrSignIn; a successful result in
     * onActivityResult opens the pro dialog.
     */
    static final int REQUEST_SIGN_IN = 1111;

    /**
     * Request code for sign-in started from onStart when nobody is signed in; success needs no
     * follow-up, only failure is reported.
     */
    private static final int REQUEST_FIRST_TIME = 2222;

    /**
     * Holds the event bus subscription so onDestroy can dispose it together with any others added
     * later.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must run first: redirectToOnboarding reads auth, which stays null until this sets it.
        initFirebase();

        // finish() does not return from onCreate, so the rest of setup still runs even when
        // onboarding is started.
        redirectToOnboarding();

        setContentView(R.layout.activity_main_layout);

        // The view model must exist before initPagerAdapter, which hands it to the adapter, and
        // before the setActive call below.
        initViewModel();

        // After recreation the fragment manager restores an already-shown session sheet under this
        // tag, so the flag is set to match and autoStartSession will not show a second sheet.
        viewModel.setActive(getSupportFragmentManager().findFragmentByTag(
                getString(R.string.session_bottom_sheet_tag)) != null);

        // setupViews attaches this adapter to the pager, so it has to be created first.
        initPagerAdapter();

        setupViews();

        subscribeEvents();

        startMainService();

        final Intent intent = getIntent();

        if (intent != null)
        {
            if (intent.getAction() != null
                    && "com.elmetro.auxilium.action.START_SESSION_WIDGET".equals(intent.getAction()))
            {
                // A widget tap starts a session only while the widget is enabled in the session
                // state; startSession still applies its own checks.
                if (viewModel.isWidgetEnabled())
                {
                    startSession("widget");
                }
            }
            else if (intent.getAction() != null
                    && "com.elmetro.auxilium.action.START_PURCHASE".equals(intent.getAction()))
            {
                final Bundle extras = intent.getExtras();

                if (extras != null)
                {
                    // getInt returns 0 when the key is absent, so a missing id cancels
                    // notification 0.
                    final int notificationId = extras.getInt("NOTIFICATION_ID_KEY");

                    NotificationManagerCompat.from(this).cancel(notificationId);
                }

                // A pending alert suppresses the purchase web page, because that state is already
                // treated as activated in onStart.
                if (!viewModel.hasPendingAlert())
                {
                    openWebview();
                }
            }
        }
    }


    @Override
    protected void onNewIntent(final Intent intent)
    {
        super.onNewIntent(intent);

        // Only the widget action is handled when the activity is reused; the purchase action is
        // acted on only in onCreate.
        if (intent != null && intent.getAction() != null &&
                "com.elmetro.auxilium.action.START_SESSION_WIDGET".equals(intent.getAction()))
        {
            if (viewModel.isWidgetEnabled())
            {
                startSession("widget");
            }
        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Disposes the EventConsumer subscription so bus events stop reaching a destroyed
        // activity.
        subscriptions.clear();
    }


    @Override
    public void onTabSelected(final TabLayout.Tab tab)
    {
        if (tab != null)
        {
            // Tab and pager listeners mirror each other. Selecting the current page or an
            // already-selected tab triggers no new selection, so the pair does not loop.
            final ViewPager pager = (ViewPager) getCachedView(ViewIds.pager);
            pager.setCurrentItem(tab.getPosition());
        }
    }


    @Override
    public void onTabUnselected(final TabLayout.Tab tab)
    {

    }


    @Override
    public void onTabReselected(final TabLayout.Tab tab)
    {

    }


    @Override
    public void onPageScrollStateChanged(final int state)
    {

    }


    @Override
    public void onPageScrolled(final int position, final float positionOffset,
            final int positionOffsetPixels)
    {

    }


    @Override
    public void onPageSelected(final int position)
    {
        // Keeps the tab strip in step when the user swipes; getTabAt returns null for a position
        // without a tab.
        final TabLayout.Tab tabs = ((TabLayout) getCachedView(ViewIds.tab)).getTabAt(position);
        if (tabs != null)
        {
            tabs.select();
        }
    }


    @Override
    protected void onStart()
    {
        super.onStart();

        final FirebaseUser user = auth.getCurrentUser();

        // With a user signed in there are three cases. A pending alert re-applies the activated
        // state and auto-starts. A valid session state shows the free-trial notice and
        // auto-starts. Otherwise the pro licence is checked and auto-start is skipped.
        if (user != null)
        {
            if (viewModel.hasPendingAlert())
            {
                // false skips the success animation, which needs the pro dialog's view that does
                // not exist yet.
                activateKey(false);
            }
            else if (SessionState.isValid$default(viewModel, 0L, 1, null))
            {
                showFreeTrialNotice();
            }
            else
            {
                final String email = user.getEmail();
                if (email != null)
                {
                    checkProStatus(email);
                }

                // Returning here means autoStartSession is not called in this branch.
                return;
            }

            autoStartSession();
        }
        else
        {
            // onCreate has already redirected signed-out users, so this covers only a user who is
            // signed out by the time the activity starts.
            launchSignIn(REQUEST_FIRST_TIME);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_SIGN_IN:
                if (resultCode == RESULT_OK) {
                    // A successful sign-in continues straight to the pro dialog, the step
                    // requireProOrSignIn was leading to.
                    showProDialog();
                }
                else
                {
                    showSignInError(data);
                }
                break;


            case REQUEST_FIRST_TIME:

                if (resultCode != RESULT_OK)
                {
                    showSignInError(data);
                }
                break;


            default:
        }
    }


    private void showSignInError(final Intent idpResponse)
    {
        // A result intent without a response, as when the flow is cancelled, leaves
        // fromResultIntent null, and no error dialog is shown.
        if (IdpResponse.fromResultIntent(idpResponse) != null)
        {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.common_an_error_occured));
            builder.setPositiveButton("OK", DismissDialogClickListener.instance);

            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }


    /**
     * Marks the user document, keyed by email, as pro and stores the key and display name. Success
     * and failure are reported by the two listeners, which both receive the key.
     */
    private void activateProKey(final String email, final String key)
    {
        try
        {
            final DocumentReference doc = db.collection("user").document(email);
            final FirebaseUser user = auth.getCurrentUser();
            final String name = user != null ? user.getDisplayName() : null;

            // Without a display name nothing is written, and error 3001 is shown instead.
            if (name != null)
            {
                doc.update(MapsKt.mapOf(
                        TuplesKt.to("name", name),
                        TuplesKt.to("key", key),
                        TuplesKt.to("isPro", true)
                )).addOnSuccessListener(new PurchaseSuccessListener(this, key))
                  .addOnFailureListener(new ProVersionErrorListener(this, key));
                return;
            }

            showToast(getString(R.string.pro_version_error_code_3001));
        }
        catch (Exception e)
        {
            showToast(getString(R.string.pro_version_error_code_3000));
        }
    }


    private void checkProStatus(final String email)
    {
        try
        {
           // Reads the user document keyed by email; ProLicenseListener receives the snapshot and
           // decides the outcome.
           db.collection("user")
                   .document(email)
                   .get()
                   .addOnSuccessListener(new ProLicenseListener(this));
        }
        catch (Exception e)
        {
            showToast(getString(R.string.pro_version_error_code_1000));
        }
    }


    private void redeemLicense(final String key)
    {
        try
        {
            final FieldValue timestamp = FieldValue.serverTimestamp();
            // A key that is not a valid document path, such as an empty string, throws here
            // synchronously and ends in error 2000.
            final DocumentReference doc = db.collection("license").document(key);

            // Mark the license as redeemed, stamped with the server time
            doc.update(MapsKt.mapOf(
                    TuplesKt.to("isRedeemed", true),
                    TuplesKt.to("timestamp", timestamp)
            )).addOnSuccessListener(new UserEmailSuccessListener(this, key))
              .addOnFailureListener(new AuthFailureListener(this));
        }
        catch (Exception e)
        {
            showToast(getString(R.string.pro_version_error_code_2000));
        }
    }


    private boolean isAppInForeground()
    {
        final ActivityManager.RunningAppProcessInfo
                myProcess = new ActivityManager.RunningAppProcessInfo();

        // Fills the importance of this process; only visible or foreground importance counts as in
        // the foreground.
        ActivityManager.getMyMemoryState(myProcess);

        return myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE ||
                myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }


    private void autoStartSession()
    {
        // Three conditions must all hold: the state says a session is running, no sheet is shown
        // yet, and the app is visible. The visibility check keeps the sheet from opening while in
        // the background.
        final boolean canStart = viewModel.isSessionRunning() && !viewModel.isActive() && isAppInForeground();

        if (canStart)
        {
            // A null argument marks an automatic start, unlike startSession, which passes its
            // caller's text.
            final DialogFragment fragment = SessionBottomSheetFragment.Companion.newInstance(null);

            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), getString(R.string.session_bottom_sheet_tag));

            // Recording the sheet as shown stops the next onStart or widget intent from opening
            // another.
            viewModel.setActive(true);
        }
    }


    /**
     * Checks run in a fixed order and only the first failure is reported. With both contact and
     * message empty, only the no-contact toast appears.
     */
    private boolean canStartSession()
    {
        boolean canStart = false;

        int msg = 0;

        // The contact and message checks leave msg set and fall through to the short toast below.
        if (viewModel.getContact1().length() == 0)
        {
            msg = R.string.alert_nocontact_error;
        }
        else if (viewModel.getMessage().length() == 0)
        {
            msg = R.string.alert_nomessage_error;
        }
        else if (!viewModel.hasAnyActionEnabled())
        {
            // A missing action gets a long toast and moves the pager to index 1, the action tab in
            // initViewModel's title order.
            msg = R.string.alert_action_disabled_error;

            Toast.makeText(this, getString(msg), Toast.LENGTH_LONG).show();
        
            final ViewPager pager = (ViewPager) getCachedView(ViewIds.pager);
            pager.setCurrentItem(1);

            return canStart;
        }
        else
        {
            canStart = true;

            return canStart;
        }

        Toast.makeText(this, getString(msg), Toast.LENGTH_SHORT).show();

        return canStart;
    }


    /**
     * Validation toasts appear before the grace-period check, so a user outside the grace period
     * still sees them first.
     */
    private void startSession(final String text)
    {
        if (canStartSession())
        {
            // An already-active sheet makes the call a no-op, so repeated widget taps do not stack
            // sheets.
            if (!viewModel.isActive())
            {
                if (viewModel.isInGracePeriod())
                {
                    VibrationHelper.Companion.vibrate(getApplicationContext());
                    final DialogFragment fragment =
                            SessionBottomSheetFragment.Companion.newInstance(text);
                    fragment.setCancelable(false);
                    fragment.show(getSupportFragmentManager(),
                            getString(R.string.session_bottom_sheet_tag));

                    viewModel.setActive(true);
                }
                else
                {
                    // Outside the grace period no session starts; the user is sent to the pro
                    // dialog, or to sign-in first.
                    requireProOrSignIn();
                }
            }
        }
    }


    private void initPagerAdapter()
    {
        adapter =
                new MainPagerAdapter(getSupportFragmentManager(), viewModel);
    }


    private void subscribeEvents()
    {
        subscriptions.add(EventBus.instance.getEvents().subscribe(new EventConsumer(this)));
    }


    /**
     * Lazily looks up views by id and keeps them for the activity's lifetime. A null lookup is
     * stored, but the null check repeats findViewById on the next call.
     */
    @SuppressWarnings("ConstantConditions")
    public View getCachedView(final int id)
    {
        if (viewCache == null)
        {
            viewCache = new HashMap<>();
        }

        View view = viewCache.get(id);

        if (view == null)
        {
            view = findViewById(id);

            viewCache.put(id, view);
        }

        return view;
    }


    private void setupViews()
    {
        final ProgressBar button = (ProgressBar) getCachedView(ViewIds.doveProgressBar);
        // The progress bar serves as the press-and-hold control; PressTouchListener drives it
        // through the static accessors.
        button.setOnTouchListener(new PressTouchListener(this));

        final ConstraintLayout settings = (ConstraintLayout) getCachedView(ViewIds.setting);
        settings.setOnClickListener(new SettingsClickListener(this));

        final ViewPager pager = (ViewPager) getCachedView(ViewIds.pager);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
        // Pages within two of the current one are kept. From any of the three pages the other two
        // are within reach, so all three stay alive.
        pager.setOffscreenPageLimit(2);
        final TabLayout tab = (TabLayout) getCachedView(ViewIds.tab);
        // setupWithViewPager takes tab titles from the adapter; the extra listener then adds this
        // activity's own tab-to-page sync.
        tab.setupWithViewPager(pager);
        tab.addOnTabSelectedListener(this);

        final TextView pro = (TextView) getCachedView(ViewIds.proVersion);
        pro.setOnClickListener(new ProVersionClickListener(this));
    }


    /**
     * Zeroes the bar and both press times and marks pressing as true, ready for a new hold.
     */
    private void resetProgress()
    {
        final ProgressBar bar = (ProgressBar) getCachedView(ViewIds.doveProgressBar);
        bar.setProgress(0);

        viewModel.setPressStartTime(0L);
        viewModel.setPressEndTime(0L);
        viewModel.setPressing(true);
    }


    private void initViewModel()
    {
        // The title order fixes page indices: 0 alert, 1 action, 2 trigger.
        final String[] tabTitles = new String[3];
        tabTitles[0] = getString(R.string.tab_alert);
        tabTitles[1] = getString(R.string.tab_action);
        tabTitles[2] = getString(R.string.tab_trigger);
        viewModel =
                new SessionState(tabTitles, null, 2, null);
    }


    private void initFirebase()
    {
        db = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }


    private void openSupportEmail()
    {
        final Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
        intent.setData(Uri.parse(getString(R.string.support_mailto)));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.support_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_your_subject));

        // Without any app that can handle the intent, startActivity would throw, so a toast is
        // shown instead.
        if (intent.resolveActivity(getPackageManager()) != null)
        {
            startActivity(intent);
        }
        else
        {
            showToast(getString(R.string.support_no_email_client));
        }
    }


    private void showFreeTrialNotice()
    {
        // The notice appears at most once: the flag is cleared after showing, and a pending alert
        // suppresses it.
        if (!viewModel.hasPendingAlert() && viewModel.isFreeTrialNotice())
        {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View view = getLayoutInflater().inflate(R.layout.dialog_free_trial_notice, null);
            builder.setPositiveButton("OK", DismissDialogOnClickListener.instance);

            builder.setView(view).create().show();

            viewModel.setFreeTrialNotice(false);
        }
    }


    /**
     * Builds the pro dialog afresh unless one is already showing, so repeated calls do not stack
     * dialogs. It also replaces dialogView, which showActivationAnimation and getDialogView rely
     * on.
     */
    private void showProDialog()
    {
        if (proDialog == null || (proDialog != null && !proDialog.isShowing()))
        {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);

            dialogView = getLayoutInflater().inflate(R.layout.dialog_pro_version, null);

            proDialog = builder.setView(dialogView).create();

            if (proDialog != null)
            {
                proDialog.show();
            }

            // A mutable int shared with KeyInputWatcher, so the watcher can compare each new key
            // length with the previous one, starting from 0.
            final Ref.IntRef previousLength = new Ref.IntRef();
            previousLength.element = 0;

            final TextInputEditText keyEditText = dialogView.findViewById(ViewIds.keyEditText);
            keyEditText.addTextChangedListener(new KeyInputWatcher(previousLength, this));

            final Button purchase = dialogView.findViewById(ViewIds.purchase);
            purchase.setOnClickListener(new PurchaseClickListener(this));

            final Chip activate = dialogView.findViewById(ViewIds.activate);
            activate.setOnClickListener(new KeyValidationClickListener(this));

            final TextView support = dialogView.findViewById(ViewIds.needSupport);
            support.setOnClickListener(new SupportClickListener(this));
        }
    }


    private void requireProOrSignIn()
    {
        if (auth.getCurrentUser() != null)
        {
            showProDialog();
        }
        else
        {
            launchSignIn(REQUEST_SIGN_IN);
        }
    }


    private void launchSignIn(int requestCode)
    {
        // Google is the only sign-in provider offered.
        final ArrayList<AuthUI.IdpConfig> providers =
                CollectionsKt.arrayListOf(new AuthUI.IdpConfig[]{new AuthUI.IdpConfig.GoogleBuilder().build()});

        final AuthUI.SignInIntentBuilder signInBuilder = AuthUI.getInstance().createSignInIntentBuilder();
        signInBuilder.setAvailableProviders(providers);

        signInBuilder.setLogo(R.mipmap.ic_launcher);

        // The result returns to onActivityResult under the given request code, which decides what
        // follows.
        startActivityForResult(signInBuilder.build(), requestCode);
    }


    private void redirectToOnboarding()
    {
        final FirebaseUser user = auth.getCurrentUser();

        if (user == null)
        {
            final Intent intent = new Intent(this, OnBoardingActivity.class);
            // Clearing the task leaves onboarding as the only activity, so Back cannot return to
            // this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);
            finish();
        }
    }


    private void startCountdown()
    {
        final ProgressCountDownTimer timer = new ProgressCountDownTimer(this, 1000L, 10L);
        timer.start();
    }


    private void openWebview()
    {
        final Intent intent = new Intent(this, WebviewActivity.class);

        startActivity(intent);
    }


    private void startMainService()
    {
        // From API 26 a background start needs startForegroundService, and the service must then
        // promote itself to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            startForegroundService(new Intent(this, MainService.class));
        }
        else
        {
            startService(new Intent(this, MainService.class));
        }
    }


    /**
     * Enables recording and hides the pro entry. Only with success is the animation played, and
     * that path needs dialogView from showProDialog.
     */
    private void activateKey(final boolean success)
    {
        if (success)
        {
            showActivationAnimation();
        }

        viewModel.setRecordingEnabled(true);

        final TextView pro = (TextView) getCachedView(ViewIds.proVersion);
        pro.setVisibility(View.GONE);
    }


    private void showActivationAnimation()
    {
        // Animates the change from the activate chip to the check animation inside the dialog's
        // container.
        TransitionManager.beginDelayedTransition(dialogView.findViewById(ViewIds.container));

        final Chip activate = dialogView.findViewById(ViewIds.activate);
        // INVISIBLE keeps the chip's space, so the dialog layout does not jump.
        activate.setVisibility(View.INVISIBLE);

        final LottieAnimationView check = dialogView.findViewById(ViewIds.lottieCheckAnimation);
        check.setVisibility(View.VISIBLE);

        final LottieAnimationView animation = dialogView.findViewById(ViewIds.lottieCheckAnimation);
        animation.setAnimation("lottie_activation_successful.json");

        animation.playAnimation();

        // ActivatedAnimatorListener is attached after playback has started and handles what
        // follows the animation.
        animation.addAnimatorListener(new ActivatedAnimatorListener(this));
    }


    private void showToast(String s)
    {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    // Accessors used by the listener classes of this package

    public static FirebaseAuth getAuth(MainActivity activity)
    {
        return activity.auth;
    }

    public static void showToast(MainActivity activity, String s)
    {
        activity.showToast(s);
    }

    public static void activateProKey(MainActivity activity, String email, String key)
    {
        activity.activateProKey(email, key);
    }

    public static void activateKey(MainActivity activity, boolean success)
    {
        activity.activateKey(success);
    }

    public static View getDialogView(MainActivity activity)
    {
        return activity.dialogView;
    }

    public static void startSession(MainActivity activity, String text)
    {
        activity.startSession(text);
    }

    public static FirebaseAnalytics getFirebaseAnalytics(MainActivity activity)
    {
        return activity.firebaseAnalytics;
    }

    public static void redeemLicense(MainActivity activity, String key)
    {
        activity.redeemLicense(key);
    }

    public static AlertDialog getProDialog(MainActivity activity)
    {
        return activity.proDialog;
    }

    public static SessionState getViewModel(MainActivity activity)
    {
        return activity.viewModel;
    }

    public static void resetProgress(MainActivity activity)
    {
        activity.resetProgress();
    }

    public static void openSupportEmail(MainActivity activity)
    {
        activity.openSupportEmail();
    }

    public static void showFreeTrialNotice(MainActivity activity)
    {
        activity.showFreeTrialNotice();
    }

    public static void showProDialog(MainActivity activity)
    {
        activity.showProDialog();
    }

    public static void requireProOrSignIn(MainActivity activity)
    {
        activity.requireProOrSignIn();
    }

    public static void startCountdown(MainActivity activity)
    {
        activity.startCountdown();
    }

    public static void openWebview(MainActivity activity)
    {
        activity.openWebview();
    }

    public static void autoStartSession(MainActivity activity)
    {
        activity.autoStartSession();
    }

    /**
     * Filled lazily by getCachedView.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * db, auth and firebaseAnalytics stay null until initFirebase runs at the start of onCreate.
     */
    private FirebaseFirestore db;

    private FirebaseAuth auth;

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * proDialog and dialogView stay null until showProDialog first runs, and both are replaced on
     * every rebuild.
     */
    private AlertDialog proDialog;

    private View dialogView;

    private MainPagerAdapter adapter;

    /**
     * Created in initViewModel and shared with the pager adapter and, through getViewModel, with
     * the listeners.
     */
    private SessionState viewModel;

    public static final Companion Companion = new Companion();

    /**
     * Has no members; the private constructor means only the static field above holds an instance.
     */
    public static final class Companion
    {
        private Companion()
        {

        }
    }
}
