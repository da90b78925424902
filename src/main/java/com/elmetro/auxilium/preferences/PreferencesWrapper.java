/*
 * Implements AppPreferences by forwarding every getter and setter unchanged to the
 * AuxiliumPreferences singleton, adding no caching, validation or defaults of its own. Reads and
 * writes through any wrapper instance therefore reach the same SharedPreferences file, so a value
 * set through one wrapper is visible to every other wrapper and to direct users of
 * AuxiliumPreferences.INSTANCE. Defaults for unset keys, such as 20000 for audio duration or 2 for
 * the progress values, come from that store.
 */
package com.elmetro.auxilium.preferences;

import com.elmetro.auxilium.preferences.store.AuxiliumPreferences;
import com.elmetro.auxilium.preferences.store.PreferenceStore;

public final class PreferencesWrapper implements AppPreferences {

    /**
     * Initializing this field loads AuxiliumPreferences, whose static fields call
     * AuxiliumApplication.getInstance(), so a wrapper should only be created once the application
     * instance is available.
     */
    private final PreferenceStore store = AuxiliumPreferences.INSTANCE;

    @Override
    public void setAudioDuration(int value) {
        // Forwarded as-is; the store does not check the range, so a negative duration is saved
        // too.
        store.setAudioDuration(value);
    }

    @Override
    public void setSessionTime(long value) {
        store.setSessionTime(value);
    }

    @Override
    public void setContact1(String value) {
        // Strings are saved as passed; if null is stored, later reads through getContact1 return
        // an empty string.
        store.setContact1(value);
    }

    @Override
    public void setSession(boolean value) {
        store.setSession(value);
    }

    @Override
    public boolean getSession() {
        // Unset reads false here and for every other boolean setting except the free-trial notice,
        // which defaults to true.
        return store.getSession();
    }

    @Override
    public String getContact2() {
        return store.getContact2();
    }

    @Override
    public void setProgress(int value) {
        store.setProgress(value);
    }

    @Override
    public void setFreeTrial(long value) {
        store.setFreeTrial(value);
    }

    @Override
    public void setContact2(String value) {
        store.setContact2(value);
    }

    @Override
    public void setSms(boolean value) {
        store.setSms(value);
    }

    @Override
    public long getFreeTrial() {
        // Returns 0 when never set, as getSessionTime does.
        return store.getFreeTrial();
    }

    @Override
    public void setShakeProgress(int value) {
        store.setShakeProgress(value);
    }

    @Override
    public void setMessage(String value) {
        store.setMessage(value);
    }

    @Override
    public void setProVersion(boolean value) {
        store.setProVersion(value);
    }

    @Override
    public long getSessionTime() {
        return store.getSessionTime();
    }

    @Override
    public void setVideo(boolean value) {
        store.setVideo(value);
    }

    @Override
    public void setWidget(boolean value) {
        store.setWidget(value);
    }

    @Override
    public boolean getWidget() {
        return store.getWidget();
    }

    @Override
    public void setPhoto(boolean value) {
        store.setPhoto(value);
    }

    @Override
    public boolean getProVersion() {
        return store.getProVersion();
    }

    @Override
    public void setPower(boolean value) {
        store.setPower(value);
    }

    @Override
    public boolean getShake() {
        return store.getShake();
    }

    @Override
    public String getMessage() {
        return store.getMessage();
    }

    @Override
    public int getShakeProgress() {
        // An unset value reads as 2, as does getProgress.
        return store.getShakeProgress();
    }

    @Override
    public void setLocation(boolean value) {
        store.setLocation(value);
    }

    @Override
    public int getProgress() {
        return store.getProgress();
    }

    @Override
    public void setCall(boolean value) {
        store.setCall(value);
    }

    @Override
    public void setFreeTrialNotice(boolean value) {
        store.setFreeTrialNotice(value);
    }

    @Override
    public boolean getPhoto() {
        return store.getPhoto();
    }

    @Override
    public void setAudio(boolean value) {
        store.setAudio(value);
    }

    @Override
    public boolean getLocation() {
        return store.getLocation();
    }

    @Override
    public void setShake(boolean value) {
        store.setShake(value);
    }

    @Override
    public boolean getCall() {
        return store.getCall();
    }

    @Override
    public int getAudioDuration() {
        return store.getAudioDuration();
    }

    @Override
    public boolean getFreeTrialNotice() {
        return store.getFreeTrialNotice();
    }

    @Override
    public boolean getVideo() {
        return store.getVideo();
    }

    @Override
    public boolean getPower() {
        return store.getPower();
    }

    @Override
    public String getContact1() {
        return store.getContact1();
    }

    @Override
    public boolean getAudio() {
        return store.getAudio();
    }

    @Override
    public boolean getSms() {
        return store.getSms();
    }

}
