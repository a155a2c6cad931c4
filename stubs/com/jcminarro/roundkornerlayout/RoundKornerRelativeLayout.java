// Replacement for RoundKornerLayout's RoundKornerRelativeLayout (library not served): a RelativeLayout
// whose children are clipped to rounded corners, built on app.roundcorners.
package com.jcminarro.roundkornerlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.roundcorners.CornersHolder;
import app.roundcorners.OutlineUtilsKt;

public class RoundKornerRelativeLayout extends RelativeLayout {

    private final CornersHolder cornersHolder = new CornersHolder(0f, 0f, 0f, 0f);
    private final Path path = new Path();

    public RoundKornerRelativeLayout(Context context) {
        this(context, null);
    }

    /**
     * Corner radius attributes in attrs are not read here, unlike the library, which takes them
     * from XML, so all radii stay 0 until setCornerRadius is called.
     */
    public RoundKornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        OutlineUtilsKt.applyCornersHolder(this, cornersHolder);
    }

    public void setCornerRadius(float cornerRadius, CornerType cornerType) {
        switch (cornerType) {
            case ALL:
                cornersHolder.setTopLeftRadius(cornerRadius);
                cornersHolder.setTopRightRadius(cornerRadius);
                cornersHolder.setBottomRightRadius(cornerRadius);
                cornersHolder.setBottomLeftRadius(cornerRadius);
                break;
            case TOP_LEFT:
                cornersHolder.setTopLeftRadius(cornerRadius);
                break;
            case TOP_RIGHT:
                cornersHolder.setTopRightRadius(cornerRadius);
                break;
            case BOTTOM_RIGHT:
                cornersHolder.setBottomRightRadius(cornerRadius);
                break;
            case BOTTOM_LEFT:
                cornersHolder.setBottomLeftRadius(cornerRadius);
                break;
        }
        invalidateOutline();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        path.reset();
        OutlineUtilsKt.addCornersHolderRoundRect(path, new RectF(0f, 0f, getWidth(), getHeight()), cornersHolder);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
