/*
 * Lays RecyclerView children along a circular arc on top of LinearLayoutManager's straight
 * placement. After the parent lays out or scrolls, each visible child is moved across the scroll
 * axis by how far the arc lies from the edge at that child's center, and is rotated to follow the
 * arc when rotating is set. onLayoutChildren recomputes the circle center from gravity,
 * orientation, radius and offset and stores it in center. The scroll overrides reuse that stored
 * center, so a layout pass has to run before scrolling gives the intended positions.
 */
package com.privedex.okan.sample.menucircle;

import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TurnLayoutManager extends LinearLayoutManager {

    /**
     * Circle center in parent pixels; computePosition overwrites this same instance on every
     * layout pass.
     */
    private Point center = new Point();
    /**
     * When false, every child is given rotation 0 instead of following the arc.
     */
    private boolean rotating;
    private int gravity;
    private int radius;
    private int offset;

    /**
     * Calculates the circle's center from the gravity and orientation.
     */
    private Point computePosition(int gravity, int orientation,
                                  int radius, int offset,
                                  Point point) {

        // START puts the center a distance |radius - offset| before the near edge (edge 0). Any
        // other gravity puts it past the far edge (edge 1). Example: vertical, width 1080, radius
        // 500, offset 100, END gives x = 1080 + 400 = 1480.
        int sign = gravity == Gravity.START ? -1 : 1;
        int edge = gravity == Gravity.START ? 0 : 1;
        // Height is read here for both orientations; the horizontal branch uses it as the
        // cross-axis extent.
        int mainSize = getHeight();


        int y, x;
        // A vertical list keeps the center halfway down the parent and pushes it sideways.
        if (orientation != HORIZONTAL) {
            y = mainSize / 2;
            x = edge * getWidth()
                    + sign * Math.abs(radius - offset);
        } else {
            // A horizontal list keeps the center halfway across and pushes it above the top or
            // below the bottom.
            y = edge * mainSize
                    + sign * Math.abs(radius - offset);
            x = getWidth() / 2;
        }

        // The result is written into the caller's Point and the same instance is returned.
        point.set(x, y);
        return point;
    }

    private int getStartMargin(ViewGroup.MarginLayoutParams layoutParams) {
        // getMarginStart exists from API 17 on; older versions fall back to leftMargin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return layoutParams.getMarginStart();
        } else {
            return layoutParams.leftMargin;
        }
    }

    // Distance of the arc from the edge at the given y, shifted by the offset.
    private double computeYOffset(final double r0, final double yOld,
                                  final Point center, final int offset) {
        // The chord term sqrt(r² - d²) - r is 0 level with the center and grows more negative
        // further away. Example: r 500, d 300 gives 400 - 500 = -100, then the offset is added. If
        // d exceeds r the root is NaN, and the int cast at the caller turns it into 0.
        final double yDis = Math.abs(center.y - yOld);
        return Math.sqrt(r0 * r0 - yDis * yDis) - r0 + offset;
    }

    // Distance of the arc from the edge at the given x, shifted by the offset.
    private double computeXOffset(final double r0, final double xOld,
                                  final Point center, final int offset) {
        // Same formula as computeYOffset, measured along x for horizontal lists.
        final double xDis = Math.abs(center.x - xOld);
        return Math.sqrt(r0 * r0 - xDis * xDis) - r0 + offset;
    }

    private void layoutByOrientation(int gravity, int orientation,
                                     int radius, Point center,
                                     int offset) {
        // Orientation values other than VERTICAL and HORIZONTAL leave the children where the
        // parent put them.
        if (orientation == VERTICAL) {
            layoutChildrenVertically(gravity, radius, center, offset);
        } else if (orientation == HORIZONTAL) {
            layoutChildrenHorizontally(gravity, radius, center, offset);
        }
    }

    private void layoutChildrenHorizontally(int gravity, int radius,
                                            Point center, int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The child's horizontal center picks the point on the arc, and the result becomes its
            // vertical position.
            int positionY = (int) computeXOffset(radius, child.getX() + child.getWidth() / 2.0f,
                    center, offset);

            if (gravity == Gravity.START) {
                positionY += getStartMargin(layoutParams);
            } else {
                // Non-START gravity mirrors the distance from the bottom edge, so the child's
                // bottom sits positionY plus the margin above the parent's bottom.
                positionY = getHeight() - positionY - child.getHeight()
                        - getStartMargin(layoutParams);
            }
            // Left and right are kept from the parent's linear layout; only the vertical position
            // changes.
            child.layout(child.getLeft(), positionY, child.getRight(),
                    positionY + child.getHeight());

            rotateByX(gravity, child, radius, center);
        }
    }

    private void layoutChildrenVertically(int gravity, int radius, Point center,
                                          int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The child's vertical center picks the point on the arc, and the result becomes its
            // horizontal position.
            int positionX = (int) computeYOffset(radius, child.getY() + child.getHeight() / 2.0f,
                    center, offset);
            if (gravity == Gravity.START) {
                positionX += getStartMargin(layoutParams);
            } else {
                // Non-START gravity measures from the right edge, mirroring the START case.
                positionX = getWidth() - positionX - child.getWidth()
                        - getStartMargin(layoutParams);
            }

            child.layout(positionX, child.getTop(), positionX + child.getWidth(),
                    child.getBottom());

            rotateByY(gravity, child, radius, center);
        }
    }

    private void rotateByX(int gravity, View child, int radius, Point center) {
        float rotate = 0;
        if (!rotating) {
            rotate = 0.0f;
        } else {
            boolean isRight = child.getX() + child.getWidth() / 2 > center.x;
            if (gravity == Gravity.END) {
                isRight = !isRight;
            }

            // The ratio of the center distance to the radius is the sine of the arc angle.
            // Example: distance 250, radius 500 gives asin(0.5) = 30 degrees.
            double temp =  Math.abs(child.getX()
                    + child.getWidth() / 2.0f - center.x) / radius;

            // The sign tilts children on either side of the center in opposite directions; END
            // flips the side test above so the tilt mirrors.
            rotate = isRight ? -1 : 1;
            rotate *= Math.toDegrees(Math.asin(temp));
        }
        child.setRotation(rotate);
    }

    private void rotateByY(int gravity, View child, int radius, Point center) {
        float rotate = 0;
        if (!rotating) {
            rotate = 0.0f;
        } else {
            boolean isBottom = child.getY() + child.getHeight() / 2 > center.y;
            if (gravity == Gravity.END) {
                isBottom = !isBottom;
            }

            double temp =  Math.abs(child.getY()
                    + child.getHeight() / 2.0f - center.y) / radius;

            // Below-center children turn positive for START; END reverses this through the flipped
            // isBottom.
            rotate = isBottom ? 1 : -1;
            rotate *= Math.toDegrees(Math.asin(temp));
        }
        child.setRotation(rotate);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

        // Recomputed on each layout so that changes in size or orientation move the center.
        center = computePosition(gravity, getOrientation(),
                radius, offset, center);

        layoutByOrientation(gravity, getOrientation(), radius, center, offset);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler,
                                    RecyclerView.State state) {
        int scrolled;
        // The parent scrolls and adds or recycles views in straight positions, so the arc is
        // applied again afterwards using the stored center.
        scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        layoutChildrenHorizontally(gravity, radius, center, offset);
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler,
                                  RecyclerView.State state) {
        int scrolled;
        // Same as the horizontal case, for vertical scrolling.
        scrolled = super.scrollVerticallyBy(dy, recycler, state);
        layoutChildrenVertically(gravity, radius, center, offset);
        return scrolled;
    }

    /**
     * The context-only LinearLayoutManager constructor sets vertical orientation without reverse
     * layout.
     */
    protected TurnLayoutManager() {
        super(null);
    }
}
