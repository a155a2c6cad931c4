/*
 * Builds rounded-rectangle paths from four corner radii, reads those radii from styled attributes,
 * and installs a RoundCornerOutlineProvider on a view. The outline provider calls
 * addCornersHolderRoundRect, which unpacks a CornersHolder into addCornerRoundRect.
 */
package app.roundcorners;

import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

public final class OutlineUtilsKt {
    public static final void addCornerRoundRect(Path $receiver, RectF rectF, float topLeftCornerRadius, float topRightCornerRadius, float bottomRightCornerRadius, float bottomLeftCornerRadius) {
        // addRoundRect takes eight values, an x and y radius pair per corner, clockwise from top
        // left. Each corner gets equal x and y radii, so every corner is a circular arc.
        $receiver.addRoundRect(rectF, new float[]{topLeftCornerRadius, topLeftCornerRadius, topRightCornerRadius, topRightCornerRadius, bottomRightCornerRadius, bottomRightCornerRadius, bottomLeftCornerRadius, bottomLeftCornerRadius}, Path.Direction.CW);
    }

     public static final void addCornersHolderRoundRect(Path $receiver, RectF rectF, CornersHolder cornersHolder) {
        addCornerRoundRect($receiver, rectF, cornersHolder.getTopLeftRadius(), cornersHolder.getTopRightRadius(), cornersHolder.getBottomRightRadius(), cornersHolder.getBottomLeftRadius());
    }

     // Each corner falls back to the base corner radius when its own attribute is missing
     public static final CornersHolder readCornersHolder(TypedArray $receiver, int attrBaseCorner, int attrLeftTopCorner, int attrRightTopCorner, int attrRightBottomCorner, int attrLeftBottomCorner) {
        // The base radius defaults to 0 when absent. For example, base 8 with only the top-left
        // attribute set to 16 yields radii 16, 8, 8, 8.
        float baseCorner = $receiver.getDimension(attrBaseCorner, 0f);
        return new CornersHolder($receiver.getDimension(attrLeftTopCorner, baseCorner), $receiver.getDimension(attrRightTopCorner, baseCorner), $receiver.getDimension(attrRightBottomCorner, baseCorner), $receiver.getDimension(attrLeftBottomCorner, baseCorner));
    }

    public static final void applyCornerRadius(View view, float baseCornerRadius) {
        // Outline providers are only available from API 21 on
        if (Build.VERSION.SDK_INT >= 21) {
            // Below API 21 nothing happens, and the view keeps whatever outline it had.
            view.setOutlineProvider(new RoundCornerOutlineProvider(baseCornerRadius));
        }
    }

    public static final void applyCornersHolder(View view, CornersHolder cornersHolder) {
        if (Build.VERSION.SDK_INT >= 21) {
            // The holder is passed by reference, so later setter calls on it affect this provider.
            view.setOutlineProvider(new RoundCornerOutlineProvider(cornersHolder));
        }
    }
}
