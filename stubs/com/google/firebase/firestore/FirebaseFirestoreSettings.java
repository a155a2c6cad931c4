// Replacement for Firebase Firestore FirebaseFirestoreSettings: the in-memory replacement has no disk cache, so the settings change nothing.
package com.google.firebase.firestore;

public class FirebaseFirestoreSettings {

    private FirebaseFirestoreSettings() {
    }

    public static class Builder {

        public Builder setCacheSizeBytes(long value) {
            return this;
        }

        public Builder setPersistenceEnabled(boolean value) {
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings();
        }
    }
}
