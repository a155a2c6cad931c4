/*
 * GameEvent whose accept throws AbstractMethodError, so dispatching it to any listener fails.
 */
package nodes;

import core.GameEventListener;
import core.GameEvent;

public class StubNode extends GameEvent {
    public static final String TAG = "vc.j";

    protected void accept(GameEventListener visitor) {
        throw new AbstractMethodError();
    }
}
