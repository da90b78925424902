/*
 * State holder behind MainActivity: a few fields live in memory and reset with the object, while
 * every accessor for the session, contacts, actions, pro version and free trial reads or writes
 * the AppPreferences it was given. Nothing is cached, so each getter reflects the store at the
 * moment of the call, and two instances sharing one store see each other's writes.
 */
package com.elmetro.auxilium.main;

import com.elmetro.auxilium.preferences.AppPreferences;
import com.elmetro.auxilium.preferences.PreferencesWrapper;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * MainActivity's state: the tab titles, the press of the dove button and whether the session
 * sheet shows are held here; everything else is read from or written to dataManager:
 * hasPendingAlert/setRecordingEnabled is the pro version and isValid the free trial's end.
 */
public final class SessionState {
    private final String[] tabTitleList;
    /**
     * Store that every persistent answer comes from; set at construction and never replaced.
     */
    private final AppPreferences dataManager;
    private boolean active;
    /**
     * Press start and end are raw timestamps set by the caller; nothing here checks their order or
     * unit.
     */
    private long pressStartTime;
    private long pressEndTime;
    private boolean pressing;

    public SessionState(String[] tabTitleList, AppPreferences dataManager) {
        this.tabTitleList = tabTitleList;
        this.dataManager = dataManager;
    }

    /**
     * Falls back to a {@link PreferencesWrapper} when bit 1 of {@code defaults} is set.
     */
    public SessionState(String[] tabTitleList, AppPreferences dataManager, int defaults,
            DefaultConstructorMarker marker) {
        // Kotlin default-argument constructor: for example defaults 2 discards the passed store
        // and uses a new PreferencesWrapper, while defaults 0 keeps the store given.
        this(tabTitleList, (defaults & 2) != 0 ? new PreferencesWrapper() : dataManager);
    }

    public final String[] getTabTitleList() {
        return this.tabTitleList;
    }

    public final boolean isWidgetEnabled() {
        return this.dataManager.getWidget();
    }

    public final boolean hasPendingAlert() {
        return this.dataManager.getProVersion();
    }

    public final void setRecordingEnabled(boolean enabled) {
        this.dataManager.setProVersion(enabled);
    }

    /**
     * True while time is before the end of the free trial.
     */
    public final boolean isValid(long time) {
        // Example: with a stored trial end of 1000, time 999 gives true and time 1000 gives false,
        // so the end itself is already outside the trial.
        return time < this.dataManager.getFreeTrial();
    }

    /**
     * time defaults to now when bit 0 of {@code defaults} is set.
     */
    public static boolean isValid$default(SessionState state, long time, int defaults, Object marker) {
        if ((defaults & 1) != 0) {
            // Example: isValid$default(state, 0L, 1, null) ignores the 0 and checks the current
            // clock; with defaults 0 the given time is used as is.
            time = System.currentTimeMillis();
        }
        return state.isValid(time);
    }

    public final boolean isInGracePeriod() {
        // Either the pro flag or an unexpired trial is enough; the pro flag is read first, so the
        // clock is consulted only when it is off.
        return hasPendingAlert() || isValid$default(this, 0L, 1, null);
    }

    public final boolean isFreeTrialNotice() {
        return this.dataManager.getFreeTrialNotice();
    }

    public final void setFreeTrialNotice(boolean notice) {
        this.dataManager.setFreeTrialNotice(notice);
    }

    public final String getContact1() {
        return this.dataManager.getContact1();
    }

    public final String getMessage() {
        return this.dataManager.getMessage();
    }

    public final boolean hasAnyActionEnabled() {
        // True when at least one of the six action switches is on; evaluation stops at the first
        // one that is.
        return this.dataManager.getSms() || this.dataManager.getLocation() || this.dataManager.getAudio()
                || this.dataManager.getPhoto() || this.dataManager.getVideo() || this.dataManager.getCall();
    }

    public final boolean isSessionRunning() {
        return this.dataManager.getSession();
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final long getPressStartTime() {
        return this.pressStartTime;
    }

    public final void setPressStartTime(long time) {
        this.pressStartTime = time;
    }

    public final long getPressEndTime() {
        return this.pressEndTime;
    }

    public final void setPressEndTime(long time) {
        this.pressEndTime = time;
    }

    public final boolean isPressing() {
        return this.pressing;
    }

    public final void setPressing(boolean pressing) {
        this.pressing = pressing;
    }
}
