// Stand-in for Cloud Firestore's field value sentinels (not served here).
package com.google.firebase.firestore;

public class FieldValue {
    private FieldValue() {
    }

    /** Stands for the server's time, filled in as the write is stored. */
    public static FieldValue serverTimestamp() {
        return new FieldValue();
    }
}
