/*
 * Manages one overlay container in App.activity that holds a single modal screen at a time. Each
 * show method empties the container, builds a LevelEndView, RankBannerView or GameStatusView,
 * centres it and scales it up from zero over 500 ms. clearScreen shrinks the current screen, fades
 * an optional background child, and removes all children only when its 300 ms animation ends.
 * hasScreen reports whether the container holds anything. These methods create and change views,
 * so Android requires them to run on the UI thread.
 */
package app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import app.core.App;

import app.session.GameResult;

import app.session.GameSession;

import res.DimenIds;

import res.ViewIds;

public class ScreenTransitions {

    /**
     * Does nothing on an empty container. With one child, that child is the screen. With two or
     * more, child 0 is the background and child 1 the screen; later children are not animated but
     * are removed with the rest.
     */
    public static void clearScreen() {
        RelativeLayout root = App.activity.findViewById(ViewIds.overlayContainer);
        final RelativeLayout layout = root;
        int count = layout.getChildCount();

        if (count > 0) {
            View main;
            View background = null;
            if (count == 1) {
                main = layout.getChildAt(0);
            } else {
                background = layout.getChildAt(0);
                main = layout.getChildAt(1);
            }

            AnimatorSet animationSet = new AnimatorSet();
            // Given a single target value, the animator starts from the current scale, so a screen
            // still scaling in shrinks from wherever it has reached.
            ObjectAnimator animationX = ObjectAnimator.ofFloat(main, "scaleX", 0.0f);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(main, "scaleY", 0.0f);

            if (count > 1) {
                ObjectAnimator backgroundAlpha = ObjectAnimator.ofFloat(background, "alpha", 0.0f);
                animationSet.playTogether(animationX, animationY, backgroundAlpha);
            } else {
                animationSet.playTogether(animationX, animationY);
            }

            animationSet.setDuration(300);
            // A factor of 2 starts the exit slowly and speeds up, mirroring the decelerating entry
            // of the show methods.
            animationSet.setInterpolator(new AccelerateInterpolator(2));
            animationSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A show call made before this fires has already replaced the views.
                    if (main.getParent() == layout) {
                        layout.removeAllViews();
                    }
                }
            });
            animationSet.start();
        }
    }

    /**
     * This stays true while clearScreen's animation runs, because the children are removed only
     * when it ends.
     */
    public static boolean hasScreen() {
        RelativeLayout root = App.activity.findViewById(ViewIds.overlayContainer);
        return root.getChildCount() > 0;
    }

    public static void showLevelEnd(boolean isModuleEnd, boolean repeat) {
        RelativeLayout root = App.activity.findViewById(ViewIds.overlayContainer);
        final RelativeLayout layout = root;
        // Any earlier screen is dropped at once, even one that clearScreen is still shrinking;
        // that is why clearScreen's listener checks the parent.
        layout.removeAllViews();

        final LevelEndView nextLevelView = new LevelEndView(App.context);
        // The caption is set before the view is added, so its first drawn frame shows the right
        // text.
        nextLevelView.setMessage(isModuleEnd, repeat);

        Resources res = App.context.getResources();
        // Dialog size comes from dimension resources converted to pixels, so it is fixed rather
        // than matching the screen.
        int width = res.getDimensionPixelSize(DimenIds.dialogWidth);
        int height = res.getDimensionPixelSize(DimenIds.dialogHeight);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        // The default pivot is the view's centre, so together with centring the dialog grows
        // outward from the middle of the screen.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(nextLevelView, layoutParams);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(nextLevelView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(nextLevelView, "scaleY", 0.0f, 1.0f);
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(scaleX, scaleY);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new DecelerateInterpolator(2));
        nextLevelView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animationSet.start();
    }

    public static void showRankScreen(GameSession session) {
        RelativeLayout root = App.activity.findViewById(ViewIds.overlayContainer);
        final RelativeLayout layout = root;
        layout.removeAllViews();

        final RankBannerView rankView = new RankBannerView(App.context);
        // The view's own Handler posts the delayed show even though the view is not attached yet,
        // so the 500 ms count starts here.
        rankView.scheduleShow();
        rankView.setTitle(session);

        Resources res = App.context.getResources();
        // Unlike the dialogs, the rank screen takes the full display size in pixels.
        int height = res.getDisplayMetrics().heightPixels;
        int width = res.getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(rankView, layoutParams);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(rankView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(rankView, "scaleY", 0.0f, 1.0f);
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(scaleX, scaleY);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new DecelerateInterpolator(2));
        rankView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animationSet.start();
    }

    public static void showResultScreen(GameResult result) {
        RelativeLayout root = App.activity.findViewById(ViewIds.overlayContainer);
        final RelativeLayout layout = root;
        layout.removeAllViews();

        final GameStatusView gameStatusView = new GameStatusView(App.context);
        gameStatusView.setTitle(result);
        gameStatusView.setGameState(result);

        Resources res = App.context.getResources();
        int width = res.getDimensionPixelSize(DimenIds.dialogWidth);
        int height = res.getDimensionPixelSize(DimenIds.dialogHeight);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(gameStatusView, layoutParams);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(gameStatusView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(gameStatusView, "scaleY", 0.0f, 1.0f);
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(scaleX, scaleY);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new DecelerateInterpolator(2));
        gameStatusView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animationSet.start();
    }
}
