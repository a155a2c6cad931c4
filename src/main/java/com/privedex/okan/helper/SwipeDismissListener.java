package com.privedex.okan.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

/**
 * Lets a view be swiped away horizontally or, if enabled, vertically.
 * A tap near the edges of the screen also dismisses the view.
 *
 * Construct the SwipeDismissListener by passing a {@link SwipeDismissListener.DismissCallback DismissCallback}
 * then delegate all touch events to calls to {@link #onTouch(View, android.view.MotionEvent) onTouch()}.
 *
 * @see SwipeDismissListener.DismissCallback
 */
public class SwipeDismissListener implements View.OnTouchListener {
    // Cached ViewConfiguration and system-wide constant values
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private long animTime;

    // Fixed properties
    private View view;
    private DismissCallback callback;
    private int viewWidth = 1; // 1 and not 0 to prevent dividing by zero
    private int viewHeight = 1; // 1 and not 0 to prevent dividing by zero
    private boolean verticalSwipeEnabled;

    // Transient properties
    private float downX;
    private float downY;
    private float offsetX;
    private float offsetY;
    private boolean swiping;
    private boolean swipingHorizontal = true;
    /**
     * Signed touch slop, matching the drag direction, and subtracted from the translation while
     * swiping.
     */
    private int swipeOffset;
    private VelocityTracker velocityTracker;
    private Object token;


    /**
     * Writes each animated height back through the layout params so the parent lays the view out
     * again.
     */
    private void setAnimatedHeight(ViewGroup.LayoutParams params, ValueAnimator animation) {
        params.height = (int) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }

