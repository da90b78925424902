package com.elmetro.auxilium.bus;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.elmetro.auxilium.R;

import h.c.a.e_2;

public final class UserNames
{
	public static final UserNames instance = new UserNames();

	private UserNames()
	{
	}

	/**
	 * Uses the signed-in user's display name. Falls back to the email_your_friend string when no
	 * user is signed in or the user has no display name.
	 */
	public final String getDisplayName(Context context)
	{
		e_2.b(context, "context");
		FirebaseAuth auth = FirebaseAuth.getInstance();
		e_2.a(auth, "FirebaseAuth\n            .getInstance()");
		FirebaseUser currentUser = auth.getCurrentUser();
		String displayName;
		if (currentUser != null && (displayName = currentUser.getDisplayName()) != null) {
			return displayName;
		} else {
			displayName = context.getString(R.string.email_your_friend);
			e_2.a(displayName, "context.getString(R.string.email_your_friend)");
			return displayName;
		}
	}

}
