// Stand-in for FirebaseUI Auth (not served here): builds the intent that asks for the sign-in
// screen. No sign-in screen ships with the stand-in; a run or a test feeds the result back itself
// and signs the user in through the FirebaseAuth stand-in.
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.List;

public class AuthUI {
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.action.SIGN_IN";

    private static final AuthUI instance = new AuthUI();

    public static AuthUI getInstance() {
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {
        final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }
    }

    public static class SignInIntentBuilder {
        private List<IdpConfig> providers;
        private int logo;

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            this.providers = providers;
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        /**
         * In this stub the intent only names an action, with the logo and provider ids as extras,
         * each id overwriting the last. FirebaseUI's builder targets its own sign-in activity.
         */
        public Intent build() {
            Intent intent = new Intent(ACTION_SIGN_IN).putExtra("logo", logo);
            for (IdpConfig provider : providers) {
                intent.putExtra("provider", provider.providerId);
            }
            return intent;
        }
    }
}
