// Replacement for the writing game's font helper: sets a typeface from assets/fonts on text views.
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {

    public enum FontStyle {
        GROBOLD("fonts/grobold.ttf");

        final String path;

        FontStyle(String path) {
            this.path = path;
        }
    }

    public static void applyFont(Context context, TextView[] views, FontStyle style) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), style.path);
        for (TextView view : views) {
            view.setTypeface(typeface);
        }
    }
}
