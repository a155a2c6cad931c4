// Replacement for Firebase Realtime Database: only the persistence switch the app sets; no data is kept.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    private boolean persistenceEnabled;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public synchronized void setPersistenceEnabled(boolean isEnabled) {
        persistenceEnabled = isEnabled;
    }
}
