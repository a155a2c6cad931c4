// Replacement for the letter-tile pool: a flow of tiles to pick from; locked while a tile is moving.
package tiles;

import android.content.Context;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;

public class WordPoolView extends FlowLayout {

    boolean locked;

    public WordPoolView(Context context) {
        super(context);
        setClipChildren(false);
    }

    public void addTile(TextView tile) {
        addView(tile);
    }

    /** True while a tile is moving between the pool and the answer line. */
    public boolean isLocked() {
        return locked;
    }
}
