/*
 * Draws one circle at a fixed center and radius, with a larger halo behind it when enabled.
 */
package ui.circle;

import android.graphics.Canvas;

public class CircleIndicator extends CircleBase {

    private int centerX;
    private int centerY;
    private int radius;

    public CircleIndicator(int centerX, int centerY, int radius){
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas) {
        // The halo goes first at 1.2 times the radius, then the clearing fill erases its middle:
        // radius 10 leaves a halo ring from 10 to 12.
        if (isEnabled()) {
            canvas.drawCircle(getCenterX(), getCenterY(), getRadius() * 1.2f, getHaloPaint());
        }
        canvas.drawCircle(getCenterX(), getCenterY(), getRadius(), getFillPaint());
    }

    public int getRadius() {
        return radius;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

}
