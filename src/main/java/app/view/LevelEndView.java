/*
 * Builds the end-of-level dialog. The constructor inflates its layout, finds the message, spinner
 * and two buttons, applies a font and background, and starts an endless spin on the spinner. Both
 * buttons post the same GameResetEvent on App.eventBus, so listeners cannot tell which was tapped.
 * setMessage picks one of eight two-line captions from whether a module or a level ended, whether
 * it is a repeat, and whether the language is English. The spin runs until the view is detached
 * from its window.
 */
package app.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.locale.Language;

import app.nodes.GameResetEvent;

import app.progress.Feedback;

import app.core.App;

import app.util.FontUtils;

import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

public class LevelEndView extends RelativeLayout {
    private TextView messageText;
    private ImageView spinner;
    private ImageView leftButton;
    private ImageView rightButton;
    private ObjectAnimator rotationAnimation;

    public LevelEndView(Context context) {
        this(context, null);
    }

    public LevelEndView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing true attaches the inflated children directly to this layout, which the
        // findViewById calls below rely on.
        inflater.inflate(LayoutIds.levelEndLayout, this, true);

        messageText = findViewById(ViewIds.levelEndMessage);
        spinner = findViewById(ViewIds.levelEndSpinner);
        leftButton = findViewById(ViewIds.levelEndLeftButton);
        rightButton = findViewById(ViewIds.levelEndRightButton);

        FontUtils.applyFont(context, new TextView[]{messageText}, FontUtils.FontStyle.GROBOLD);
        setBackgroundResource(DrawableIds.levelEndBackground);

        // This must come after the spinner lookup, or the animator would target null.
        startSpinner();

        leftButton.setOnClickListener(view -> onLeftClick(view));
        rightButton.setOnClickListener(view -> onRightClick(view));
        Feedback.playClick(context);
    }

    private static void onLeftClick(View view) {
        App.eventBus.post(new GameResetEvent());
    }

    private static void onRightClick(View view) {
        App.eventBus.post(new GameResetEvent());
    }

    private void startSpinner() {
        rotationAnimation = ObjectAnimator.ofFloat(spinner, "rotation", 0.0f, 360.0f);
        rotationAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotationAnimation.setDuration(6000);
        // With INFINITE repeats the animator never ends on its own; only the cancel in
        // onDetachedFromWindow stops it.
        rotationAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        // A hardware layer lets each rotation frame reuse the cached image instead of redrawing
        // it.
        spinner.setLayerType(ImageView.LAYER_TYPE_HARDWARE, null);
        rotationAnimation.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this cancel, the endless animator would keep running and keep a reference to the
        // spinner after the dialog is removed.
        rotationAnimation.cancel();
    }

    /**
     * Any App.language value other than the English ordinal gets Spanish text. For example,
     * isModuleEnd false, repeat false and English gives "Next" over "level!", split by the
     * newline.
     */
    public void setMessage(boolean isModuleEnd, boolean repeat) {
        if (isModuleEnd) {
            int language = App.language;
            if (repeat) {
                if (language == Language.ENGLISH.ordinal()) {
                    messageText.setText("Repeat\nmodule?");
                } else {
                    messageText.setText("¿Repetir\nmódulo?");
                }
            } else {
                if (language == Language.ENGLISH.ordinal()) {
                    messageText.setText("Unlocked\nmodule!");
                } else {
                    messageText.setText("¡Módulo\ndesbloqueado!");
                }
            }
        } else {
            int language = App.language;
            if (repeat) {
                if (language == Language.ENGLISH.ordinal()) {
                    messageText.setText("Repeat\nlevel?");
                } else {
                    messageText.setText("¿Repetir\nnivel?");
                }
            } else {
                if (language == Language.ENGLISH.ordinal()) {
                    messageText.setText("Next\nlevel!");
                } else {
                    messageText.setText("¡Siguiente\ndesbloqueado!");
                }
            }
        }
    }
}
