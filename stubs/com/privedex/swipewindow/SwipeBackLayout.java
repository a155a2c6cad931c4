// Replacement for the swipe-back layout library: wraps an activity's content and closes the activity when it is dragged away from a tracked edge.
package com.privedex.swipewindow;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;
    public static final int EDGE_TOP = 4;
    public static final int EDGE_BOTTOM = 8;
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    private static final float SCROLL_THRESHOLD = 0.3f;

    /** Callbacks of a swipe; each caller overrides the ones it needs. */
    public interface SwipeListener {
        default void onScrollStateChange(int state, float scrollPercent) {}
        default void onScrollChange(int orientation, float scroll) {}
        default void onStateChanged(int state) {}
        default void onEdgeTouch(int edgeFlag) {}
        default void onEdgeDrag(int edgeFlag, float fraction) {}
        default void onScrollOverThreshold() {}
        default void onSwipeComplete() {}
        default void onSwipeCompleted() {}
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private Activity activity;
    private View content;
    private int trackingEdges = EDGE_LEFT;
    private int edgeSize;
    private boolean enabled = true;
    private boolean gesturePageView = false;
    private int dragEdge;
    private boolean dragging;
    private boolean overThreshold;
    private float downX, downY, percent;

    public SwipeBackLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Moves the window's content into this layout, which takes its place in the decor view, beneath whatever else the window holds. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this, 0);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        trackingEdges = edgeFlags;
    }

    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    /** Lets an edge swipe start even over a child that scrolls sideways (a pager). */
    public void setEnableGesturePageView(boolean enable) {
        gesturePageView = enable;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    private int edgeAt(float x, float y) {
        if ((trackingEdges & EDGE_LEFT) != 0 && x < edgeSize) return EDGE_LEFT;
        if ((trackingEdges & EDGE_RIGHT) != 0 && x > getWidth() - edgeSize) return EDGE_RIGHT;
        if ((trackingEdges & EDGE_TOP) != 0 && y < edgeSize) return EDGE_TOP;
        if ((trackingEdges & EDGE_BOTTOM) != 0 && y > getHeight() - edgeSize) return EDGE_BOTTOM;
        return 0;
    }

    private static boolean scrollsSideways(View view, float x, float y) {
        if (view.canScrollHorizontally(1) || view.canScrollHorizontally(-1)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()
                        && scrollsSideways(child, x - child.getLeft(), y - child.getTop())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setState(int state) {
        for (SwipeListener l : listeners) {
            l.onScrollStateChange(state, percent);
            l.onScrollChange(dragEdge, percent);
            l.onStateChanged(state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled || content == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                dragEdge = edgeAt(downX, downY);
                if (dragEdge != 0 && !gesturePageView && (dragEdge & (EDGE_LEFT | EDGE_RIGHT)) != 0
                        && scrollsSideways(content, downX, downY)) {
                    dragEdge = 0;
                }
                if (dragEdge != 0) {
                    for (SwipeListener l : listeners) l.onEdgeTouch(dragEdge);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragEdge != 0 && distance(ev) > touchSlop) {
                    dragging = true;
                    overThreshold = false;
                    setState(STATE_DRAGGING);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private float distance(MotionEvent ev) {
        switch (dragEdge) {
            case EDGE_LEFT: return ev.getX() - downX;
            case EDGE_RIGHT: return downX - ev.getX();
            case EDGE_TOP: return ev.getY() - downY;
            case EDGE_BOTTOM: return downY - ev.getY();
            default: return 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return dragEdge != 0;
        boolean horizontal = (dragEdge & (EDGE_LEFT | EDGE_RIGHT)) != 0;
        float size = horizontal ? getWidth() : getHeight();
        float moved = Math.max(0, distance(ev));
        percent = size > 0 ? Math.min(1f, moved / size) : 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float offset = (dragEdge == EDGE_LEFT || dragEdge == EDGE_TOP) ? moved : -moved;
                if (horizontal) content.setTranslationX(offset); else content.setTranslationY(offset);
                for (SwipeListener l : listeners) l.onEdgeDrag(dragEdge, percent);
                if (percent >= SCROLL_THRESHOLD && !overThreshold) {
                    overThreshold = true;
                    for (SwipeListener l : listeners) l.onScrollOverThreshold();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (percent >= SCROLL_THRESHOLD && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    percent = 1f;
                    setState(STATE_IDLE);
                    for (SwipeListener l : listeners) {
                        l.onSwipeComplete();
                        l.onSwipeCompleted();
                    }
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                } else {
                    percent = 0;
                    content.animate().translationX(0).translationY(0).start();
                    setState(STATE_IDLE);
                }
                return true;
            default:
                return true;
        }
    }
}
