/*
 * Module-result card. The constructor inflates its layout, applies the GROBOLD font to the title,
 * starts an endless spinner rotation and records a module view with Feedback as soon as the card
 * is built. The caller then picks one of four two-line titles with setMessage, and either button
 * press hands control back through the app's event bus.
 */
package app.game5;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.FontUtils;

import app.progress.Feedback;

import app.core.App;

import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

import app.locale.Language;

import nodes.RestartEvent;

/**
 * Result card that inflates its layout into itself. Both buttons publish the same RestartEvent event.
 */
public class ModuleView extends RelativeLayout {

    private TextView title;
    private ImageView spinner;
    private ImageView leftButton;
    private ImageView rightButton;

    public ModuleView(Context context) {
        this(context, null);
    }

    public ModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.moduleView, this, true);
        title = findViewById(ViewIds.moduleTitle);
        spinner = findViewById(ViewIds.moduleSpinner);
        leftButton = findViewById(ViewIds.moduleLeftButton);
        rightButton = findViewById(ViewIds.moduleRightButton);

        FontUtils.applyFont(context, new TextView[]{title}, FontUtils.FontStyle.GROBOLD);
        setBackgroundResource(DrawableIds.moduleBackground);
        new Handler();
        // Starting here means the spinner turns from construction onward with no call from the
        // caller; nothing in this class stops the animator.
        startSpinner();
        leftButton.setOnClickListener(view -> ModuleView.onLeftClick(view));
        rightButton.setOnClickListener(view -> ModuleView.onRightClick(view));
        // Recorded once per construction, so each new card counts once even if setMessage is
        // called several times.
        Feedback.recordModuleView(context);
    }

    private static void onLeftClick(View view) {
        App.eventBus.publish(new RestartEvent());
    }

    private static void onRightClick(View view) {
        App.eventBus.publish(new RestartEvent());
    }

    private void startSpinner() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(spinner, "rotation", 0f, 360f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // One full turn takes six seconds and repeats forever; the accelerate-decelerate curve
        // makes the wheel ease in and out on every turn instead of spinning at a steady rate.
        animator.setDuration(6000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animator.start();
    }

    /**
     * unlocked picks module versus level wording and courseComplete picks the repeat question; for
     * example unlocked=false, courseComplete=false in English gives "Next\nlevel!", and any
     * language other than Spanish gets the English text.
     */
    public void setMessage(boolean unlocked, boolean courseComplete) {

        if (unlocked) {
            if (courseComplete) {
                if (App.language != Language.SPANISH.ordinal()) {
                    title.setText("Repeat\nmodule?");
                } else {
                    title.setText("¿Repetir\nmódulo?");
                }
            } else {
                if (App.language != Language.SPANISH.ordinal()) {
                    title.setText("Unlocked\nmodule!");
                } else {
                    title.setText("¡Módulo\ndesbloqueado!");
                }
            }
        } else {
            if (courseComplete) {
                if (App.language != Language.SPANISH.ordinal()) {
                    title.setText("Repeat\nlevel?");
                } else {
                    title.setText("¿Repetir\nnivel?");
                }
            } else {
                if (App.language != Language.SPANISH.ordinal()) {
                    title.setText("Next\nlevel!");
                } else {
                    title.setText("¡Siguiente\ndesbloqueado!");
                }
            }
        }
    }
}
