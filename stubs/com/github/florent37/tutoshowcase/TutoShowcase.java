// Stand-in for TutoShowcase (com.github.florent37:tutoshowcase, not served): a full-screen overlay
// showing a layout over the activity; a tap on it dismisses it and calls the listener, a tap on a
// marked view's place calls that view's click listener. Shapes and swipe hints are only placed.
package com.github.florent37.tutoshowcase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class TutoShowcase {

    public interface Listener {
        void onDismissed();
    }

    private final Activity activity;
    private final FrameLayout container;
    private Listener listener;

    private TutoShowcase(Activity activity) {
        this.activity = activity;
        container = new FrameLayout(activity);
        container.setBackgroundColor(0xB3000000);
        container.setClickable(true);
        container.setOnClickListener(v -> dismiss());
    }

    public static TutoShowcase from(Activity activity) {
        return new TutoShowcase(activity);
    }

    public TutoShowcase setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public TutoShowcase setContentView(int layout) {
        LayoutInflater.from(activity).inflate(layout, container, true);
        return this;
    }

    public TutoShowcase setFitsSystemWindows(boolean fitsSystemWindows) {
        container.setFitsSystemWindows(fitsSystemWindows);
        return this;
    }

    public ViewActions on(int viewId) {
        return new ViewActions(this, activity.findViewById(viewId));
    }

    public TutoShowcase show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            parent.removeView(container);
            if (listener != null) {
                listener.onDismissed();
            }
        }
    }

    // A view placed over the marked view, inside the overlay.
    private View addShape(View target) {
        View shape = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (target != null) {
            int[] location = new int[2];
            target.getLocationInWindow(location);
            params = new FrameLayout.LayoutParams(target.getWidth(), target.getHeight());
            params.leftMargin = location[0];
            params.topMargin = location[1];
        }
        container.addView(shape, params);
        return shape;
    }

    public static class ViewActions {
        private final TutoShowcase showcase;
        private final View target;

        ViewActions(TutoShowcase showcase, View target) {
            this.showcase = showcase;
            this.target = target;
        }

        public ViewActions on(int viewId) {
            return showcase.on(viewId);
        }

        public ViewActionsSettings addCircle() {
            return new ViewActionsSettings(this, showcase.addShape(target));
        }

        public ViewActionsSettings displaySwipableLeft() {
            return new ViewActionsSettings(this, showcase.addShape(target));
        }

        public ViewActionsSettings displaySwipableRight() {
            return new ViewActionsSettings(this, showcase.addShape(target));
        }

        public TutoShowcase show() {
            return showcase.show();
        }
    }

    public static class ViewActionsSettings {
        private final ViewActions actions;
        private final View shape;

        ViewActionsSettings(ViewActions actions, View shape) {
            this.actions = actions;
            this.shape = shape;
        }

        /**
         * These three change nothing here; in the library they add a border, a delay before the
         * shape shows and an animation.
         */
        public ViewActionsSettings withBorder() {
            return this;
        }

        public ViewActionsSettings delayed(int delay) {
            return this;
        }

        public ViewActionsSettings animated(boolean animated) {
            return this;
        }

        public ViewActions onClick(View.OnClickListener listener) {
            shape.setOnClickListener(listener);
            return actions;
        }

        public ViewActions on(int viewId) {
            return actions.on(viewId);
        }

        public TutoShowcase show() {
            return actions.show();
        }
    }
}
