// Replacement for the games' event bus: listeners kept per event key, each event delivered to them at once or after a delay on the main thread.
package tree;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {

    /** What the bus delivers: the key its listeners are kept under, and its call on one listener. */
    public interface Event {
        String key();

        void deliver(Object listener);
    }

    private static EventBus instance;
    private final Map<String, List<Object>> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public synchronized void subscribe(String key, Object listener) {
        List<Object> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        list.add(listener);
    }

    public synchronized void unsubscribe(String key, Object listener) {
        List<Object> list = listeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void register(String key, Object listener) {
        subscribe(key, listener);
    }

    public void unregister(String key, Object listener) {
        unsubscribe(key, listener);
    }

    /** Delivers on the caller's thread, to a copy of the listener list, so listeners may (un)subscribe meanwhile. */
    public void post(Event event) {
        List<Object> list;
        synchronized (this) {
            List<Object> current = listeners.get(event.key());
            if (current == null) {
                return;
            }
            list = new ArrayList<>(current);
        }
        for (Object listener : list) {
            event.deliver(listener);
        }
    }

    public void publish(Event event) {
        post(event);
    }

    /** The delay is in milliseconds. */
    public void postDelayed(final Event event, long delay) {
        handler.postDelayed(() -> post(event), delay);
    }
}
