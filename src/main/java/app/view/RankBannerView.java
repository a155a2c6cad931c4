/*
 * Shows a rank banner: a Lottie animation above a title naming the level's rank. Both start
 * hidden. scheduleShow waits 500 ms on the view's own Handler, then makes them visible and bounces
 * the animation in from zero scale and alpha. Tapping the animation starts an audio download for
 * App.answer in App.targetLanguage and posts a RoundStartEvent. setTitle maps level numbers 1 to 4
 * to a rank name.
 */
package app.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.session.GameSession;

import app.locale.Language;

import app.nodes.RoundStartEvent;

import app.progress.Feedback;

import app.storage.MediaDownloader;

import app.core.App;

import me.grantland.widget.AutofitTextView;

import res.LayoutIds;
import res.ViewIds;

public class RankBannerView extends RelativeLayout {
    private LottieAnimationView animationView;
    private me.grantland.widget.AutofitTextView titleText;
    private RelativeLayout contentLayout;
    private Handler handler;

    public RankBannerView(Context context) {
        this(context, null);
    }

    public RankBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.rankBannerLayout, this, true);

        animationView = findViewById(ViewIds.rankAnimation);
        titleText = findViewById(ViewIds.rankTitle);
        contentLayout = findViewById(ViewIds.rankContent);
        // Created with no Looper, the Handler binds to the constructing thread, so delayed
        // callbacks run on that thread and can touch views.
        handler = new Handler();

        // Both stay hidden until showContent runs, so nothing shows while the outer screen is
        // still scaling in.
        animationView.setVisibility(GONE);
        contentLayout.setVisibility(GONE);

        animationView.setOnClickListener(view -> onButtonClick(view));
    }

    private void animateIn(View view, int delay) {
        ObjectAnimator visibility = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        visibility.setDuration(100);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f);
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(visibility, scaleX, scaleY);
        animationSet.setInterpolator(new BounceInterpolator());
        // The start delay holds the set back before the alpha and scale animations begin;
        // showContent passes 0.
        animationSet.setStartDelay(delay);
        animationSet.setDuration(600);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animationSet.start();

        // This fires after the start delay, when the set begins, not when it finishes. With
        // showContent's delay of 0 it runs on the next pass of the message loop.
        handler.postDelayed(() -> onAnimationEnd(view), (long) delay);
    }

    private static void onAnimationEnd(View view) {
        Feedback.play(view.getContext());
    }

    private static void onButtonClick(View view) {
        // The download is requested before the event is posted, so it is already under way when
        // the round-start listeners run.
        MediaDownloader.downloadAudio(App.answer.getAudios(), App.targetLanguage, App.context);
        App.eventBus.post(new RoundStartEvent());
    }

    private void showContent() {
        animationView.setVisibility(VISIBLE);
        contentLayout.setVisibility(VISIBLE);
        // Only the animation view is animated; the content layout simply appears.
        animateIn(animationView, 0);
    }

    public void scheduleShow() {
        //delay visibility of this layout
        handler.postDelayed(() -> showContent(), 500);
    }

    /**
     * Level numbers outside 1 to 4 leave the title as the layout set it. Here any language other
     * than Spanish gets English, the opposite default of LevelEndView.
     */
    public void setTitle(GameSession session) {
        if(session.level.number == 1){
            if (App.language == Language.SPANISH.ordinal()) {
                titleText.setText("Aprendiz");
            } else {
                titleText.setText("Apprentice");
            }
        }else if(session.level.number ==2){
            if (App.language == Language.SPANISH.ordinal()) {
                titleText.setText("Intermedio");
            } else {
                titleText.setText("Intermediate");
            }
        }else if(session.level.number ==3){
            if (App.language == Language.SPANISH.ordinal()) {
                titleText.setText("Avanzado");
            } else {
                titleText.setText("Advanced");
            }
        }else if(session.level.number ==4){
            if (App.language == Language.SPANISH.ordinal()) {
                titleText.setText("Maestro");
            } else {
                titleText.setText("Master");
            }
        }
    }
}
