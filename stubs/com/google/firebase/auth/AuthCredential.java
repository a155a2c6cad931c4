// Stand-in for Firebase Authentication's credential: holds the Google id token (see FirebaseAuth).
package com.google.firebase.auth;

public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
