// Replacement for the memory game's bus event type: the key that EventBus files subscribers under.
package event;

public interface Event {

    String getKey();
}
