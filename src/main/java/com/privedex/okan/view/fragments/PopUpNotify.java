/*
 * Shows a full-screen notice with an image and two text lines, using completed-module or
 * new-module strings depending on the flag passed to newInstance. onViewCreated reads that flag
 * and the user's stored language, picks the image and texts, and sizes the image and stars from
 * the screen width. It then starts bounce, spin and text-blink animations, and a delayed
 * main-thread callback stops part of them after two seconds. Tapping the content area dismisses
 * the dialog, and onResume styles the dialog window and logs a screen-view event.
 */
package com.privedex.okan.view.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privedex.okan.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.locale.Language;
import app.prefs.AppPrefs;
import app.progress.DeviceUtils;
import app.progress.Feedback;
import app.storage.MediaDownloader;
import widget.ContentView;

import me.grantland.widget.AutofitTextView;

import interpolator.SpringInterpolator;

import mvp.BaseFragment;
import mvp.FragmentPresenter;

public class PopUpNotify extends BaseFragment {

  public static final String TAG = PopUpNotify.class.getSimpleName();

  @BindView(R.id.content_notify)
  RelativeLayout contentNotify;
  @BindView(R.id.notify_down)
  AutofitTextView txt_down;
  @BindView(R.id.notify_up)
  AutofitTextView txt_up;
  @BindView(R.id.notify_img)
  CircularImageView image;
  @BindView(R.id.stara)
  ImageView star1;
  @BindView(R.id.starb)
  ImageView star2;
  @BindView(R.id.starcOn)
  ImageView starOn;
  @BindView(R.id.starcOff)
  ImageView starOff;
  /**
   * Created in onViewCreated and cancelled by stopAnimations, which relies on it already being
   * set.
   */
  private ObjectAnimator textColorAnimator;

  /**
   * Runs two seconds after onViewCreated and stops only the spin on star2 and the text blink; the
   * bounce animations end on their own. The text is reset to opaque white because cancel leaves it
   * at whatever color it had reached.
   */
  private void stopAnimations(){
    star2.clearAnimation();
    textColorAnimator.cancel();
    txt_down.setTextColor(Color.WHITE);
  }

  private void onNotifyClick(View view) {
    dismiss();
  }

  /**
   * The flag is stored under "stars" and read back in onViewCreated: true selects the new-module
   * texts and image, false the completed-module ones.
   */
  public static PopUpNotify newInstance(String content, boolean isNew) {
    PopUpNotify fragment = new PopUpNotify();
    Bundle args = new Bundle();
    args.putString("title", content);
    args.putBoolean("stars", isNew);
    fragment.setArguments(args);
    return fragment;
  }

  private void trackScreenView() {
    Bundle params = new Bundle();
    params.putString("screen_name", "NOTIFY MODULE UNLOCKED");
    params.putString("screen_class", TAG);
    getAnalytics().logEvent("screen_view", params);
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    // Arguments must have been set through newInstance; otherwise getArguments() returns null and
    // this line throws.
    boolean isNew = getArguments().getBoolean("stars");

    Feedback.play(requireContext());
    int languageId = database.getUserDao()
        .getUser()
        .getLanguage();
    CircularImageView imgView = view.findViewById(R.id.notify_img);

    final int popupHeight = getResources().getDisplayMetrics().heightPixels;
    final int popupWidth = getResources().getDisplayMetrics().widthPixels;
    // The image side is the screen width divided by 2.4, e.g. 1080 px gives 450 px, and each star
    // gets a third of that, 150 px. One LayoutParams object is shared by all four stars.
    final int imageSize =
        (int) (getResources().getDisplayMetrics().widthPixels / 2.4);

    imgView.setLayoutParams(new RelativeLayout.LayoutParams(imageSize, imageSize));
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize / 3, imageSize / 3);
    star1.setLayoutParams(params);
    star2.setLayoutParams(params);
    starOn.setLayoutParams(params);
    starOff.setLayoutParams(params);

    String imageFileLocation;
    // Exactly one of the two third stars stays visible: starOn for a completed module, starOff for
    // a new one. Each is paired with its own stored image location.
    if (!isNew) {
      starOff.setVisibility(View.GONE);
      imageFileLocation = AppPrefs.getImageModule(view.getContext());
    } else {
      starOn.setVisibility(View.GONE);
      imageFileLocation = AppPrefs.getImageNext(view.getContext());
    }
    MediaDownloader.loadImage(imageFileLocation,imgView,view.getContext());

