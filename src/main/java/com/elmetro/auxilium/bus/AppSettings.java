package com.elmetro.auxilium.bus;

import com.elmetro.auxilium.duration.DurationUtils;
import com.elmetro.auxilium.preferences.AppPreferences;
import com.elmetro.auxilium.preferences.PreferencesWrapper;
import com.elmetro.auxilium.contacts.model.Contact;

import h.c.a.e_2;

/**
 * Single shared facade over one static preference store. Every getter reads the store again, so
 * nothing is cached here.
 */
public final class AppSettings
{

	private static final AppPreferences store = new PreferencesWrapper();

	public final long getLastSeenMillis()
	{
		return store.getLastSeenMillis();
	}

	// Maps the stored duration option to minutes; unknown options fall back to 5 minutes.
	public final long getRecordingDurationMillis()
	{
		// Index to minutes: 0→5 (300000 ms), 1→10, 2→15, 3→30, 4→45, 5→60 (3600000 ms). Negative
		// or larger indexes also give 5.
		int durationIndex = store.getRecordingDurationIndex();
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

	// Maps the stored size option to a value; unknown options fall back to 4.
	public final float getFontSize()
	{
		// For indexes 0 to 7 the value is index + 2, e.g. 0→2, 3→5, 7→9. Index 2 reaches 4 through
		// the fallback.
		int sizeIndex = store.getFontSizeIndex();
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

	public final int getLaunchCount()
	{
		return store.getLaunchCount();
	}

	public final boolean isExpired()
	{
		// Strictly after the expiry time. At exactly the expiry millisecond, this and the time
		// test in isActive are both false. Premium has no effect here.
		return System.currentTimeMillis() > store.getExpiryMillis();
	}

	public final boolean isFeatureEnabled(FeatureType feature)
	{
		e_2.b(feature, "enum");
		boolean enabled;
		// Every FeatureType has its own stored toggle, and no case falls through to another.
		switch (feature) {
		case SMS:
			enabled = store.isSmsEnabled();
			break;

		case LOCATION:
			enabled = store.isLocationEnabled();
			break;

		case AUDIO:
			enabled = store.isAudioEnabled();
			break;

		case PHOTO:
			enabled = store.isPhotoEnabled();
			break;

		case VIDEO:
			enabled = store.isVideoEnabled();
			break;

		case CALL:
			enabled = store.isCallEnabled();
			break;

		default:
			throw new h.c_2();
		}

		return enabled;
	}

	public final boolean isFirstRun()
	{
		return store.isFirstRun();
	}

	public final void setNotificationsEnabled(boolean enabled)
	{
		store.setNotificationsEnabled(enabled);
	}

	public final void setTimeoutMillis(long millis)
	{
		store.setTimeoutMillis(millis);
	}

	public final boolean isDarkMode()
	{
		return store.isDarkMode();
	}

	public final boolean isActive()
	{
		// Premium makes this true whatever the expiry time.
		return store.isPremium() || System.currentTimeMillis() < store.getExpiryMillis();
	}

	public final boolean isAdsRemoved()
	{
		return store.isAdsRemoved();
	}

	public final String getSharedText()
	{
		return store.getSharedText();
	}

	// Splits a value of the form ".1.<first>.2.<second>.3.<third>" into its three parts.
	public final Contact parseShareData(String value) {
		e_2.b(value, "value");
		// The + 3 skips each three-character marker, and the parts reach Contact in the order
		// email, name, number. Example: ".1.x.2.y.3.z" gives "x", "y", "z".
		String email = value.substring(
				h.e.c_2.a(value, ".1.", 0, false, 6, null) + 3,
				h.e.c_2.a(value, ".2.", 0, false, 6, null));
		e_2.a(email, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
		String name = value.substring(
				h.e.c_2.a(value, ".2.", 0, false, 6, null) + 3,
				h.e.c_2.a(value, ".3.", 0, false, 6, null));
		e_2.a(name, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
		String number = value.substring(
				h.e.c_2.a(value, ".3.", 0, false, 6, null) + 3,
				value.length());
		e_2.a(number, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
		return new Contact(email, name, number);
	}

	public final String getDefaultMessage()
	{
		return store.getDefaultMessage();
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
