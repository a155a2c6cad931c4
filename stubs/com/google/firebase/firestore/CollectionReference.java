// Replacement for Firebase Firestore CollectionReference: a query over all documents of one top-level collection.
package com.google.firebase.firestore;

import java.util.ArrayList;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String collection) {
        super(firestore, collection, new ArrayList<>(), new ArrayList<>(), Long.MAX_VALUE);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collection + "/" + documentPath);
    }
}
