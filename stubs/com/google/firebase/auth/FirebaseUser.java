// Stand-in for Firebase Auth's signed-in user (not served here): an e-mail and a display name.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String email;
    private final String displayName;

    /**
     * Firebase Auth's FirebaseUser is abstract; users come from sign-in.
     */
    public FirebaseUser(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
