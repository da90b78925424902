/*
 * Sends fixed-name Firebase Analytics events. Every method first rejects a null FirebaseAnalytics
 * or string argument through Intrinsics checks. It then either builds a Bundle of string
 * parameters or passes none, and calls logEvent. No state is shared between calls, so the caller
 * supplies the analytics instance each time and the methods may run in any order.
 */
package com.elmetro.auxilium.bus;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEvents
{

	/**
	 * Companion has a private constructor and no members, so this field holds its only instance.
	 */
	public static final Companion Companion = new Companion();

	public final void logPurchase(FirebaseAnalytics firebaseAnalytics)
	{
		Intrinsics.checkParameterIsNotNull(firebaseAnalytics, "firebaseAnalytics");
		// A null Bundle sends the event with no parameters; session_started below is sent the same
		// way.
		firebaseAnalytics.logEvent("purchase", null);
	}

	public final void logItemSelected(FirebaseAnalytics firebaseAnalytics, String itemName,
			String itemCategory, String itemListName)
	{
		Intrinsics.checkParameterIsNotNull(firebaseAnalytics, "firebaseAnalytics");
		Intrinsics.checkParameterIsNotNull(itemName, "itemName");
		Intrinsics.checkParameterIsNotNull(itemCategory, "itemCategory");
		Intrinsics.checkParameterIsNotNull(itemListName, "itemListName");
		Bundle bundle = new Bundle();
		bundle.putString("item_name", itemName);
		bundle.putString("item_category", itemCategory);
		bundle.putString("item_list", itemListName);
		firebaseAnalytics.logEvent("item_selected", bundle);
	}

	public final void logSessionStart(FirebaseAnalytics firebaseAnalytics)
	{
		Intrinsics.checkParameterIsNotNull(firebaseAnalytics, "firebaseAnalytics");
		firebaseAnalytics.logEvent("session_started", null);
	}

	public final void logShare(FirebaseAnalytics firebaseAnalytics)
	{
		Intrinsics.checkParameterIsNotNull(firebaseAnalytics, "firebaseAnalytics");
		Bundle bundle = new Bundle();
		bundle.putString("content_type", "Auxilium app");
		// item_id is the four-character text "null", not an absent value.
		bundle.putString("item_id", "null");
		bundle.putString("method", "Settings - Share");
		firebaseAnalytics.logEvent("share", bundle);
	}

	public final void logSignUp(FirebaseAnalytics firebaseAnalytics, String method)
	{
		Intrinsics.checkParameterIsNotNull(firebaseAnalytics, "firebaseAnalytics");
		Intrinsics.checkParameterIsNotNull(method, "method");
		Bundle bundle = new Bundle();
		bundle.putString("method", method);
		firebaseAnalytics.logEvent("sign_up", bundle);
	}

	public static final class Companion
	{
		private Companion()
		{
		}
	}
}
