/*
 * Shared paint setup for shapes drawn on a Canvas: subclasses implement draw and use the fill
 * paint and, when enabled, the halo paint.
 */
package ui.circle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public abstract class CircleBase {

    private int clearColor = Color.argb(0, 0, 0, 0);
    private int shadowColor = Color.parseColor("#AA999999");

    private Paint haloPaint;
    private boolean enabled = false;

    protected Paint fillPaint;

    public CircleBase() {
        fillPaint = new Paint();
        fillPaint.setColor(clearColor());
        fillPaint.setAntiAlias(true);
        // With DST_ATOP the output alpha equals the source alpha, so this fully transparent fill
        // sets covered pixels to alpha 0, cutting a hole in whatever was drawn before.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        haloPaint = new Paint();
        haloPaint.setAntiAlias(true);
        haloPaint.setColor(shadowColor);
    }

    public abstract void draw(Canvas canvas);

    public Paint getHaloPaint() {
        return haloPaint;
    }

    public int clearColor() {
        return clearColor;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
