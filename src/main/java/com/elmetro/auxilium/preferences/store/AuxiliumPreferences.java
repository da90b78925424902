/*
 * Singleton PreferenceStore backed by one private SharedPreferences file named
 * AUXILIUM_PREFERENCES, with one string key per setting. Each setter opens its own editor and
 * calls apply(), which updates the in-memory values at once and writes to disk in the background,
 * so consecutive setters are separate writes rather than one atomic batch. Each getter supplies a
 * fixed default for an unset key, and the string getters never return null.
 */
package com.elmetro.auxilium.preferences.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.elmetro.auxilium.AuxiliumApplication;

public final class AuxiliumPreferences implements PreferenceStore {

    /**
     * Initialized first among the static fields; the constructor is empty, so it reads neither
     * application nor preferences before they are set.
     */
    public static final AuxiliumPreferences INSTANCE = new AuxiliumPreferences();
    /**
     * Read once at class load, so the class must not be loaded before the application instance
     * exists, since the file lookup below uses it.
     */
    private static final AuxiliumApplication application = AuxiliumApplication.getInstance();
    /**
     * MODE_PRIVATE limits the file to this app. Each key is written with one type, and reading it
     * through a getter of another type throws ClassCastException.
     */
    private static SharedPreferences preferences = application.getSharedPreferences(
            "AUXILIUM_PREFERENCES", Context.MODE_PRIVATE);

    private AuxiliumPreferences() {
    }

    @Override
    public void setAudioDuration(int aInt) {
        // AUDIO_DURATION_KEY and SHAKE_PROGRESS_KEY carry a _KEY suffix unlike the other keys;
        // renaming any key string leaves values already on disk unreachable.
        preferences.edit().putInt(
                "AUDIO_DURATION_KEY",
                aInt
        ).apply();
    }

    @Override
    public void setSessionTime(long lng) {
        preferences.edit().putLong("SESSION_TIME", lng).apply();
    }

    @Override
    public void setContact1(String value) {
        // Passing null removes CONTACT1, so a later getContact1 returns the empty default.
        preferences.edit().putString("CONTACT1", value).apply();
    }

    @Override
    public void setSession(boolean bln) {
        preferences.edit().putBoolean("SESSION", bln).apply();
    }

    @Override
    public boolean getSession() {
        return preferences.getBoolean("SESSION", false);
    }

    @Override
    public String getContact2() {
        // The empty-string default covers an absent key, and the null check keeps the non-null
        // return for callers.
        String str = preferences.getString("CONTACT2", "");
        if (str != null) {
            return str;
        }
        return "";
    }

    @Override
    public void setProgress(int i) {
        preferences.edit().putInt("PROGRESS", i).apply();
    }

    @Override
    public void setFreeTrial(long lng) {
        preferences.edit().putLong("FREE_TRIAL", lng).apply();
    }

    @Override
    public void setContact2(String value) {
        preferences.edit().putString("CONTACT2", value).apply();
    }

    @Override
    public void setSms(boolean bln) {
        preferences.edit().putBoolean("SMS", bln).apply();
    }

    @Override
    public long getFreeTrial() {
        return preferences.getLong("FREE_TRIAL", 0);
    }

    @Override
    public void setShakeProgress(int i) {
        preferences.edit().putInt("SHAKE_PROGRESS_KEY", i).apply();
    }

    @Override
    public void setMessage(String value) {
        preferences.edit().putString("MESSAGE", value).apply();
    }

    @Override
    public void setProVersion(boolean bln) {
        preferences.edit().putBoolean("PRO_VERSION", bln).apply();
    }

    @Override
    public long getSessionTime() {
        return preferences.getLong("SESSION_TIME", 0);
    }

    @Override
    public void setVideo(boolean bln) {
        preferences.edit().putBoolean("VIDEO", bln).apply();
    }

    @Override
    public void setWidget(boolean bln) {
        preferences.edit().putBoolean("WIDGET", bln).apply();
    }

    @Override
    public boolean getWidget() {
        return preferences.getBoolean("WIDGET", false);
    }

    @Override
    public void setPhoto(boolean bln) {
        preferences.edit().putBoolean("PHOTO", bln).apply();
    }

    @Override
    public boolean getProVersion() {
        return preferences.getBoolean("PRO_VERSION", false);
    }

    @Override
    public void setPower(boolean bln) {
        preferences.edit().putBoolean("POWER", bln).apply();
    }

    @Override
    public boolean getShake() {
        return preferences.getBoolean("SHAKE", false);
    }

    @Override
    public String getMessage() {
        String str = preferences.getString("MESSAGE", "");
        if (str != null) {
            return str;
        }
        return "";
    }

    @Override
    public int getShakeProgress() {
        // Unset returns 2, the same default as PROGRESS, so callers see 2 until a value is first
        // saved.
        return preferences.getInt("SHAKE_PROGRESS_KEY", 2);
    }

    @Override
    public void setLocation(boolean bln) {
        preferences.edit().putBoolean("LOCATION", bln).apply();
    }

    @Override
    public int getProgress() {
        return preferences.getInt("PROGRESS", 2);
    }

    @Override
    public void setCall(boolean bln) {
        preferences.edit().putBoolean("CALL", bln).apply();
    }

    @Override
    public void setFreeTrialNotice(boolean bln) {
        preferences.edit().putBoolean("FREE_TRIAL_NOTICE", bln).apply();
    }

    @Override
    public boolean getPhoto() {
        return preferences.getBoolean("PHOTO", false);
    }

    @Override
    public void setAudio(boolean bln) {
        preferences.edit().putBoolean("AUDIO", bln).apply();
    }

    @Override
    public boolean getLocation() {
        return preferences.getBoolean("LOCATION", false);
    }

    @Override
    public void setShake(boolean bln) {
        preferences.edit().putBoolean("SHAKE", bln).apply();
    }

    @Override
    public boolean getCall() {
        return preferences.getBoolean("CALL", false);
    }

    @Override
    public int getAudioDuration() {
        // Unset returns 20000; the store applies no limit to what setAudioDuration wrote.
        return preferences.getInt("AUDIO_DURATION_KEY", 20000);
    }

    @Override
    public boolean getFreeTrialNotice() {
        // The only boolean defaulting to true, so a fresh install reads the free-trial notice as
        // on until it is set false.
        return preferences.getBoolean("FREE_TRIAL_NOTICE", true);
    }

    @Override
    public boolean getVideo() {
        return preferences.getBoolean("VIDEO", false);
    }

    @Override
    public boolean getPower() {
        return preferences.getBoolean("POWER", false);
    }

    @Override
    public String getContact1() {
        String str = preferences.getString("CONTACT1", "");
        if (str != null) {
            return str;
        }
        return "";
    }

    @Override
    public boolean getAudio() {
        return preferences.getBoolean("AUDIO", false);
    }

    @Override
    public boolean getSms() {
        return preferences.getBoolean("SMS", false);
    }
}
