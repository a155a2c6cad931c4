package app.repository;

import android.content.Context;

import app.model.UserProfile;

import java.util.Objects;

public class ProfileHolder {

    private UserProfile profile;


    private static ProfileHolder instance = null;

    private ProfileHolder(Context context) {

    }

    /**
     * Throws NullPointerException until initialize has run at least once.
     */
    public static ProfileHolder getInstance() {
        // We need to make sure it's actually been initialized
        return Objects.requireNonNull(instance, "Please call initialize() before getting the instance.");
    }

    /**
     * Repeated calls keep the first instance. The context is only null-checked, never stored.
     */
    public synchronized static void initialize(Context context) {
        if (context == null) {
            // Programmer error
            throw new NullPointerException("Provided application context is null");
        }

        if (instance == null) {
            instance = new ProfileHolder(context);
        }
    }

    /**
     * Null until setProfile is called.
     */
    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile usrProfile) {
        this.profile = usrProfile;
    }
}
