/*
 * Shows the end-of-level result screen: the constructor inflates the layout, binds its views,
 * applies the font and wires the two buttons to publish restart or continue events on the app
 * event bus. setGameState writes the used time at once, then after 500 ms starts animateResult,
 * which counts the time and move labels over 1200 ms and pops in up to three stars one after
 * another. setTitle picks Spanish or English text and, when stats.retry is set, swaps the next
 * button and background for their retry drawables. All delayed work goes through the one Handler
 * made in the constructor.
 */
package app.game5;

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

import res.ViewIds;
import res.LayoutIds;
import res.DrawableIds;

import nodes.RestartEvent;
import nodes.ContinueEvent;

import app.core.App;
import app.progress.Feedback;
import app.board.Stats;
import app.locale.Language;
import app.util.CountdownTimer;
import app.util.FontUtils;

public class GameView extends RelativeLayout {

    // Callbacks
    private Handler handler;

    // Dynamic Elements
    private ImageView firstStar, secondStar, thirdStar;
    /**
     * timeLabel and movesLabel are rewritten on every counter tick, while the two captions change
     * only in setTitle.
     */
    private TextView timeLabel, movesLabel, timeCaption, scoreCaption;
    private AutofitTextView titleText;

    // Game Buttons
    private ImageView menuButton;
    /**
     * Keeps the layout's own image unless setTitle gets a retry result.
     */
    private ImageView nextButton;

    // Animates the time and move counters
    private void animateCounters(final int time, final int seconds, final int moves, final int total, int start) {
        // onTick divides by the same 1200, so both numbers must change together or progress will
        // no longer run from about 1 down to 0.
        CountdownTimer.getInstance().start(1200, 35, new CountdownTimer.CountdownListener() {
            @Override
            public void onFinish() {
                // onFinish formats seconds, not time, and drops whole hours: 3725 gives 3725 %
                // 3600 = 125, so 2 minutes and 5 seconds, "02:05".
                int minutes = seconds % 3600 / 60;
                int secs = seconds % 60;
                String curValue = String.format("%02d:%02d", minutes, secs);
                timeLabel.setText(curValue);
                // A negative move count is shown as 0, so the final label never reads like
                // "-3/20".
                movesLabel.setText((moves >= 0 ? moves : 0)+"/"+total);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // progress shrinks toward 0 as the countdown runs, so the time label counts down
                // toward zero.
                float progress = millisUntilFinished / 1200.0F;
                // With time = 90 and 600 ms left, progress is 0.5 and step is 45, shown as "
                // 00:45".
                int step = (int) (time * progress);
                int curMin = step / 60;
                int curSec = step - curMin * 60;
                String temp = " "+String.format("%02d", curMin)+":"+String.format("%02d", curSec);
                timeLabel.setText(temp);
                // Moves count up instead: moves = 20 at progress 0.5 gives 20 - 10 = "10/20",
                // reaching "20/20" as progress nears 0.
                movesLabel.setText((moves - (int)(moves * progress))+"/"+total);
            }
        });
    }

    // Stars
    private void popInView(final View view, final int time) {
        // Animar estrella
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0, 1f);
        // Fades in while scaling from 0 to full size on both axes, so the star grows out of its
        // center.
        fadeIn.setDuration(100);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
        AnimatorSet animForward = new AnimatorSet();
        animForward.playTogether(fadeIn, scaleX, scaleY);
        // The bounce overshoots and settles, and the start delay lets showStars stagger several
        // stars.
        animForward.setInterpolator(new BounceInterpolator());
        animForward.setStartDelay(time);
        animForward.setDuration(600);
        // A hardware layer lets the alpha and scale changes redraw from a cached texture.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The star sound is posted on the handler with the same delay, so it plays as this star
        // begins to grow.
        animForward.start();

