// Stand-in for Cloud Firestore's document reference (not served here), over the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    /** Writes the whole document, creating it. */
    public Task<Void> set(Map<String, Object> data) {
        store.documents.put(path, new HashMap<>(data));
        // Already complete, unlike Firestore's pending write task.
        return Tasks.forResult(null);
    }

    /** Merges the fields into the document; fails, as Firestore does, when it does not exist. */
    public Task<Void> update(Map<String, Object> fields) {
        Map<String, Object> document = store.documents.get(path);
        if (document == null) {
            return Tasks.forException(new IllegalStateException("NOT_FOUND: " + path));
        }
        // FieldValue sentinels are stored as they are, not turned into server times as Firestore
        // does.
        document.putAll(fields);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        Map<String, Object> document = store.documents.get(path);
        return Tasks.forResult(new DocumentSnapshot(document == null ? null : new HashMap<>(document)));
    }
}