    /**
     * Shrinks the view to 1 px. It then tells the callback and restores alpha, translation and the
     * original height, so the same view can be shown again.
     */
    private void collapse() {

        final ViewGroup.LayoutParams params = view.getLayoutParams();
        final int initialHeight = view.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialHeight, 1).setDuration(animTime);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The callback is told before the view's properties are reset.
                callback.onDismiss(view, token);
                view.setAlpha(1.0f);
                view.setTranslationX(0);
                view.setTranslationY(0);
                params.height = initialHeight;
                view.setLayoutParams(params);
            }
        });

        valueAnimator.addUpdateListener(animation -> setAnimatedHeight(params, valueAnimator));
        valueAnimator.start();
    }

    /**
     * The callback interface used by {@link SwipeDismissListener SwipeDismissListener} to inform its client
     * about a successful dismissal of the item for which it was constructed.
     * You may get a null token
     */
    public interface DismissCallback {

        /**
         * @param view The originating {@link View} to be dismissed.
         * @param token The optional token passed to this object's constructor.
         */
        void onDismiss(View view, Object token);

        /**
         * Called to determine whether the onDismiss is allowed in order
         * to allow different items in the list have different behaviours
         *
         * @param token The token parameter for this individual item.
         * @return True if we can dismiss the view, false otherwise.
         */
        boolean canDismiss(Object token);
    }

    /**
     * Constructs a new swipe-to-dismiss touch listener for the given view.
     *
     * @param verticalSwipeEnabled whether vertical swipes may dismiss the view too
     * @param view       The view to make dismissable.
     * @param token      An optional token/cookie object to be passed through to the callback.
     * @param callback   The callback to trigger when the user has indicated that she would like to dismiss this view.
     *                   You may get a null token
     */
    public SwipeDismissListener(boolean verticalSwipeEnabled, View view, Object token, DismissCallback callback) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // The minimum fling speed is 16 times the system value, so a fling only dismisses when it
        // is much faster than a normal fling.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animTime = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.view = view;
        this.token = token;
        this.callback = callback;
        this.verticalSwipeEnabled = verticalSwipeEnabled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Shifts the event by the drag distance recorded at the last move; both offsets are zeroed
        // at UP and CANCEL.
        motionEvent.offsetLocation(offsetX, 0);
        motionEvent.offsetLocation(0, offsetY);

        // Read the view size lazily, once the view has been laid out.
        if (viewWidth < 2) {
            viewWidth = view.getWidth();
        }
        if (viewHeight < 2) {
            viewHeight = view.getHeight();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Save the initial X-Y, for later comparison.
                downX = motionEvent.getRawX();
                downY = motionEvent.getRawY();
                // The tracker exists only when the callback allows dismissal. Every later branch
                // checks it for null, so a view that cannot be dismissed ignores the rest of the
                // gesture.
                if (callback.canDismiss(token)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(motionEvent);
                }

                return false; // Returning false allows towards click down the chain
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }

                // A tap with no swipe near any screen edge dismisses at once, with no slide. The
                // strip is half of a sixth of the screen width, e.g. 90 px on a 1080 px wide
                // screen, used for the top and bottom edges too.
                if(!swiping) {
                    int screenHeight = view.getResources().getDisplayMetrics().heightPixels;
                    int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
                    int xOffset = screenWidth/6;
                    int xRawPosition = (int)motionEvent.getRawX();
                    int yRawPosition = (int)motionEvent.getRawY();
                    boolean nearEdge = (xRawPosition > 0 && xRawPosition <= xOffset/2) || (xRawPosition > screenWidth - xOffset/2 && xRawPosition <= screenWidth);
                    nearEdge |= (yRawPosition > 0 && yRawPosition <= xOffset/2) || (yRawPosition > screenHeight - xOffset/2 && yRawPosition <= screenHeight);
                    if (nearEdge) {
                        collapse();
                    }
                }

                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                velocityTracker.addMovement(motionEvent);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                int dismissRight = 0;
                boolean dismissDown = false;
                // Dragging more than half the view's width or height dismisses. The direction
                // comes from the sign of the drag, and dismissDown is true for a positive, downward
                // Y.
                if ((Math.abs(deltaX) > viewWidth / 2 && swiping) || (Math.abs(deltaY) > viewHeight / 2 && swiping)) {
                    dismiss = true;
                    dismissRight = deltaX > 0 ? 1 : 0;
                    dismissDown = deltaY > 0;
                 } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity && absVelocityY < absVelocityX && absVelocityY < absVelocityX && swiping) {
                    // dismiss only if flinging in the same direction as dragging
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    // Flings qualify only between the min and max speed and when more horizontal
                    // than vertical; the direction then comes from the velocity sign.
                    dismissRight = velocityTracker.getXVelocity() > 0 ? 1 : 0;
                    dismissDown = velocityTracker.getYVelocity() > 0;

                }

                if (dismiss) {
                    // dismiss
                    if(swipingHorizontal) {
                        // Slides one view width off the side it was swiped toward while fading
                        // out, then collapses.
                        view.animate().translationX(dismissRight == 1 ? viewWidth : -viewWidth).alpha(0).setDuration(animTime).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                collapse();
                            }
                        });
                    } else if(verticalSwipeEnabled){
                        view.animate().translationY(dismissDown ? viewHeight : -viewHeight).alpha(0).setDuration(animTime).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                collapse();
                            }
                        });
                    }
                } else if (swiping) {
                    // cancel
                    if(swipingHorizontal) {
                        view.animate().translationX(0).alpha(1).setDuration(animTime).setListener(null);
                    } else if(verticalSwipeEnabled){
                        view.animate().translationY(0).alpha(1).setDuration(animTime).setListener(null);
                    }
                }
                // Resets all gesture state so the next DOWN starts from scratch and later events
                // are no longer shifted. Only a dismissing UP is reported as consumed.
                velocityTracker.recycle();
                velocityTracker = null;
                offsetX = 0;
                offsetY = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                return dismiss;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }

                // Cancel always restores horizontally and makes the view fully opaque.
                view.animate().translationX(0).alpha(1).setDuration(animTime).setListener(null);
                velocityTracker.recycle();
                velocityTracker = null;
                offsetX = 0;
                offsetY = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }

                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                // A move counts as horizontal once it passes the touch slop with vertical travel
                // under half the horizontal, e.g. dx 40 and dy 15 with a slop of 24. Any other
                // move takes the vertical branch, which ignores it when vertical swipes are off or
                // the vertical travel is within the slop.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swipingHorizontal = true;
                    swiping = true;
                    // Do not allow Views above this one to intercept touch events
                    swipeOffset = (deltaX > 0 ? touchSlop : -touchSlop);
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Create fake cancel event and dispatch to view.
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (motionEvent.getActionIndex() <<
                                    MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                } else {
                    if (!verticalSwipeEnabled || Math.abs(deltaY) <= touchSlop) {
                        break;
                    }
                    swipingHorizontal = false;
                    swiping = true;
                    // Do not allow Views above this one to intercept touch events
                    swipeOffset = (deltaY > 0 ? touchSlop : -touchSlop);
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Create fake cancel event and dispatch to view.
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (motionEvent.getActionIndex() <<
                                    MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if(!swiping) {
                    break;
                }

                if(swipingHorizontal) {
                    // Swipe horizontally
                    offsetX = deltaX;
                    view.setTranslationX(deltaX - swipeOffset);
                    // Alpha falls linearly and reaches 0 at half the width, e.g. a drag of a
                    // quarter width gives 0.5; it is clamped to 0..1.
                    view.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
                }
                else {
                    // Swipe Vertically
                    offsetY = deltaY;
                    view.setTranslationY(deltaY - swipeOffset);
                    view.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaY) / viewHeight)));
                }

                // Moves are consumed while swiping so no click fires underneath.
                return true;
            }
        }
        // DOWN and a handled UP return earlier; every other action, including a handled CANCEL, is
        // reported as not consumed.
        return false;
    }
}
