/*
 * Shows the end-of-game result screen: a RelativeLayout that inflates its own layout, shows the
 * time and answer count, and animates the counters and stars. setGameState writes the starting
 * time at once and, 500 ms later, runs the counter and star animations through the shared handler.
 * setTitle picks the title and labels by language, and for games that can be improved it swaps in
 * the retry icon and the failed background. The menu and retry buttons each post one event on the
 * app event bus.
 */
package app.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;

import app.core.App;
import app.session.GameResult;
import app.locale.Language;
import app.nodes.GameResetEvent;
import app.nodes.LevelFinishedEvent;
import app.progress.Feedback;
import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;
import app.util.CountdownTimer;
import app.util.FontUtils;

/**
 * Our custom view to display the result of a game
 */
public class GameStatusView extends RelativeLayout {

    private TextView timeText;
    private TextView countText;
    private TextView timeLabel;
    private TextView scoreLabel;
    private AutofitTextView titleText;
    private ImageView starOne;
    private ImageView starTwo;
    private ImageView starThree;
    private ImageView menuButton;
    private ImageView retryButton;

    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the view; it
     * runs every delayed step here.
     */
    private Handler handler;

    public GameStatusView(Context context) {
        this(context, null);
    }

    public GameStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attaching to this layout makes the inflated children part of this view, which the
        // findViewById lookups below need.
        LayoutInflater.from(context).inflate(LayoutIds.LAYOUT_GAME_STATUS, this, true);

        timeText = findViewById(ViewIds.TIME_TEXT);
        countText = findViewById(ViewIds.COUNT_TEXT);
        timeLabel = findViewById(ViewIds.TIME_LABEL);
        scoreLabel = findViewById(ViewIds.SCORE_LABEL);
        titleText = findViewById(ViewIds.TITLE_TEXT);
        starOne = findViewById(ViewIds.STAR_ONE);
        starTwo = findViewById(ViewIds.STAR_TWO);
        starThree = findViewById(ViewIds.STAR_THREE);
        menuButton = findViewById(ViewIds.MENU_BUTTON);
        retryButton = findViewById(ViewIds.RETRY_BUTTON);

        // Apply the custom font to the text views
        FontUtils.applyFont(context, new TextView[] { timeText, countText, timeLabel, scoreLabel }, FontUtils.FontStyle.GROBOLD);

        setBackgroundResource(DrawableIds.BACKGROUND);

        handler = new Handler();

