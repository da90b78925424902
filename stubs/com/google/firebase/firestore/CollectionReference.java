// Stand-in for Cloud Firestore's collection reference (not served here).
package com.google.firebase.firestore;

public class CollectionReference {
    private final FirebaseFirestore store;
    private final String path;

    CollectionReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public DocumentReference document(String id) {
        // Joins without the path checks Firestore makes.
        return new DocumentReference(store, path + "/" + id);
    }
}
