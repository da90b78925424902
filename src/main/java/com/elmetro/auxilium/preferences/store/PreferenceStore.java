/*
 * Contract for the app's persisted settings, each exposed as a typed setter and getter pair;
 * AuxiliumPreferences stores them in SharedPreferences and PreferencesWrapper forwards to that
 * store. Implementations choose the value returned when a setting was never written.
 */
package com.elmetro.auxilium.preferences.store;

public interface PreferenceStore {

    void setAudioDuration(int aInt);

    void setSessionTime(long lng);

    void setContact1(String value);

    void setSession(boolean bln);

    boolean getSession();

    /**
     * In AuxiliumPreferences the three String getters return an empty string, never null, when
     * unset.
     */
    String getContact2();

    void setProgress(int i);

    void setFreeTrial(long lng);

    void setContact2(String value);

    void setSms(boolean bln);

    long getFreeTrial();

    void setShakeProgress(int i);

    void setMessage(String value);

    void setProVersion(boolean bln);

    long getSessionTime();

    void setVideo(boolean bln);

    void setWidget(boolean bln);

    boolean getWidget();

    void setPhoto(boolean bln);

    boolean getProVersion();

    void setPower(boolean bln);

    boolean getShake();

    String getMessage();

    int getShakeProgress();

    void setLocation(boolean bln);

    int getProgress();

    void setCall(boolean bln);

    void setFreeTrialNotice(boolean bln);

    boolean getPhoto();

    void setAudio(boolean bln);

    boolean getLocation();

    void setShake(boolean bln);

    boolean getCall();

    int getAudioDuration();

    boolean getFreeTrialNotice();

    boolean getVideo();

    boolean getPower();

    String getContact1();

    boolean getAudio();

    boolean getSms();
}
