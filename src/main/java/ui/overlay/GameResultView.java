/*
 * Result card for a finished level. The constructor inflates the layout, finds the time and score
 * texts, three star images and two buttons, applies a font and wires the buttons to post events on
 * the shared event bus. Callers then use setTitle, which picks localized labels and the retry
 * styling, and setGameState, which shows the elapsed time and a zero score. After 500 ms,
 * setGameState starts the counting animation and the staggered star entrances, and each star plays
 * feedback as it begins.
 */
package ui.overlay;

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

import app.util.CountdownTimer;
import app.util.FontUtils;

import me.grantland.widget.AutofitTextView;

import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

import app.progress.Feedback;

import app.state.AppState;

import app.locale.Language;

import app.gameevents.QuitLevelEvent;
import app.gameevents.ContinueEvent;

import app.board.LevelResult;

// Define la vista de fin del juego
public class GameResultView extends RelativeLayout {
    private TextView timeText;
    private TextView scoreText;
    private TextView timeLabel;
    private TextView recordLabel;
    private ImageView firstStar;
    private ImageView secondStar;
    private ImageView thirdStar;
    private AutofitTextView titleText;
    private ImageView retryButton;
    private ImageView menuButton;

    /**
     * Built without a Looper argument, so it uses the constructing thread's Looper, and every
     * delayed step here (the 500 ms result start and the star feedback) runs on that thread.
     */
    private Handler handler;

    public GameResultView(Context context) {
        this(context, null);
    }

