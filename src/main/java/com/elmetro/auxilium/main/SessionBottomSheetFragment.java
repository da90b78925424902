/*
 * Bottom sheet that shows the session countdown and restarts it after every alert. onCreate starts
 * a session through MainService only on a first creation with a trigger; onViewCreated wires the
 * stop button, subscribes to the event bus and starts the countdown from the stored start;
 * onDestroyView drops the subscriptions and the timer. The timer lives only while the view exists,
 * while the session flag and start time live in AppSettings, so a reopened sheet resumes at the
 * same point of the cycle.
 */
package com.elmetro.auxilium.main;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.elmetro.auxilium.R;
import com.elmetro.auxilium.ViewIds;
import com.elmetro.auxilium.bus.AppSettings;
import com.elmetro.auxilium.bus.EventBus;
import com.elmetro.auxilium.service.MainService;
import com.elmetro.auxilium.shake.event.DeactivateEvent;
import com.elmetro.auxilium.shake.event.SessionEndedEvent;
import com.elmetro.auxilium.thumbnail.TimeFormatter;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The running session: counts down to the next alert, sends it when the countdown ends and starts
 * over, until stopSession ends the session. A trigger ("main", "widget") starts a new session; a
 * null trigger shows the one already running.
 */
public final class SessionBottomSheetFragment extends BottomSheetDialogFragment {
    private static final String TRIGGER_KEY = "TRIGGER";

    /**
     * Map from view id to found view, built lazily by findCachedView and cleared in onDestroyView
     * so views of a destroyed layout are not reused.
     */
    private HashMap viewCache;
    /**
     * Holds the bus subscriptions made in onViewCreated so onDestroyView can drop them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private CountDownTimer countdown;
    /**
     * Taken once in onCreate; the timer's MainService calls use it rather than the fragment.
     */
    private Context appContext;

    public static final SessionBottomSheetFragment.Companion Companion = new SessionBottomSheetFragment.Companion(null);

    /**
     * Restarts the countdown from the stored session start.
     */
    public static final void resumeCountdownFrom(SessionBottomSheetFragment sheet) {
        long interval = AppSettings.instance.getFrequencyMillis();
        long elapsed = System.currentTimeMillis() - AppSettings.instance.getSessionTime();
        // Example: an interval of 60000 ms and 150000 ms since the start give 150000 % 60000 =
        // 30000 ms into the current cycle, so 30000 ms remain until the next alert; exactly on a
        // cycle boundary the remainder is 0 and a full interval is counted.
        sheet.startCountdown(interval - elapsed % interval);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        this.appContext = requireContext().getApplicationContext();
        Bundle arguments = this.getArguments();
        // A recreated sheet finds its session already running.
        if (savedInstanceState == null && arguments != null && arguments.getString(TRIGGER_KEY) != null) {
            // Starting the session also sends the first alert, so this runs once per new trigger
            // and not again when the fragment is recreated.
            MainService.startSession(this.appContext);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_session_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((Button)this.findCachedView(ViewIds.stopSession)).setOnClickListener(new ConfirmClickListener(this));
        this.disposables.add(EventBus.instance.getEvents().subscribe(new CloseEventConsumer<>(this)));
        // A SessionEndedEvent from anywhere on the bus ends the session here, for as long as the
        // subscription lives.
        this.disposables.add(EventBus.instance.getEvents().subscribe(event -> {
            if (event instanceof SessionEndedEvent) {
                this.endSession();
            }
        }));
        // Called here rather than in onCreate because onTick writes into the views, which exist
        // only from this point.
        resumeCountdownFrom(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear rather than dispose keeps the container usable if this same fragment instance
        // creates its view again.
        this.disposables.clear();
        // Without this the timer would keep ticking after the view is gone and, on finishing, send
        // an alert and schedule itself again.
        this.cancelCountdown();
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * The flag is cleared before DeactivateEvent is posted, so listeners reading AppSettings
     * already see no session.
     */
    private void endSession() {
        AppSettings.instance.setSession(false);
        this.cancelCountdown();
        EventBus.instance.post(new DeactivateEvent());
    }

    /**
     * Does nothing when no timer was started; a cancelled timer stays in the field until replaced.
     */
    private void cancelCountdown() {
        if (this.countdown != null) {
            this.countdown.cancel();
        }
    }

    private void startCountdown(final long millis) {
        // Cancelling first keeps at most one timer alive, so a restart from onFinish or
        // resumeCountdownFrom never leaves two cycles sending alerts.
        this.cancelCountdown();
        final long interval = AppSettings.instance.getFrequencyMillis();
        // Ticks once a second; the first run lasts the remainder of the current cycle, every later
        // run a full interval.
        this.countdown = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisLeft) {
                ((TextView)findCachedView(ViewIds.time)).setText(TimeFormatter.Companion.formatDuration(millisLeft));
                ((ProgressBar)findCachedView(ViewIds.progressBar)).setProgress(TimeFormatter.Companion.getPercentElapsed((int)interval, (int)millisLeft));
            }

            @Override
            public void onFinish() {
                // Each completed cycle sends exactly one alert, before the next cycle begins.
                MainService.sendAlert(appContext);
                // Restarts with the full interval, not a remainder, so cycles repeat until
                // endSession or onDestroyView cancels the timer.
                startCountdown(interval);
            }
        }.start();
    }

    /**
     * Finds a child of the fragment's root view once and caches it by id; returns null before
     * onCreateView or after the view is gone, and a lookup that found nothing is searched again
     * next time because the stored null reads as absent.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cached = (View)this.viewCache.get(Integer.valueOf(id));
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            cached = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), cached);
        }
        return cached;
    }

    /**
     * Factory for the sheet: the trigger becomes the TRIGGER argument that onCreate checks, and a
     * null trigger builds a sheet that only shows the running session.
     */
    public static final class Companion {
        public final SessionBottomSheetFragment newInstance(String trigger) {
            SessionBottomSheetFragment fragment = new SessionBottomSheetFragment();
            Bundle arguments = new Bundle();
            arguments.putString(TRIGGER_KEY, trigger);
            fragment.setArguments(arguments);
            return fragment;
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored; the static Companion field is built through this
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
