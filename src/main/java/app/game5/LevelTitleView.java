/*
 * Full-screen level title card. The constructor inflates its layout into itself and hides the
 * Lottie animation and its text container. show() reveals both half a second later with a bouncing
 * scale-and-fade, and a tap on the animation starts the current word's audio download, then
 * publishes LevelTitleClosedEvent. setTitle picks the localized label from the board's level and
 * can be called after show(), since the text only becomes visible once the delayed showContent
 * runs.
 */
package app.game5;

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

import me.grantland.widget.AutofitTextView;

import app.storage.MediaDownloader;

import app.progress.Feedback;

import app.core.App;

import app.locale.Language;

import res.LayoutIds;
import res.ViewIds;

import nodes.LevelTitleClosedEvent;

import app.board.Game;

public class LevelTitleView extends RelativeLayout {

  private LottieAnimationView animation;
  private AutofitTextView titleText;
  private RelativeLayout container;
  /**
   * The no-argument Handler binds to the constructing thread's Looper, so the delayed reveal and
   * view logging run on that thread; construction therefore needs a thread with a Looper, such as
   * the UI thread.
   */
  private Handler handler;

  public LevelTitleView(Context context) {
    this(context, null);
  }

  public LevelTitleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(LayoutIds.levelTitleView, this, true);
    animation = findViewById(ViewIds.levelAnimation);
    titleText = findViewById(ViewIds.levelTitle);
    container = findViewById(ViewIds.levelTitleContainer);

    handler= new Handler();
    animation.setVisibility(GONE);
    container.setVisibility(GONE);
    animation.setOnClickListener(view -> LevelTitleView.onContinueClick(view));
  }

  private void animateIn(View view, int delay) {
    ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F});
    fade.setDuration(100);

    final ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.0F, 1.0F});
    final ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.0F, 1.0F});

    AnimatorSet set = new AnimatorSet();
    set.playTogether(fade,scaleX, scaleY);
    set.setInterpolator(new BounceInterpolator());
    set.setStartDelay(delay);
    // This duration applies to all three animators in the set, so the fade also runs for 600 ms
    // rather than the 100 ms set above; the bounce interpolator makes scale and alpha bounce as
    // they reach 1.
    set.setDuration(600);
    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    set.start();

    // The feedback record is posted with the same delay as the animation start, so the view is
    // counted once it actually begins to appear.
    handler.postDelayed(()-> logView(view), delay);
  }

  private static void logView(View view) {
    Feedback.recordLevelView(view.getContext());
  }

  private static void onContinueClick(View view) {
    // The audio download is requested before LevelTitleClosedEvent is published, so it is already underway when
    // its handlers run.
    MediaDownloader.downloadAudio(App.currentWord.getAudio(), App.targetLanguage, App.context);
    App.eventBus.publish(new LevelTitleClosedEvent());
  }

  private void showContent() {
    animation.setVisibility(VISIBLE);
    container.setVisibility(VISIBLE);
    animateIn(animation, 0);
  }

  public void show() {
    handler.postDelayed(()->showContent(), 500);
  }

  public void setTitle(Game game) {

    // Levels outside 1 to 6 match no case and leave the current text unchanged; level 4 shows the
    // same padded label in both languages.
    switch (game.boardSize.level) {
      case 1: {
        if (App.language == Language.SPANISH.ordinal()) {
          titleText.setText("Aprendiz");
        } else
          titleText.setText("Apprentice");
      }
      break;
      case 2: {
        if (App.language == Language.SPANISH.ordinal()) {
          titleText.setText("Medio");
        } else
          titleText.setText("Medium");
      }
      break;
      case 3: {
        if (App.language == Language.SPANISH.ordinal()) {
          titleText.setText("Avanzado");
        } else
          titleText.setText("Advanced");
      }
      break;
      case 4: {
        titleText.setText("  Pro  ");
      }
      break;
      case 5: {
        if (App.language == Language.SPANISH.ordinal()) {
          titleText.setText("Experto");
        } else
          titleText.setText("Expert");
      }
      break;
      case 6: {
        if (App.language == Language.SPANISH.ordinal()) {
          titleText.setText("Maestro");
        } else
          titleText.setText("Master");
      }
      break;
    }
  }
}
