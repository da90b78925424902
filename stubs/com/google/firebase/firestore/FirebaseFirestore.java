// Stand-in for Cloud Firestore (not served here): an in-memory document store, one per process.
// Nothing creates a document in the "license" collection, so redeeming a licence key always fails.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    /**
     * Held only in memory and lost when the process ends.
     */
    final Map<String, Map<String, Object>> documents = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }
}