        menuButton.setOnClickListener(view -> onMenuClick(view));
        retryButton.setOnClickListener(view -> onRetryClick(view));
    }

    private void animateCounters(final int timeStart, final int timeEnd,
                                 final int countStart, final int countEnd, final int delay) {
        // The listener's progress is millisUntilFinished / 1200, so it falls from about 1 toward 0
        // over the run.
        CountdownTimer.getInstance().start(1200, 35, new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                final float progress = (millisUntilFinished / 1200.0f);

                // The time counts down toward zero: with timeStart 90 and progress 0.5 this gives
                // 45 seconds, shown as 00:45.
                final int seconds = (int) (timeStart * progress);
                final int min = seconds / 60;
                final int sec = seconds - min * 60;

                final int count = (int) (countStart * progress);

                timeText.setText(" " + String.format("%02d", min) + ":" + String.format("%02d", sec));

                // The count climbs from 0 toward countStart: with countStart 8 and progress 0.5,
                // count is 4, so 4/countEnd is shown.
                countText.setText(countStart - count + "/" + countEnd);
            }

            @Override
            public void onFinish() {
                // Minutes are taken within the hour, so timeEnd 3725 gives 2 minutes and 5
                // seconds, shown as 02:05.
                final int min2 = (timeEnd % 3600) / 60;
                final int s2 = timeEnd % 60;

                timeText.setText(String.format("%02d:%02d", min2, s2));

                // A negative countStart is shown as 0.
                countText.setText(((countStart >= 0) ? countStart : 0) + "/" + countEnd);
            }
        });
    }

    private void animateIn(final View startButton, final int delay) {
        // fade and scale the view in
        ObjectAnimator starterValAnimator = ObjectAnimator.ofFloat(startButton, "alpha", 0.0f, 1.0f);
        starterValAnimator.setDuration(100);

        ObjectAnimator starScaleX = ObjectAnimator.ofFloat(startButton, "scaleX", 0.0f, 1.0f);
        ObjectAnimator starScaleY = ObjectAnimator.ofFloat(startButton, "scaleY", 0.0f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(starterValAnimator, starScaleX, starScaleY);
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.setStartDelay(delay);
        // Setting the duration on the set applies 600 ms to all three child animators, including
        // the alpha one that was given 100 ms.
        animatorSet.setDuration(600);

        // A hardware layer lets the alpha and scale changes be drawn from a cached layer while
        // they run.
        startButton.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        animatorSet.start();

        // The feedback plays after the same delay as the animation's start delay, so it sounds as
        // each star begins to appear.
        handler.postDelayed(() -> onStarShown(startButton), delay);
    }

    /**
     * Stars are staggered by 600 ms, the length of one animation, so each starts as the previous
     * one ends. Values other than 0 to 3 leave the stars unchanged.
     */
    private void showStars(final int stars) {
        switch (stars) {

            case 0:
                starOne.setVisibility(View.GONE);
                starTwo.setVisibility(View.GONE);
                starThree.setVisibility(View.GONE);
                break;

            case 1:
                starTwo.setVisibility(View.GONE);
                starThree.setVisibility(View.GONE);

                starOne.setVisibility(View.VISIBLE);
                // Alpha is zeroed before animating so the star stays hidden during its start
                // delay.
                starOne.setAlpha(0.0f);
                animateIn(starOne, 0);
                break;

            case 2:
                starThree.setVisibility(View.GONE);

                starOne.setVisibility(View.VISIBLE);
                starOne.setAlpha(0.0f);
                animateIn(starOne, 0);

                starTwo.setVisibility(View.VISIBLE);
                starTwo.setAlpha(0.0f);
                animateIn(starTwo, 600);
                break;

            case 3:
                starOne.setVisibility(View.VISIBLE);
                starOne.setAlpha(0.0f);
                animateIn(starOne, 0);

                starTwo.setVisibility(View.VISIBLE);
                starTwo.setAlpha(0.0f);
                animateIn(starTwo, 600);

                starThree.setVisibility(View.VISIBLE);
                starThree.setAlpha(0.0f);
                animateIn(starThree, 1200);
                break;
        }
    }

    private static void onStarShown(View view) {
        Feedback.play(view.getContext());
    }

    private static void onMenuClick(View view) {
        // The menu button resets the game through the event bus.
        App.eventBus.post(new GameResetEvent());
    }
    private static void onRetryClick(View view) {
        // The retry button posts a level-finished event.
        App.eventBus.post(new LevelFinishedEvent());
    }

    /**
     * Set state used to display results
     * @param gameResult result of the game to display
     * @param delay passed on to the counter animation
     * @param stars count of stars to show
     */
    private void applyState(GameResult gameResult, int delay, int stars) {
        // The starting time runs down to finalSeconds while the count runs up to correct out of
        // rounds.
        animateCounters(gameResult.seconds, gameResult.finalSeconds,
                gameResult.correct, gameResult.rounds, delay);
        showStars(stars);
    }

    /**
     * Set result to be displayed
     * @param gameResult result of the finished game
     */
    public void setGameState(GameResult gameResult) {
        // Splits the seconds into minutes and seconds, e.g. 75 gives 01:15.
        final int min = gameResult.seconds / 60;
        final int sec = gameResult.seconds - min * 60;
        final int delay = gameResult.delay;
        final int stars = gameResult.stars;

        timeText.setText(" " + String.format("%02d", min) + ":" + String.format("%02d", sec));
        // The count starts at 0 until the counter animation takes over.
        countText.setText("0");


        // Start the counter and star animations after a short pause
        handler.postDelayed(() -> applyState(gameResult, delay, stars), 500);
    }

    /**
     * Set title to pass or fail
     * @param gameResult result of the finished game
     */
    public void setTitle(GameResult gameResult) {

        // Only games that can be improved get the retry icon.
        if (gameResult.canImprove) {
            // Before Jelly Bean the icon is set as the background; later versions set it as the
            // image drawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                retryButton.setBackgroundResource(DrawableIds.RETRY_ICON);
            } else {
                retryButton.setImageDrawable(App.context.getResources().getDrawable(DrawableIds.RETRY_ICON));
            }
        }

        // Failed games get their own background
        if (gameResult.canImprove) {
            setBackgroundResource(DrawableIds.FAILED_BACKGROUND);
        }

        // The language is compared by enum ordinal; any value other than Spanish gets the English
        // text.
        if (App.language == Language.SPANISH.ordinal()) {
            titleText.setText(gameResult.canImprove ? "¿Reintentar?" : "¡Completado!");
            timeLabel.setText("Tiempo: ");
            scoreLabel.setText("Punto: ");
        } else {
            titleText.setText(gameResult.canImprove ? "Retry?" : "Completed!");
            timeLabel.setText("Time: ");
            scoreLabel.setText("Score: ");
        }
    }
}
