// Replacement for Firebase Realtime Database DatabaseReference: only the type is used (PageController.getDatabaseRef); it has no members.
package com.google.firebase.database;

public class DatabaseReference {
}
