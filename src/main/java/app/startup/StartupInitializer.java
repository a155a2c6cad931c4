/*
 * Obtains the AppDatabase instance from the activity's application context when constructed,
 * without keeping the returned instance.
 */
package app.startup;

import androidx.fragment.app.FragmentActivity;

import com.privedex.okanengine.database.AppDatabase;

import screen.ScreenArgs;

public class StartupInitializer {

    public StartupInitializer(FragmentActivity requireActivity, ScreenArgs screenArgs) {
        AppDatabase.getInstance(requireActivity.getApplicationContext());
    }
}
