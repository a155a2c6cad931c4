/*
 * Supplies a view's outline as a rounded rectangle over its measured size. The radius of each
 * corner is read from a CornersHolder each time the outline is requested.
 */
package app.roundcorners;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundCornerOutlineProvider extends ViewOutlineProvider {
    private final CornersHolder cornersHolder;

    public RoundCornerOutlineProvider(float baseCornerRadius) {
        // A single radius becomes a holder with all four corners equal.
        this(new CornersHolder(baseCornerRadius, baseCornerRadius, baseCornerRadius, baseCornerRadius));
    }

    public RoundCornerOutlineProvider(CornersHolder cornersHolder) {
        this.cornersHolder = cornersHolder;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The rectangle starts at 0,0 in the view's own coordinates and uses the measured size.
        // Before measurement this gives a zero-size rectangle.
        RectF rectF = new RectF(0.0f, 0.0f, (float) view.getMeasuredWidth(), (float) view.getMeasuredHeight());
        Path cornerRoundRectPath = new Path();
        OutlineUtilsKt.addCornersHolderRoundRect(cornerRoundRectPath, rectF, this.cornersHolder);
        cornerRoundRectPath.close();
        outline.setConvexPath(cornerRoundRectPath);
    }
}
