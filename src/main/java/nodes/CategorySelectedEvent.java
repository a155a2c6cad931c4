/*
 * Event carrying the chosen Category in its public final target, set at construction; accept hands
 * the event to the listener's visitCategorySelected.
 */
package nodes;

import core.GameEventListener;
import core.GameEvent;
import app.game4.Category;

public class CategorySelectedEvent extends GameEvent {
    public static final String TAG = "vc.k";
    public final Category target;

    public CategorySelectedEvent(Category target) {
        this.target = target;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void accept(GameEventListener visitor) {
        visitor.visitCategorySelected(this);
    }
}
