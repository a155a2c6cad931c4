// Keeps the time of the last heartbeat per SDK tag and the last global one, in shared preferences, for HeartBeatInfoImpl.
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

class HeartBeatStorage {
    private static final String PREFERENCES_NAME = "FirebaseAppHeartBeat";
    private static final String GLOBAL = "fire-global";
    private static final long HEARTBEAT_INTERVAL = 86400000L;
    private static HeartBeatStorage instance;

    private final SharedPreferences sharedPreferences;

    private HeartBeatStorage(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    static synchronized HeartBeatStorage getInstance(Context context) {
        if (instance == null) {
            instance = new HeartBeatStorage(context);
        }
        return instance;
    }

    /** True, and the time stored, when the tag has had no heartbeat in the last 24 hours. */
    synchronized boolean shouldSendSdkHeartBeat(String heartBeatTag, long millis) {
        return shouldSend(heartBeatTag, millis);
    }

    synchronized boolean shouldSendGlobalHeartBeat(long millis) {
        return shouldSend(GLOBAL, millis);
    }

    private boolean shouldSend(String key, long millis) {
        if (sharedPreferences.contains(key) && millis - sharedPreferences.getLong(key, -1) < HEARTBEAT_INTERVAL) {
            return false;
        }
        sharedPreferences.edit().putLong(key, millis).apply();
        return true;
    }
}
