/*
 * Process-wide publish/subscribe hub keyed by string. subscribe appends a handler to the list for
 * its key, and post runs each handler in that list in subscription order through the event's
 * handleEvent. publishDelayed defers a post through an Android Handler.
 */
package event;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {

    private static EventBus instance;
    private final Map<String, List<EventHandler>> listeners = Collections.synchronizedMap(new HashMap<>());
    private Object lock = new Object();
    /**
     * Bound to the Looper of whichever thread first calls getInstance, so delayed events are
     * dispatched on that thread.
     */
    private Handler handler = new Handler();

    private EventBus() {

    }

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    private void dispatchNow(final Event event) {
        post(event);
    }

    public synchronized void subscribe(String key, EventHandler listener) {
        List<EventHandler> source = listeners.get(key);
        if (source == null) {
            source = Collections.synchronizedList(new ArrayList<>());
        }
        // Duplicates are not filtered, so subscribing the same handler twice makes it run twice
        // per event; unsubscribe removes one occurrence and leaves an empty list in the map.
        source.add(listener);
        listeners.put(key, source);
    }

    public void post(Event event) {
        synchronized (lock) {
            List<EventHandler> list = listeners.get(event.getKey());
            if (list != null) {
                // Every published event must extend AbstractEvent, or this cast throws
                // ClassCastException. Handlers run synchronously on the caller's thread while the
                // lock is held.
                for (EventHandler listener : list) {
                    ((AbstractEvent) event).handleEvent(listener);

                }
            }
        }
    }

    public void publishDelayed(final Event event, long delay) {
        handler.postDelayed(() -> dispatchNow(event), delay);
    }

    public synchronized void unsubscribe(String key, EventHandler listener) {
        List<EventHandler> source = listeners.get(key);
        if (source != null) {
            source.remove(listener);
        }
    }
}
