/*
 * Onboarding screen shown before the main screen. On the first window focus it measures the
 * positions of the logo, line, guidelines, title and button, stores the offsets in fields, and
 * runs a chained intro animation built from them. The get-started button hands off to
 * OnBoardingSignInListener. The sign-in result comes back in onActivityResult, where success logs
 * a sign-up event and opens MainActivity as a fresh task.
 */
package com.elmetro.auxilium.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Guideline;

import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.elmetro.auxilium.R;
import com.elmetro.auxilium.ViewIds;
import com.elmetro.auxilium.bus.AnalyticsEvents;
import com.elmetro.auxilium.duration.ViewUtilsKt;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OnBoardingActivity extends AppCompatActivity {

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * Set on the first window-focus change, so measuring and the intro animation happen only once
     * per instance.
     */
    private boolean laidOut;

    /**
     * Logo position minus line position, both taken from getYLocation.
     */
    private int expandOffset;

    private int titleTranslation;

    private int buttonTranslation;

    private FirebaseAuth auth;

    private FirebaseAnalytics analytics;

    private HashMap<Integer, View> viewCache;

    /**
     * Static accessors that give other classes the auth instance and the route to the main screen.
     */
    public static final FirebaseAuth getAuth(OnBoardingActivity activity) {
        return activity.auth;
    }

    public static final void launchMain(OnBoardingActivity activity) {
        activity.openMainActivity();
    }

    /**
     * Runs in onCreate, before any sign-in can start, because onActivityResult logs through
     * analytics.
     */
    private final void initFirebase() {
        this.auth = FirebaseAuth.getInstance();
        this.analytics = FirebaseAnalytics.getInstance(this);
    }

    private final void setupButtonListener() {
        Button getStartedButton = (Button)this.findCachedView(ViewIds.getStarted);
        getStartedButton.setOnClickListener(new OnBoardingSignInListener(this));
    }

    /**
     * Needs the offsets from onWindowFocusChanged. The set runs in this order: the title slides
     * down after a 500 ms delay, the line expands, the progress fills from 0 to 100, the four
     * subtitles drop in and fade one after another, and then the button slides up.
     */
    private final void startAnimations() {
        ObjectAnimator auxiliumFade = ObjectAnimator.ofFloat(this.findCachedView(ViewIds.auxiliumTitle), View.TRANSLATION_Y, new float[]{0.0F, this.titleTranslation});
        auxiliumFade.setStartDelay(500L);
        auxiliumFade.setDuration(1500);
        // Starts at 1 and overshoots the measured offset by 10, so an offset of 200 animates from
        // 1 to 210.
        ValueAnimator expandAuxilium = ValueAnimator.ofInt(new int[]{1, this.expandOffset + 10});
        expandAuxilium.setDuration(1000L);
        expandAuxilium.addUpdateListener(new ExpandLineListener(this));
        ValueAnimator progress = ValueAnimator.ofInt(new int[]{0, 100});
        progress.setDuration(1500L);
        progress.addUpdateListener(new ProgressAnimListener(this));
        // Shared by all four subtitle animators: each subtitle slides down from 40 above its place
        // and fades in from transparent.
        PropertyValuesHolder slideDown = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, new float[]{-40.0F, 0.0F});
        PropertyValuesHolder fadeIn = PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{0.0F, 1.0F});
        ObjectAnimator subtitle1 = ObjectAnimator.ofPropertyValuesHolder(this.findCachedView(ViewIds.subtitle1), new PropertyValuesHolder[]{slideDown, fadeIn});
        subtitle1.setStartDelay(500L);
        subtitle1.setDuration(500L);
        ObjectAnimator subtitle2 = ObjectAnimator.ofPropertyValuesHolder(this.findCachedView(ViewIds.subtitle2), new PropertyValuesHolder[]{slideDown, fadeIn});
        subtitle2.setStartDelay(200L);
        subtitle2.setDuration(500L);
        ObjectAnimator subtitle3 = ObjectAnimator.ofPropertyValuesHolder(this.findCachedView(ViewIds.subtitle3), new PropertyValuesHolder[]{slideDown, fadeIn});
        subtitle3.setStartDelay(200L);
        subtitle3.setDuration(500L);
        ObjectAnimator subtitle4 = ObjectAnimator.ofPropertyValuesHolder(this.findCachedView(ViewIds.subtitle4), new PropertyValuesHolder[]{slideDown, fadeIn});
        subtitle4.setStartDelay(200L);
        subtitle4.setDuration(500L);
        ObjectAnimator getStartedButton = ObjectAnimator.ofFloat(this.findCachedView(ViewIds.getStarted), View.TRANSLATION_Y, new float[]{0.0F, this.buttonTranslation});
        getStartedButton.setDuration(1000L);
        AnimatorSet sequence = new AnimatorSet();
        sequence.play(expandAuxilium).after(auxiliumFade).before(progress);
        sequence.play(subtitle1).before(subtitle2).after(progress);
        sequence.play(subtitle3).after(subtitle2).before(subtitle4);
        sequence.play(getStartedButton).after(subtitle4);
        sequence.start();
    }

    private final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // Clearing the task drops this screen from the back stack, so Back from the main screen
        // does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
    }

    /**
     * Looks up a view once per id. A null from findViewById is stored, but since get then returns
     * null, the lookup is retried on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MainActivity.REQUEST_SIGN_IN) {
            IdpResponse response = IdpResponse.fromResultIntent(data);
            // A cancel with a null response shows nothing; any other failure shows the generic
            // error dialog.
            if (resultCode == RESULT_OK) {
                (new AnalyticsEvents()).logSignUp(this.analytics, "Google Account - OnBoarding");
                openMainActivity();
            } else if (response != null) {
                AlertDialog.Builder accErrorDialogBuilder = new AlertDialog.Builder(this);
                accErrorDialogBuilder.setMessage(this.getString(R.string.common_an_error_occured));
                accErrorDialogBuilder.setPositiveButton("OK", DismissDialogClickListener.instance);
                AlertDialog errorDialog = accErrorDialogBuilder.create();
                errorDialog.show();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupButtonListener looks up the button in it.
        this.setContentView(R.layout.activity_on_boarding_layout);
        this.initFirebase();
        this.setupButtonListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Waits for window focus because positions and heights are zero before layout. The flag
        // stops a later focus change, such as returning from sign-in, from rerunning the
        // animation.
        if (!this.laidOut) {
            this.laidOut = true;
            ProgressBar logo = (ProgressBar)this.findCachedView(ViewIds.auxiliumLogo);
            int logYLoc = ViewUtilsKt.getYLocation(logo);
            View expandableLine = this.findCachedView(ViewIds.expandableLine);
            // For example, a logo at 900 and a line at 700 give an offset of 200.
            this.expandOffset = logYLoc - ViewUtilsKt.getYLocation(expandableLine);
            Guideline guideline = (Guideline)this.findCachedView(ViewIds.guideline2);
            int guide2Loc = ViewUtilsKt.getYLocation(guideline);
            guideline = (Guideline)this.findCachedView(ViewIds.guideline4);
            int titleGap = guide2Loc - ViewUtilsKt.getYLocation(guideline);
            TextView title = (TextView)this.findCachedView(ViewIds.auxiliumTitle);
            // The guideline gap less half the title height: a 300 gap and a 60-high title give
            // 270.
            this.titleTranslation = titleGap - title.getHeight() / 2;
            Guideline lowerGuideline = (Guideline)this.findCachedView(ViewIds.guideline6);
            int guide6Loc = ViewUtilsKt.getYLocation(lowerGuideline);
            lowerGuideline = (Guideline)this.findCachedView(ViewIds.guideline3);
            int buttonGap = guide6Loc - ViewUtilsKt.getYLocation(lowerGuideline);
            Button button = (Button)this.findCachedView(ViewIds.getStarted);
            // Negated so the button moves up: a 400 gap and a 100-high button give -300.
            this.buttonTranslation = -(buttonGap - button.getHeight());
            this.startAnimations();
        }

    }
}
