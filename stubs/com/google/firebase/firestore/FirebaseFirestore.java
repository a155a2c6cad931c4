// Replacement for Firebase Firestore: an in-memory "server" seeded from the JSON file named by the system property firestore.seed, plus a local cache filled by server reads and writes.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Server documents by path "collection/id". */
    final TreeMap<String, Map<String, Object>> server = new TreeMap<>();
    /** Local cache by path; a null value records a document the server said does not exist. */
    final TreeMap<String, Map<String, Object>> cache = new TreeMap<>();
    final List<Object[]> listeners = new ArrayList<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            instance.loadSeed(System.getProperty("firestore.seed"));
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Nothing to set: the in-memory store has no disk cache. */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
    }

    private void loadSeed(String path) {
        if (path == null) return;
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> c = root.keys(); c.hasNext(); ) {
                String collection = c.next();
                JSONObject docs = root.getJSONObject(collection);
                for (Iterator<String> d = docs.keys(); d.hasNext(); ) {
                    String id = d.next();
                    server.put(collection + "/" + id, (Map<String, Object>) fromJson(docs.getJSONObject(id)));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read firestore.seed " + path, e);
        }
    }

    private static Object fromJson(Object v) throws Exception {
        if (v instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            JSONObject o = (JSONObject) v;
            for (Iterator<String> k = o.keys(); k.hasNext(); ) {
                String key = k.next();
                map.put(key, fromJson(o.get(key)));
            }
            return map;
        }
        if (v instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) list.add(fromJson(((JSONArray) v).get(i)));
            return list;
        }
        if (v == JSONObject.NULL) return null;
        return CustomClassMapper.normalize(v);
    }

    /** All documents of one collection, by id order, from the server or the cache. */
    synchronized List<QueryDocumentSnapshot> documents(String collection, boolean fromServer) {
        TreeMap<String, Map<String, Object>> source = fromServer ? server : cache;
        List<QueryDocumentSnapshot> docs = new ArrayList<>();
        String prefix = collection + "/";
        for (Map.Entry<String, Map<String, Object>> e : source.tailMap(prefix).entrySet()) {
            if (!e.getKey().startsWith(prefix)) break;
            if (e.getKey().indexOf('/', prefix.length()) >= 0 || e.getValue() == null) continue;
            docs.add(new QueryDocumentSnapshot(e.getKey(), new LinkedHashMap<>(e.getValue())));
        }
        return docs;
    }

    /** Puts the documents a server query returned into the local cache. */
    synchronized void cacheAll(List<QueryDocumentSnapshot> docs) {
        for (QueryDocumentSnapshot doc : docs) cache.put(doc.path, new LinkedHashMap<>(doc.data));
    }

    /** Writes a document on the server and in the cache, and tells its snapshot listeners. */
    synchronized void write(String path, Map<String, Object> data) {
        server.put(path, data);
        cache.put(path, new LinkedHashMap<>(data));
        for (Object[] l : new ArrayList<>(listeners)) {
            if (l[0].equals(path)) deliver(l);
        }
    }

    /** Posts the current server state of the registration's document to its listener on the main looper. */
    void deliver(Object[] registration) {
        String path = (String) registration[0];
        new Handler(Looper.getMainLooper()).post(() -> {
            DocumentSnapshot snapshot;
            synchronized (this) {
                if (!listeners.contains(registration)) return;
                Map<String, Object> data = server.get(path);
                cache.put(path, data == null ? null : new LinkedHashMap<>(data));
                snapshot = new DocumentSnapshot(path, data == null ? null : new LinkedHashMap<>(data));
            }
            ((EventListener<DocumentSnapshot>) registration[1]).onEvent(snapshot, null);
        });
    }
}
