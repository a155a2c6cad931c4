// One letter tile of the spelling screens: a tap moves it from the pool to the answer line and back.
package ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;

public class WordTileView extends TextView {

    private boolean inPool;

    public WordTileView(Context context, String text, String hint, boolean inPool) {
        super(context);
        this.inPool = inPool;
        setText(text);
        setTextSize(24);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(255, 236, 179));
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(2 * pad, pad, 2 * pad, pad);
        setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * From the pool the tile goes to the end of the answer line; from the line it goes back to
     * the pool.
     */
    public void move(WordPoolView pool, FlowLayout line) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (inPool) {
            line.addView(this);
        } else {
            pool.addTile(this);
        }
        inPool = !inPool;
    }
}
