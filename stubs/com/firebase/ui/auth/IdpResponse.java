// Stand-in for FirebaseUI Auth's sign-in response (not served here): a result intent carries one
// under EXTRA_IDP_RESPONSE; backing out of sign-in gives none.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    public static final String EXTRA_IDP_RESPONSE = "extra_idp_response";

    private IdpResponse() {
    }

    public static IdpResponse fromResultIntent(Intent data) {
        // Gives an empty response; FirebaseUI returns the stored one.
        return data != null && data.hasExtra(EXTRA_IDP_RESPONSE) ? new IdpResponse() : null;
    }
}
