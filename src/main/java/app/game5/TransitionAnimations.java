/*
 * Static helpers that drive the shared overlay container under App.rootView. Each show method
 * clears the container, adds one freshly built card centered in it and scales that card up from
 * zero. animateOutAndClear shrinks and fades what is there and only empties the container when
 * that animation ends. hasViews lets callers check for an overlay before acting, and all methods
 * assume App.rootView and App.context are already set.
 */
package app.game5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import app.core.App;

import res.DimenIds;
import res.ViewIds;

import app.board.Game;
import app.board.Stats;

public class TransitionAnimations {

    public static void animateOutAndClear() {
        View view1 = null;
        View view2 = null;

        final RelativeLayout layout = App.rootView.findViewById(ViewIds.overlayContainer);
        int numberOfViews = layout.getChildCount();
        // An empty container does nothing: no animator is started and nothing is removed.
        if (numberOfViews > 0) {
            // With one child that child is shrunk; with two or more, the first is faded to
            // transparent and the second is shrunk, while any further children are not animated
            // but are still removed when the set ends.
            if (numberOfViews == 1) {
                view2 = layout.getChildAt(0);
            } else {
                view1 = layout.getChildAt(0);
                view2 = layout.getChildAt(1);
            }

            final AnimatorSet set = new AnimatorSet();
            // A single target value makes each animator start from the view's current scale, so a
            // card that is still growing in shrinks from wherever it is.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view2, "scaleX", new float[]{0.0F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view2, "scaleY", new float[]{0.0F});

            if (numberOfViews > 1) {
                ObjectAnimator fade = ObjectAnimator.ofFloat(view1, "alpha", 0f);
                set.playTogether(scaleX, scaleY, fade);
            } else {
                set.playTogether(scaleX, scaleY);
            }

            set.setDuration(300);
            set.setInterpolator(new AccelerateInterpolator(2.0F));
            set.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {

                    // Removal waits for the end of the 300 ms animation so the views stay on
                    // screen while they shrink; callers should let it finish before showing a new
                    // card, because this listener clears whatever the container holds at that
                    // moment.
                    layout.removeAllViews();
                }
            });
            set.start();
        }
    }

    public static boolean hasViews() {
        RelativeLayout layout = App.rootView.findViewById(ViewIds.overlayContainer);
        return layout.getChildCount() > 0;
    }


    /**
     * repeat is passed to ModuleView.setMessage as its courseComplete flag, which chooses the
     * repeat wording.
     */
    public static void showModuleResult(boolean unlocked, boolean repeat) {

        final RelativeLayout layout = App.rootView.findViewById(ViewIds.overlayContainer);
        layout.removeAllViews();

        final ModuleView view = new ModuleView(App.context);
        view.setMessage(unlocked, repeat);

        // The card gets the fixed overlay dimensions from resources rather than wrapping its
        // content.
        int width = App.context.getResources().getDimensionPixelSize(DimenIds.overlayWidth);
        int height = App.context.getResources().getDimensionPixelSize(DimenIds.overlayHeight);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        layout.addView(view, params);

        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.0F, 1.0F});
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.0F, 1.0F});

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(500);
        set.setInterpolator(new DecelerateInterpolator(2.0F));

        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        set.start();
    }

    public static void showLevelResult(Game game) {

        final RelativeLayout layout = App.rootView.findViewById(ViewIds.overlayContainer);
        layout.removeAllViews();

        final LevelTitleView titleView = new LevelTitleView(App.context);
        // show() only schedules the reveal 500 ms later, so setting the title right after it still
        // happens before the text is visible.
        titleView.show();
        titleView.setTitle(game);

        // The title card is sized to the full display in pixels, unlike the fixed-size module and
        // completion cards.
        DisplayMetrics metrics = App.context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        layout.addView(titleView, params);

        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(titleView, "scaleX", new float[]{0.0F, 1.0F});
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(titleView, "scaleY", new float[]{0.0F, 1.0F});

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(500);
        set.setInterpolator(new DecelerateInterpolator(2.0F));

        titleView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        set.start();
    }

    public static void showCompletion(Stats stats) {

        final RelativeLayout layout = App.rootView.findViewById(ViewIds.overlayContainer);
        layout.removeAllViews();

        // setTitle and setGameState both receive the same Stats before the card is attached.
        final GameView completionView = new GameView(App.context);
        completionView.setTitle(stats);
        completionView.setGameState(stats);

        int width = App.context.getResources().getDimensionPixelSize(DimenIds.overlayWidth);
        int height = App.context.getResources().getDimensionPixelSize(DimenIds.overlayHeight);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        layout.addView(completionView, params);

        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(completionView, "scaleX", new float[]{0.0F, 1.0F});
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(completionView, "scaleY", new float[]{0.0F, 1.0F});

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(500);
        set.setInterpolator(new DecelerateInterpolator(2.0F));

        completionView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        set.start();
    }
}