    public GameResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.gameResultView, this, true);

        // Busca los elementos
        timeText = (TextView) this.findViewById(ViewIds.timeText);
        scoreText = (TextView) this.findViewById(ViewIds.scoreText);
        timeLabel = (TextView) this.findViewById(ViewIds.timeLabel);
        recordLabel = (TextView) this.findViewById(ViewIds.recordLabel);

        firstStar = (ImageView) this.findViewById(ViewIds.firstStar);
        secondStar = (ImageView) this.findViewById(ViewIds.secondStar);
        thirdStar = (ImageView) this.findViewById(ViewIds.thirdStar);

        titleText = (AutofitTextView) this.findViewById(ViewIds.titleText);

        retryButton = (ImageView) this.findViewById(ViewIds.leftButton);
        menuButton = (ImageView) this.findViewById(ViewIds.rightButton);

        // Cambiar la fuente de los componentes de texto
        TextView[] textViews = {timeText, scoreText, timeLabel, recordLabel};
        FontUtils.applyFont(context, textViews, FontUtils.FontStyle.GROBOLD);

        this.setBackgroundResource(DrawableIds.resultBackground);

        handler = new Handler();

        // The retry button is the layout's left button and posts QuitLevelEvent, while the menu
        // button is the right one and posts ContinueEvent.
        retryButton.setOnClickListener((view) -> {
            onRetryClick(view);
        });

        menuButton.setOnClickListener((view) -> {
            onMenuClick(view);
        });
    }

    /**
     * Animates both texts over 1200 ms in 35 ms ticks, then onFinish writes the final values. The
     * ticks count toward time, while finalScore and finalTime are what stays shown.
     */
    private void startCountdown(final int time, final int finalScore, final int finalTime) {
        final long animationLength = 1200; // ms
        final long animationTick = 35; // ms

        CountdownTimer.getInstance().start(animationLength, animationTick, new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(long elapsedTime) {
                // With time 90 and f 0.5, reducedSeconds is 45 and the text reads ' 00:45'. A
                // score of 200 shows 200 - 100 = 100, so the time counts up while the score counts
                // down as f grows.
                float f = (float) elapsedTime / animationLength; // [0, 1]

                int score = finalScore;
                int reducedSeconds = (int) (time * f);
                int reducedMinutes = (int) (reducedSeconds / 60);

                timeText.setText(" " + String.format("%02d", reducedMinutes) + ":" + String.format("%02d", reducedSeconds - reducedMinutes * 60));
                scoreText.setText("" + (score - (int) (score * f)));
            }

            @Override
            public void onFinish() {
                // Minutes are taken modulo one hour, so hours drop out: finalTime 3725 gives
                // seconds 5, totalMinutes 125, minutes 2 and '02:05', with no leading space unlike
                // the tick text.
                int seconds = finalTime % 60;
                int totalMinutes = finalTime % 3600;
                int minutes = totalMinutes / 60;
                String finalTimeString = String.format("%02d:%02d", minutes, seconds);
                timeText.setText(finalTimeString);
                scoreText.setText("" + finalScore);
            }
        });
    }

    //region Animations
    private void animateIn(final View object, int startDelay) {
        // Fades and scales the view from 0 to full size with a bounce after startDelay ms, and the
        // set's 600 ms duration covers the whole entrance.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(object, "alpha", 0.0f, 1.0f);
        alpha.setDuration(100);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(object, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(object, "scaleY", 0.0f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha, scaleX, scaleY);
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.setStartDelay(startDelay);
        animatorSet.setDuration(600);
        object.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animatorSet.start();

        // The post uses the same startDelay, so feedback sounds when each entrance begins; stars
        // at 0, 600 and 1200 ms give three spaced cues, each using the animated view's context.
        handler.postDelayed(() -> refreshFromView(object), startDelay);
    }
    //endregion

    private void showStars(int stars) {
        // Stars appear cumulatively 600 ms apart. Each shown star is set to alpha 0 first so it
        // stays invisible during its start delay, and stars not shown are GONE. A count outside 0
        // to 3 matches no case and leaves the stars as they are.
        switch (stars) {
            case 1:
                firstStar.setVisibility(View.VISIBLE);
                firstStar.setAlpha(0.0f);
                animateIn(firstStar, 0);

                // Hide other views
                secondStar.setVisibility(View.GONE);
                thirdStar.setVisibility(View.GONE);
                break;
            case 2:
                firstStar.setVisibility(View.VISIBLE);
                firstStar.setAlpha(0.0f);
                animateIn(firstStar, 0);

                secondStar.setVisibility(View.VISIBLE);
                secondStar.setAlpha(0.0f);
                animateIn(secondStar, 600);

                // Hide other views
                thirdStar.setVisibility(View.GONE);
                break;
            case 3:
                firstStar.setVisibility(View.VISIBLE);
                firstStar.setAlpha(0.0f);
                animateIn(firstStar, 0);

                secondStar.setVisibility(View.VISIBLE);
                secondStar.setAlpha(0.0f);
                animateIn(secondStar, 600);

                thirdStar.setVisibility(View.VISIBLE);
                thirdStar.setAlpha(0.0f);
                animateIn(thirdStar, 1200);
                break;
            case 0:
                firstStar.setVisibility(View.GONE);
                secondStar.setVisibility(View.GONE);
                thirdStar.setVisibility(View.GONE);
                break;
        }
    }

    private static void refreshFromView(View object) {
        Feedback.play(object.getContext());
    }

    //region OnClickListeners
    private static void onRetryClick(View view) {
        AppState.eventBus.post(new QuitLevelEvent());
    }

    private static void onMenuClick(View view) {
        AppState.eventBus.post(new ContinueEvent());
    }
    //endregion

    private void applyResult(final LevelResult levelResult) {
        // Elapsed is passed twice, once as the value the ticks count toward and once as the value
        // written at the end.
        startCountdown(levelResult.elapsed, levelResult.score, levelResult.elapsed);
        showStars(levelResult.stars);
    }

    public void setGameState(final LevelResult levelResult) {
        // Shows the full time at once, e.g. elapsed 125 gives minutes 2, seconds 5 and ' 02:05',
        // then hands the counting to the handler 500 ms later.
        int minutes = (int) (levelResult.elapsed / 60);
        int seconds = levelResult.elapsed - minutes * 60;

        timeText.setText(" " + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
        scoreText.setText("0");

        handler.postDelayed(() -> applyResult(levelResult), 500);
    }

    public void setTitle(LevelResult levelResult) {
        // Only firstTime selects the retry styling. The menu button gets the retry icon, as its
        // background below API 16 and as its image otherwise, and the retry background replaces
        // the one set in the constructor.
        final boolean success = levelResult.firstTime;

        if (success) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                menuButton.setBackgroundResource(DrawableIds.retryIcon);
            } else {
                menuButton.setImageDrawable(AppState.context.getResources().getDrawable(DrawableIds.retryIcon));
            }
        }

        if (success) {
            setBackgroundResource(DrawableIds.retryBackground);
        }

        // Language is compared by enum ordinal. Spanish gets Spanish text and any other value gets
        // English, and a firstTime result is titled 'Retry?' rather than 'Completed!'.
        int language = AppState.language;
        titleText.setText(language == Language.SPANISH.ordinal() ? (success ? "¿Reintentar?" : "¡Completado!") : (success ? "Retry?" : "Completed!"));
        timeLabel.setText(language == Language.SPANISH.ordinal() ? "Tiempo: " : "Time: ");
        recordLabel.setText(language == Language.SPANISH.ordinal() ? "Marca: " : "Record: ");
    }
}