        // Feedback once the start delay has passed
        handler.postDelayed(() -> playStarSound(view), time);
    }

    /**
     * Handles 0 to 3 stars; any other value leaves all three stars as they were. Each shown star
     * is set transparent first so it stays hidden during its start delay.
     */
    private void showStars(int stars) {
        switch (stars) {
            case 0:
                firstStar.setVisibility(View.GONE);
                secondStar.setVisibility(View.GONE);
                thirdStar.setVisibility(View.GONE);
                break;
            case 1:
                secondStar.setVisibility(View.GONE);
                thirdStar.setVisibility(View.GONE);

                firstStar.setVisibility(View.VISIBLE);
                firstStar.setAlpha(0f);
                popInView(firstStar, 0);
                break;
            case 2:
                thirdStar.setVisibility(View.GONE);

                firstStar.setVisibility(View.VISIBLE);
                firstStar.setAlpha(0.0f);
                popInView(firstStar, 0);

                secondStar.setVisibility(View.VISIBLE);
                secondStar.setAlpha(0.0f);
                // The 600 ms delay equals the animation length, so the second star starts as the
                // first one lands.
                popInView(secondStar, 600);
                break;
            case 3:
                firstStar.setVisibility(View.VISIBLE);
                firstStar.setAlpha(0.0f);
                popInView(firstStar, 0);

                secondStar.setVisibility(View.VISIBLE);
                secondStar.setAlpha(0.0f);
                popInView(secondStar, 600);

                thirdStar.setVisibility(View.VISIBLE);
                thirdStar.setAlpha(0.0f);
                // Third star at 1200 ms, after two 600 ms pops.
                popInView(thirdStar, 1200);
                break;
        }
    }

    /**
     * Code-only construction takes the same path as inflation from XML, with no attributes.
     */
    public GameView(Context context) {
        this(context, null);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view and
     * findViewById below can find them.
     */
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Layout
        LayoutInflater.from(context).inflate(LayoutIds.game_result, this, true);

        // Init references
        menuButton = findViewById(ViewIds.menu_button);
        // Every reference set here is used later without a null check, so each of these ids must
        // exist in the result layout.
        nextButton = findViewById(ViewIds.next_button);
        timeLabel = findViewById(ViewIds.time_label);
        movesLabel = findViewById(ViewIds.moves_label);
        timeCaption = findViewById(ViewIds.time_caption);
        scoreCaption = findViewById(ViewIds.score_caption);
        titleText = findViewById(ViewIds.title_text);
        firstStar = findViewById(ViewIds.first_star);
        secondStar = findViewById(ViewIds.second_star);
        thirdStar = findViewById(ViewIds.third_star);

        // Fonts
        FontUtils.applyFont(context, new TextView[]{
                timeLabel,
                movesLabel,
                timeCaption,
                scoreCaption
        }, FontUtils.FontStyle.GROBOLD);

        // Background
        setBackgroundResource(DrawableIds.background_completed);

        // Callbacks
        handler = new Handler();

        // Callbacks - Menu
        menuButton.setOnClickListener(GameView::openMenu);
        // Both listeners only publish an event; whatever listens on the bus decides what restart
        // or continue does.
        nextButton.setOnClickListener(GameView::openLevelSelect);
    }

    /**
     * Runs from the delayed post in popInView, once per shown star.
     */
    private static void playStarSound(View view) {
        Feedback.play(view.getContext());
    }

    private static void openMenu(View view) {
        App.eventBus.publish(new RestartEvent());
    }

    private static void openLevelSelect(View view) {
        App.eventBus.publish(new ContinueEvent());
    }

    /**
     * secondsUsed drives the ticking time label and secondsLeft the final one, while points and
     * total fill the "moves/total" label.
     */
    private void animateResult(Stats stats, int score, int stars) {
        // Contadores
        animateCounters(stats.secondsUsed, stats.secondsLeft, stats.points, stats.total, score);
        // Estrellas
        showStars(stars);
    }

    /**
     * Writes the used time at once as a placeholder, then after 500 ms hands the stats to
     * animateResult. score and stars are copied into locals so the posted lambda captures them.
     */
    public void setGameState(Stats stats) {
        // Contador de tiempo
        int seconds = stats.secondsUsed;
        // secondsUsed = 135 gives 2 minutes and 135 - 120 = 15 seconds, shown as " 02:15".
        int minutes = seconds / 60;
        int score = stats.score;
        int stars = stats.stars;
        timeLabel.setText(" "+String.format("%02d", minutes)+":"+String.format("%02d", seconds - minutes * 60));
        // Shows a bare "0" until the counter animation replaces it with "moves/total".
        movesLabel.setText("0");

        // Tiempo de siguiente estado
        handler.postDelayed(() -> animateResult(stats, score, stars), 500);
    }

    /**
     * Any App.language value other than the Spanish ordinal gets English text. A retry result also
     * sets the retry background; a later call without retry does not restore the completed
     * background.
     */
    public void setTitle(Stats stats) {
        // Title
        if (App.language == Language.SPANISH.ordinal()) {
            titleText.setText(stats.retry ? "¿Reintentar?" : "¡Completado!");
            timeCaption.setText("Tiempo: ");
            scoreCaption.setText("Punto: ");
        } else {
            titleText.setText(stats.retry ? "Retry?" : "Completed!");
            timeCaption.setText("Time: ");
            scoreCaption.setText("Score: ");
        }
        // Boton de Siguiente
        if (stats.retry) {
            // Before Jelly Bean the retry drawable is set as the button's background; from Jelly
            // Bean on it replaces the button's image.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                nextButton.setBackgroundDrawable(App.context.getResources().getDrawable(DrawableIds.button_retry));
            } else {
                nextButton.setImageDrawable(App.context.getResources().getDrawable(DrawableIds.button_retry));
            }
        }
        // Estilo de Fondo
        if (stats.retry)
            setBackgroundResource(DrawableIds.background_retry);
    }
}
