/*
 * Chooses a name to show for the current user. getDisplayName returns the signed-in Firebase
 * user's display name. It falls back to the email_your_friend string resource when no user is
 * signed in or the user has no display name.
 */
package com.elmetro.auxilium.bus;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.elmetro.auxilium.R;

import kotlin.jvm.internal.Intrinsics;

public final class UserNames
{
	public static final UserNames instance = new UserNames();

	private UserNames()
	{
	}

	public final String getDisplayName(Context context)
	{
		Intrinsics.checkParameterIsNotNull(context, "context");
		FirebaseAuth auth = FirebaseAuth.getInstance();
		Intrinsics.checkExpressionValueIsNotNull(auth, "FirebaseAuth\n            .getInstance()");
		FirebaseUser currentUser = auth.getCurrentUser();
		String displayName;
		// The assignment inside the condition runs only when a user exists, and a null name falls
		// through to the else branch.
		if (currentUser != null && (displayName = currentUser.getDisplayName()) != null) {
			return displayName;
		} else {
			displayName = context.getString(R.string.email_your_friend);
			Intrinsics.checkExpressionValueIsNotNull(displayName, "context.getString(R.string.email_your_friend)");
			return displayName;
		}
	}

}
