package app.home;

import android.content.Context;

import app.repository.ProgressRepository;
import app.repository.UserLocal;

import com.privedex.okanengine.database.AppDatabase;

/**
 * Opens the local database and makes sure its single user row exists.
 */
public class DbInitializer {

    public DbInitializer(Context context) {
        ProgressRepository dao = AppDatabase.getInstance(context).getUserDao();
        if (dao.getUser() == null) {
            dao.insert(new UserLocal());
        }
    }
}
