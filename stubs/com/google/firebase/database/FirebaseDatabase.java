// Replacement for Firebase Realtime Database: only the persistence switch the app sets, which changes nothing, as no data is kept.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public void setPersistenceEnabled(boolean isEnabled) {
    }
}
