// Replacement for the letter tile: a text tile that moves between its pool and the answer line when placed.
package tiles;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;
import com.privedex.okan.R;

public class WordTileView extends TextView {

    /**
     * text is what the tile shows, tag is kept as the view's tag, and enabled sets whether it
     * reacts at first.
     */
    public WordTileView(Context context, String text, String tag, boolean enabled) {
        super(context);
        setText(text);
        setTag(tag);
        setEnabled(enabled);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#2a2e2e"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        setBackgroundResource(R.drawable.writing_tile);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(2 * pad, pad, 2 * pad, pad);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
        setLayoutParams(params);
    }

    /**
     * A tile in the pool goes to the end of the line; a tile on the line goes back to the pool.
     * The pool stays locked until the tile has faded in at its new place.
     */
    public void placeIn(final WordPoolView pool, FlowLayout line) {
        ViewGroup target = getParent() == pool ? line : pool;
        ((ViewGroup) getParent()).removeView(this);
        target.addView(this);
        pool.locked = true;
        setAlpha(0f);
        animate().alpha(1f).setDuration(150).withEndAction(() -> pool.locked = false).start();
    }
}
