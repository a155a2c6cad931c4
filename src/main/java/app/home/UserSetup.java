package app.home;

import android.content.Context;

import app.locale.Language;
import app.repository.ProgressRepository;
import app.repository.UserLocal;

import callbacks.SoundListener;

import com.google.firebase.auth.FirebaseAuth;
import com.privedex.okanengine.database.AppDatabase;

import java.util.Locale;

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
        ProgressRepository dao = AppDatabase.getInstance(context).getUserDao();
        if (dao.getUser() == null) {
            // A first start: the row takes the device's language when it is Spanish, else English.
            UserLocal user = new UserLocal();
            boolean spanish = Locale.getDefault().getLanguage().equals("es");
            user.setLanguage((spanish ? Language.SPANISH : Language.ENGLISH).ordinal());
            dao.insert(user);
        }
        listener.setSoundEnabled(FirebaseAuth.getInstance().getCurrentUser() != null);
    }
}
