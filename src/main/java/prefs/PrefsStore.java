// Values shared between the task screens (such as "progressBarValue"), kept in memory and in SharedPreferences.
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PrefsStore {

    private static PrefsStore instance;
    private static final Map<String, Object> values = new HashMap<>();

    private final SharedPreferences preferences;

    private PrefsStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("prefs_store", Context.MODE_PRIVATE);
    }

    public static PrefsStore get(Context context) {
        if (instance == null) {
            instance = new PrefsStore(context);
        }
        return instance;
    }

    /**
     * Reads every stored value into memory, where getValue answers from.
     */
    public void load() {
        values.clear();
        values.putAll(preferences.getAll());
    }

    public static Object getValue(String key) {
        return values.get(key);
    }

    public static void putInt(String key, int value) {
        values.put(key, value);
        if (instance != null) {
            instance.preferences.edit().putInt(key, value).apply();
        }
    }
}
