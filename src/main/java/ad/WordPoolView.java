// Pool of letter tiles for the spelling screens: holds the tiles not yet placed in the answer line.
package ad;

import android.content.Context;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;

public class WordPoolView extends FlowLayout {

    public WordPoolView(Context context) {
        super(context);
    }

    public void addTile(TextView tile) {
        addView(tile);
    }

    /**
     * Tiles move at once, without an animation, so the pool is never in the middle of a move.
     */
    public boolean isBusy() {
        return false;
    }
}
