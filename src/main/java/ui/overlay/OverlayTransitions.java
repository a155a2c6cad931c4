/*
 * Static helpers that show and hide cards in the activity's overlay container, found through
 * AppState.activity on each call. Each show method clears the container, builds and configures a
 * LevelEndView or GameResultView, adds it at the overlay dimensions and grows it from scale 0 over
 * 500 ms. hideOverlay shrinks the card over 300 ms, fading a backdrop when there are two or more
 * children, and empties the container at the end only if that card is still attached.
 */
package ui.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import app.board.LevelResult;

import res.DimenIds;
import res.ViewIds;

import app.state.AppState;

public class OverlayTransitions {
    public static void hideOverlay() {
        RelativeLayout overlay = (RelativeLayout) AppState.activity.findViewById(ViewIds.overlayContainer);
        int count = overlay.getChildCount();
        // With one child, that child is the card. With two or more, child 0 is the backdrop that
        // fades and child 1 is the card, and any further children are not animated but are still
        // removed at the end.
        if (count > 0) {
            View backdrop = null;
            View gameView = null;

            if (count == 1) {
                gameView = overlay.getChildAt(0);
            } else {
                backdrop = overlay.getChildAt(0);
                gameView = overlay.getChildAt(1);
            }

            AnimatorSet animatorSet = new AnimatorSet();
            final View hidden = gameView;

            // Only end values are given, so the card shrinks from whatever scale it currently has,
            // e.g. 0.6 mid-entrance, down to 0.
            ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(gameView, "scaleX", 0.0f);
            ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(gameView, "scaleY", 0.0f);

            if (count > 1) {
                ObjectAnimator hideAnimation = ObjectAnimator.ofFloat(backdrop, "alpha", 0.0f);
                animatorSet.playTogether(scaleXAnimation, scaleYAnimation, hideAnimation);
            } else {
                animatorSet.playTogether(scaleXAnimation, scaleYAnimation);
            }

            animatorSet.setDuration(300);
            animatorSet.setInterpolator(new AccelerateInterpolator(2.0f));
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Views are removed only after the animation so they stay visible while
                    // shrinking. A show call made before this fires has already replaced them, and
                    // its new view stays.
                    if (hidden.getParent() == overlay) {
                        overlay.removeAllViews();
                    }
                }
            });
            animatorSet.start();
        }
    }

    /**
     * True while any child is present, including a card that is still shrinking in hideOverlay.
     */
    public static boolean hasOverlay() {
        RelativeLayout overlay = (RelativeLayout) AppState.activity.findViewById(ViewIds.overlayContainer);
        return overlay.getChildCount() > 0;
    }

    public static void showLevelEnd(boolean levelRepeated, boolean performanceResult) {
        RelativeLayout overlay = (RelativeLayout) AppState.activity.findViewById(ViewIds.overlayContainer);
        // Clearing first detaches any previous card, which also cancels a previous LevelEndView's
        // spinner through its detach hook.
        overlay.removeAllViews();

        LevelEndView gameView = new LevelEndView(AppState.context);
        gameView.setMessage(levelRepeated, performanceResult);

        // These resolve to whole pixels, so the card has a fixed size regardless of its content.
        int containerWidth = AppState.context.getResources().getDimensionPixelSize(DimenIds.overlayWidth);
        int containerHeight = AppState.context.getResources().getDimensionPixelSize(DimenIds.overlayHeight);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(containerWidth, containerHeight);
        params.addRule(13);

        overlay.addView(gameView, params);

        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(gameView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(gameView, "scaleY", 0.0f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimation, scaleYAnimation);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator(2.0f));

        // The hardware layer is set before start so the scale animation draws from a cached layer.
        gameView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        animatorSet.start();
    }

    public static void showGameResult(LevelResult topLevel) {
        RelativeLayout overlay = (RelativeLayout) AppState.activity.findViewById(ViewIds.overlayContainer);
        overlay.removeAllViews();

        GameResultView gameView = new GameResultView(AppState.context);
        // Both calls run before the view is attached. setTitle comes first, and setGameState
        // delays counting by 500 ms, so counting begins roughly as the 500 ms grow animation ends.
        gameView.setTitle(topLevel);
        gameView.setGameState(topLevel);

        int containerWidth = AppState.context.getResources().getDimensionPixelSize(DimenIds.overlayWidth);
        int containerHeight = AppState.context.getResources().getDimensionPixelSize(DimenIds.overlayHeight);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(containerWidth, containerHeight);
        params.addRule(13);

        overlay.addView(gameView, params);

        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(gameView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(gameView, "scaleY", 0.0f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimation, scaleYAnimation);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator(2.0f));

        gameView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        animatorSet.start();
    }
}
