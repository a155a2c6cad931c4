package app.home;

import android.content.Context;

import app.locale.Language;
import app.repository.UserLocalDao;
import app.repository.UserLocal;

import com.privedex.okanengine.database.AppDatabase;

import java.util.Locale;

/**
 * Opens the local database and makes sure its single user row exists.
 */
public class DbInitializer {

    public DbInitializer(Context context) {
        UserLocalDao dao = AppDatabase.getInstance(context).getUserDao();
        if (dao.getUser() == null) {
            // A first start: the row takes the device's language when it is Spanish, else English.
            UserLocal user = new UserLocal();
            boolean spanish = Locale.getDefault().getLanguage().equals("es");
            user.setLanguage((spanish ? Language.SPANISH : Language.ENGLISH).ordinal());
            dao.insert(user);
        }
    }
}
