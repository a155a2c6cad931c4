package support;

import android.content.Context;

/**
 * Hook run from attachBaseContext to install extra code into the context (MultiDex style). Every
 * API level this app runs on loads all its code natively, so there is nothing to install.
 */
public final class ContextSupport {

    private ContextSupport() {
    }

    public static void install(Context context) {
    }
}
