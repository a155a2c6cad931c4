// Stand-in for FirebaseUI's FirestoreRecyclerOptions: the query, the model class and the lifecycle owner of a FirestoreRecyclerAdapter.
package com.firebase.ui.firestore;

import androidx.lifecycle.LifecycleOwner;

import com.google.firebase.firestore.Query;

public final class FirestoreRecyclerOptions<T> {

    final Query query;
    final Class<T> modelClass;
    /**
     * Kept but never read in this stub; in FirebaseUI the owner starts and stops the adapter's
     * listening with its lifecycle.
     */
    final LifecycleOwner owner;

    private FirestoreRecyclerOptions(Query query, Class<T> modelClass, LifecycleOwner owner) {
        this.query = query;
        this.modelClass = modelClass;
        this.owner = owner;
    }

    public static final class Builder<T> {
        private Query query;
        private Class<T> modelClass;
        private LifecycleOwner owner;

        public Builder<T> setQuery(Query query, Class<T> modelClass) {
            this.query = query;
            this.modelClass = modelClass;
            return this;
        }

        public Builder<T> setLifecycleOwner(LifecycleOwner owner) {
            this.owner = owner;
            return this;
        }

        public FirestoreRecyclerOptions<T> build() {
            return new FirestoreRecyclerOptions<>(query, modelClass, owner);
        }
    }
}
