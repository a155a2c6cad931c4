package app.home;

import android.content.Context;

import callbacks.SoundListener;

import com.google.firebase.auth.FirebaseAuth;

/**
 * First step of the start: makes sure the local user row exists, then reports whether a user is
 * signed in (true opens Sync, false the login screen).
 */
public class UserSetup {

    private final Context context;

    public UserSetup(Context context) {
        this.context = context;
    }

    public void startSetup(SoundListener listener) {
        new DbInitializer(context);
        listener.setSoundEnabled(FirebaseAuth.getInstance().getCurrentUser() != null);
    }
}
