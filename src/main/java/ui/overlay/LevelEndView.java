/*
 * Level-end card whose constructor inflates the layout, sets the message font and background,
 * starts the spinner, wires the buttons and plays feedback once as it is created. The spinner
 * animator is cancelled when the view leaves its window, and setMessage picks the shown text
 * afterwards.
 */
package ui.overlay;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.gameevents.QuitLevelEvent;

import app.util.FontUtils;

import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

import app.progress.Feedback;

import app.state.AppState;

import app.locale.Language;

/**
 * Overlay card with a looping spinner and two buttons that post QuitLevelEvent.
 */
public class LevelEndView extends RelativeLayout {
    private TextView message;
    private ImageView spinner;
    private ImageView leftButton;
    private ImageView rightButton;
    private ObjectAnimator spinnerAnimator;

    public LevelEndView(Context context) {
        this(context, null);
    }

    public LevelEndView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(LayoutIds.levelEndView, this, true);

        message = (TextView) this.findViewById(ViewIds.messageText);
        spinner = (ImageView) this.findViewById(ViewIds.spinnerImage);
        leftButton = (ImageView) this.findViewById(ViewIds.leftButton);
        rightButton = (ImageView) this.findViewById(ViewIds.rightButton);

        // Cambiar la fuente de los componentes de texto
        TextView[] textViews = {message};
        FontUtils.applyFont(context, textViews, FontUtils.FontStyle.GROBOLD);

        this.setBackgroundResource(DrawableIds.levelEndBackground);

        // Starts in the constructor. It turns 0 to 360 degrees every 6000 ms and repeats
        // indefinitely, until the view is removed from its window.
        startSpinner();

        leftButton.setOnClickListener((view) -> {
            onLeftClick(view);
        });

        rightButton.setOnClickListener((view) -> {
            onRightClick(view);
        });

        // setOnClickListener replaces the earlier listener, so this is the one the right button
        // runs; it posts the same QuitLevelEvent.
        rightButton.setOnClickListener((view) -> {
            onRightClickFallback(view);
        });

        // Feedback plays at construction, before the view is added to the overlay or its message
        // is set.
        Feedback.play(context);
    }

    // region OnClickListeners
    private static void onLeftClick(View view) {
        AppState.eventBus.post(new QuitLevelEvent());
    }

    private static void onRightClick(View view) {
        AppState.eventBus.post(new QuitLevelEvent());
    }

    private static void onRightClickFallback(View view) {
        AppState.eventBus.post(new QuitLevelEvent());
    }
    // endregion

    private void startSpinner() {
        // Each 6000 ms cycle eases in and out, so the spinner slows near 0 and 360 degrees before
        // each repeat.
        spinnerAnimator = ObjectAnimator.ofFloat(spinner, "rotation", 0.0f, 360.0f);
        spinnerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        spinnerAnimator.setDuration(6000);
        spinnerAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        spinner.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        spinnerAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops the infinite animator once the card is removed, for example by
        // removeAllViews in OverlayTransitions.
        spinnerAnimator.cancel();
    }

    /**
     * levelRepeated chooses module wording over level wording, and performanceResult chooses the
     * repeat question over the unlocked or next text. The test is for Language.ENGLISH by ordinal,
     * so any other language value gets Spanish, the reverse of GameResultView, which tests for
     * Spanish.
     */
    public void setMessage(boolean levelRepeated, boolean performanceResult) {
        if (levelRepeated) {
            int language = AppState.language;
            if (performanceResult) {
                message.setText((language == Language.ENGLISH.ordinal()) ? "Repeat\nmodule?" : "¿Repetir\nmódulo?");
            } else {
                message.setText((language == Language.ENGLISH.ordinal()) ? "Unlocked\nmodule!" : "¡Módulo\ndesbloqueado!");
            }
        } else {
            int language = AppState.language;
            if (performanceResult) {
                message.setText((language == Language.ENGLISH.ordinal()) ? "Repeat\nlevel?" : "¿Repetir\nnivel?");
            } else {
                message.setText((language == Language.ENGLISH.ordinal()) ? "Next\nlevel!" : "¡Siguiente\ndesbloqueado!");
            }
        }
    }
}
