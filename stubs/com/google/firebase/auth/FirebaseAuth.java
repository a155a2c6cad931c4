// Stand-in for Firebase Authentication: accounts kept in memory (e-mail/password and Google credential), Tasks already completed.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private static final List<String> passwordResetEmails = new ArrayList<>();

    private final Map<String, FirebaseUser> usersByEmail = new HashMap<>();
    private final Map<String, String> passwordsByEmail = new HashMap<>();
    private final Map<String, FirebaseUser> usersByGoogleId = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Stand-in only: the addresses that password-reset e-mails were sent to, oldest first. */
    public static List<String> sentPasswordResetEmails() {
        return passwordResetEmails;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Ignored here; Firebase Authentication uses the code for the e-mails and SMS it sends.
     */
    public void setLanguageCode(String languageCode) {
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = key(email);
        // Any password and address are accepted, while Firebase rejects passwords under six
        // characters and malformed addresses; the errors here are plain FirebaseException, not the
        // FirebaseAuth exception subclasses.
        if (usersByEmail.containsKey(key)) {
            return Tasks.forException(new FirebaseException("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(newUid(), email.trim(), null);
        usersByEmail.put(key, user);
        passwordsByEmail.put(key, password);
        return signedIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = key(email);
        FirebaseUser user = usersByEmail.get(key);
        if (user == null || !passwordsByEmail.containsKey(key)) {
            return Tasks.forException(new FirebaseException("There is no user record corresponding to this identifier."));
        }
        if (!passwordsByEmail.get(key).equals(password)) {
            return Tasks.forException(new FirebaseException("The password is invalid or the user does not have a password."));
        }
        return signedIn(user);
    }

    /** A Google credential signs in the account of its token (its "sub", else the token itself), created on first use. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String googleId = credential.idToken;
        String email = null;
        String name = null;
        // The token's signature and expiry are not checked here, unlike Firebase, which verifies
        // the Google id token.
        JSONObject claims = claims(credential.idToken);
        if (claims != null) {
            googleId = claims.optString("sub", googleId);
            email = claims.optString("email", null);
            name = claims.optString("name", null);
        }
        FirebaseUser user = usersByGoogleId.get(googleId);
        if (user == null && email != null) {
            user = usersByEmail.get(key(email));
        }
        if (user == null) {
            user = new FirebaseUser(newUid(), email, name);
            if (email != null) {
                usersByEmail.put(key(email), user);
            }
        }
        usersByGoogleId.put(googleId, user);
        return signedIn(user);
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!usersByEmail.containsKey(key(email))) {
            return Tasks.forException(new FirebaseException("There is no user record corresponding to this identifier."));
        }
        passwordResetEmails.add(email);
        return Tasks.forResult(null);
    }

    public void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(new AuthResult() {});
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    // The claims of a JWT id token, or null when the token is not one.
    private static JSONObject claims(String idToken) {
        try {
            String[] parts = idToken.split("\\.");
            return new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }
}
