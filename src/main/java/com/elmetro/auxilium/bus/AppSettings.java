/*
 * Reads and writes user settings through one static AppPreferences store. It turns stored option
 * indexes into alert intervals and shake thresholds. It also combines the pro flag with a
 * free-trial end time to decide whether the app is usable. Callers reach it through the static
 * instance field. No method caches a value, so each getter reflects the store at the moment of the
 * call.
 */
package com.elmetro.auxilium.bus;

import com.elmetro.auxilium.duration.DurationUtils;
import com.elmetro.auxilium.preferences.AppPreferences;
import com.elmetro.auxilium.preferences.PreferencesWrapper;
import com.elmetro.auxilium.contacts.model.Contact;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class AppSettings
{

	/**
	 * Shared by every accessor; all reads and writes go straight through to it.
	 */
	private static final AppPreferences store = new PreferencesWrapper();

	public final long getSessionTime()
	{
		return store.getSessionTime();
	}

	// Maps the stored alert frequency option to its interval; unknown options fall back to 5 minutes.
	public final long getFrequencyMillis()
	{
		int durationIndex = store.getProgress();
		// Example: index 3 gives minutesToMillis(30) = 1,800,000 ms. Index 6, or any negative
		// value, falls through to the same 5 minutes as index 0.
		return durationIndex != 0 ?
				(durationIndex != 1 ?
						(durationIndex != 2 ?
								(durationIndex != 3 ?
										(durationIndex != 4 ?
												(durationIndex != 5 ?
														DurationUtils
																.minutesToMillis(
																		5) :
														DurationUtils
																.minutesToMillis(
																		60)) :
												DurationUtils
														.minutesToMillis(
																45)) :
										DurationUtils
												.minutesToMillis(
														30)) :
								DurationUtils
										.minutesToMillis(
												15)) :
				DurationUtils.minutesToMillis(
						10)) :
				DurationUtils.minutesToMillis(
						5);
	}

	// Maps the stored shake sensitivity option to a g-force threshold; unknown options fall back to 4.
	public final float getShakeThreshold()
	{
		int sizeIndex = store.getShakeProgress();
		// The checks run out of numeric order. 0 gives 2, 1 gives 3, 3 gives 5, 4 gives 6, 5 gives
		// 7, 6 gives 8 and 7 gives 9. Index 2 reaches the fallback and also yields 4.
		return (float) (sizeIndex != 5 ?
				(sizeIndex != 6 ?
						(sizeIndex != 7 ?
								(sizeIndex != 3 ?
										(sizeIndex != 4 ?
												(sizeIndex != 0 ?
														(sizeIndex != 1 ?
																4 :
																3) :
														2) :
												6) :
										5) :
								9) :
						8) :
				7);
	}

	public final int getAudioDuration()
	{
		return store.getAudioDuration();
	}

	public final boolean isExpired()
	{
		// The trial value is compared as epoch milliseconds, and expiry needs the clock to be
		// strictly past it.
		return System.currentTimeMillis() > store.getFreeTrial();
	}

	public final boolean isFeatureEnabled(FeatureType feature)
	{
		Intrinsics.checkParameterIsNotNull(feature, "enum");
		boolean enabled;
		switch (feature) {
		case SMS:
			enabled = store.getSms();
			break;

		case LOCATION:
			enabled = store.getLocation();
			break;

		case AUDIO:
			enabled = store.getAudio();
			break;

		case PHOTO:
			enabled = store.getPhoto();
			break;

		case VIDEO:
			enabled = store.getVideo();
			break;

		case CALL:
			enabled = store.getCall();
			break;

		default:
			// Reached only by a constant with no case here, since null is rejected above. Adding a
			// FeatureType constant without a branch makes this throw.
			throw new NoWhenBranchMatchedException();
		}

		return enabled;
	}

	public final boolean isFirstRun()
	{
		return store.getFreeTrialNotice();
	}

	public final void setSession(boolean running)
	{
		store.setSession(running);
	}

	public final void setSessionTime(long millis)
	{
		store.setSessionTime(millis);
	}

	public final boolean isShakeEnabled()
	{
		return store.getShake();
	}

	public final boolean isActive()
	{
		// At exactly the trial end time, this and isExpired are both false when the pro flag is
		// unset.
		return store.getProVersion() || System.currentTimeMillis() < store.getFreeTrial();
	}

	public final boolean isAdsRemoved()
	{
		return store.getProVersion();
	}

	public final String getContact1()
	{
		return store.getContact1();
	}

	// Splits a value of the form ".1.<first>.2.<second>.3.<third>" into its three parts.
	public final Contact parseContact(String value) {
		Intrinsics.checkParameterIsNotNull(value, "value");
		String email = value.substring(
				value.indexOf(".1.") + 3,
				value.indexOf(".2."));
		Intrinsics.checkExpressionValueIsNotNull(email, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
		String name = value.substring(
				value.indexOf(".2.") + 3,
				value.indexOf(".3."));
		Intrinsics.checkExpressionValueIsNotNull(name, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
		String number = value.substring(
				value.indexOf(".3.") + 3,
				value.length());
		Intrinsics.checkExpressionValueIsNotNull(number, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
		return new Contact(email, name, number);
	}

	public final String getMessage()
	{
		return store.getMessage();
	}

	public final String getErrorMessage()
	{
		return store.getMessage();
	}

	public static final AppSettings instance = new AppSettings();

	private AppSettings()
	{
	}
}
