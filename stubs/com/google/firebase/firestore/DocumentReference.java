// Replacement for Firebase Firestore DocumentReference: reads, writes and snapshot listeners on one in-memory document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** Replaces the whole document with the fields of a bean or map. */
    public Task<Void> set(Object data) {
        firestore.write(path, CustomClassMapper.toMap(data));
        return Tasks.forResult(null);
    }

    /** Changes only the given fields; fails when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> current;
        synchronized (firestore) {
            current = firestore.server.get(path);
            if (current == null) {
                return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
            }
            current = new LinkedHashMap<>(current);
            current.putAll(CustomClassMapper.toMap(data));
            firestore.write(path, current);
        }
        return Tasks.forResult(null);
    }

    /** CACHE answers from the local cache only (failing when the document was never read); DEFAULT and SERVER read the server and fill the cache. */
    public Task<DocumentSnapshot> get(Source source) {
        synchronized (firestore) {
            Map<String, Object> data;
            if (source == Source.CACHE) {
                if (!firestore.cache.containsKey(path)) {
                    return Tasks.forException(new FirebaseFirestoreException("UNAVAILABLE: Failed to get document from cache: " + path));
                }
                data = firestore.cache.get(path);
            } else {
                data = firestore.server.get(path);
                firestore.cache.put(path, data == null ? null : new LinkedHashMap<>(data));
            }
            return Tasks.forResult(new DocumentSnapshot(path, data == null ? null : new LinkedHashMap<>(data)));
        }
    }

    /** The listener gets the current document on the main looper, then again after every write to it. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        Object[] registration = {path, listener};
        synchronized (firestore) {
            firestore.listeners.add(registration);
        }
        firestore.deliver(registration);
        return () -> {
            synchronized (firestore) {
                firestore.listeners.remove(registration);
            }
        };
    }
}