    // Language ids are compared with enum ordinals, so the stored value must follow Language's
    // declaration order. Any other language keeps the texts from the layout.
    if (languageId == Language.SPANISH.ordinal()) {

      if (!isNew) {
        txt_up.setText(getString(R.string.module_title));
        txt_down.setText(getString(R.string.module_complete));
      } else {
        txt_up.setText(getString(R.string.module_new));
        txt_down.setText(getString(R.string.module_title));
      }
    } else if (languageId == Language.ENGLISH.ordinal()) {
      if (!isNew) {
        txt_up.setText(getString(R.string.module_title_en));
        txt_down.setText(getString(R.string.module_complete_en));
      } else {
        txt_up.setText(getString(R.string.module_new_en));
        txt_down.setText(getString(R.string.module_title_en));
      }
    }else if(languageId==Language.RUSSIAN.ordinal()){
      if (!isNew) {
        txt_up.setText(getString(R.string.module_title_ru));
        txt_down.setText(getString(R.string.module_complete_ru));
      } else {
        txt_up.setText(getString(R.string.module_new_ru));
        txt_down.setText(getString(R.string.module_title_ru));
      }
    }

    // A single Animation instance drives three star views, so they bounce in step.
    Animation myAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.bounce);

    SpringInterpolator interpolator = new SpringInterpolator(0.2, 40);
    myAnim.setInterpolator(interpolator);

    RotateAnimation rotate = new RotateAnimation(
      0, 360,
      Animation.RELATIVE_TO_SELF, 0.5f,
      Animation.RELATIVE_TO_SELF, 0.5f
    );
    LinearInterpolator lin = new LinearInterpolator();
    rotate.setInterpolator(lin);
    rotate.setRepeatCount(Animation.INFINITE);
    rotate.setDuration(900);


    // ArgbEvaluator blends each color channel separately; without it the packed ints would be
    // interpolated as plain numbers and pass through unrelated colors. Reverse repeat fades white
    // to transparent and back each second.
    textColorAnimator = ObjectAnimator.ofInt(txt_down, "textColor", Color.WHITE, Color.TRANSPARENT);
    textColorAnimator.setDuration(1000);

    textColorAnimator.setEvaluator(new ArgbEvaluator());
    textColorAnimator.setRepeatCount(ValueAnimator.INFINITE);
    textColorAnimator.setRepeatMode(ValueAnimator.REVERSE);
    textColorAnimator.start();


    star1.startAnimation(myAnim);
    star2.startAnimation(rotate);
    starOn.startAnimation(myAnim);
    starOff.startAnimation(myAnim);
    startBoomAnimation(imgView,view.getContext());
    // Posted to the main looper so that stopAnimations touches the views on the UI thread.
    new Handler(Looper.getMainLooper()).postDelayed(this::stopAnimations, 2000);

    // The content fills the screen and is padded inward. For 1080x1920 the padding is 384 px top
    // and bottom, and 360 px horizontally split into 180 px per side.
    final int verticalpadding = popupHeight / 5;
    final int horizontalpadding = popupWidth / 3;
    RelativeLayout.LayoutParams contentLayout =
        new RelativeLayout.LayoutParams(popupWidth, popupHeight);
    contentNotify.setHorizontalGravity(RelativeLayout.CENTER_HORIZONTAL);
    contentNotify.setVerticalGravity(RelativeLayout.CENTER_VERTICAL);
    contentNotify.setPadding(horizontalpadding / 2, verticalpadding, horizontalpadding / 2,
        verticalpadding);
    contentNotify.setLayoutParams(contentLayout);

    contentNotify.setOnClickListener(v -> onNotifyClick(v));
  }

  @Override protected FragmentPresenter createPresenter(Context context) {
    return new ContentView(getView(), requireActivity());
  }

  /**
   * Applies the boomb animation with a softer spring (20 instead of 40 for the stars) to the given
   * view; onViewCreated calls it on the notify image.
   */
  public void startBoomAnimation(View imgView, Context context) {
    Animation myAnim2 = AnimationUtils.loadAnimation(context, R.anim.boomb);
    SpringInterpolator interpolator2 = new SpringInterpolator(0.2, 20);
    myAnim2.setInterpolator(interpolator2);
    imgView.startAnimation(myAnim2);
  }

  /**
   * Both modes hide the status bar. Immersive sticky mode also hides the navigation bar, which a
   * swipe reveals only briefly.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    int uiOptions;
    if (DeviceUtils.useImmersiveMode()) {
      uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    } else {
      uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_FULLSCREEN;
    }
    requireActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);


    return inflater.inflate(R.layout.popup_notify, container);
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  /**
   * The window background is made transparent so that only the bordered drawable on the decor view
   * shows. The attributes are read and written back unchanged. The screen-view event is logged on
   * every resume, not once per display.
   */
  @Override public void onResume() {
    WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

    getDialog().getWindow()
        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialog().getWindow()
        .getDecorView()
        .setBackgroundResource(R.drawable.background_notify_border);

    getDialog().getWindow().setAttributes(params);
    super.onResume();
    trackScreenView();
  }
}
