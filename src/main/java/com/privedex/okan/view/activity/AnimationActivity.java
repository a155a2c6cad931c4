/*
 * Shows a progress ring that fills from 0 to 100 over a duration read from AppPrefs.getAudioTime,
 * and closes the screen once that same duration has passed. onCreate fixes the orientation, reads
 * the duration and schedules finishActivity on the main looper. onResume starts a new animator and
 * logs the screen view, and onPause cancels it. Back presses are ignored, so the screen ends
 * through the scheduled finish.
 */
package com.privedex.okan.view.activity;

import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.privedex.okan.R;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import base.BaseActivity;
import app.prefs.AppPrefs;
import app.progress.DeviceUtils;

/**
 * Shows an animated progress ring and finishes after the configured time.
 */
public class AnimationActivity extends BaseActivity {

    private static final String TAG = "AnimationActivity";
    /**
     * Cleared in onDestroy; logScreenView checks it for null before logging.
     */
    private FirebaseAnalytics analytics;
    private ColorfulRingProgressView progressView;
    /**
     * Milliseconds, because both postDelayed and ValueAnimator.setDuration take it in that unit.
     */
    private int duration;
    /**
     * A new animator is built on each onResume; onPause cancels the current one.
     */
    private ValueAnimator animator;

    /**
     * Target of the delayed callback posted in onCreate.
     */
    private void finishActivity() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    private void updateProgress(ValueAnimator animator) {
        // ofInt produces Integer values, so the cast unboxes a percent from 0 to 100.
        final int animatedValue = (int) animator.getAnimatedValue();
        progressView.setPercent(animatedValue);
    }

    /**
     * Logs the screen view to Firebase Analytics.
     */
    private void logScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "RECORDING");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, TAG);

        if (analytics != null) {
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation);

        // check device version to run in PORTRAIT
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // API 26 requests an unspecified orientation; every other version requests portrait.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Applies the fullscreen flags at once instead of waiting for the first focus callback.
        this.onWindowFocusChanged(true);

        this.analytics = FirebaseAnalytics.getInstance(this);

        try {
            // Requests portrait again on every version after the check above; any exception is
            // caught and ignored.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } catch (Exception e) {
            e.toString();
        }

        this.progressView = findViewById(R.id.animation_progress);
        progressView.setPercent(0);
        progressView.setStartAngle(0);

        // The same value drives both the finish delay and the animation length.
        this.duration = AppPrefs.getAudioTime(this.getApplicationContext());

        // Close the screen once the duration has passed
        new Handler(Looper.getMainLooper()).postDelayed(
                this::finishActivity,
                duration);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            this.analytics = null;
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the ring from 0, while the finish timer keeps the time scheduled in
        // onCreate.
        this.startProgressAnimation();
        this.logScreenView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops further updates, so the ring stays at its last percent.
        animator.cancel();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {

            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            // The immersive flags are added only when DeviceUtils.useImmersiveMode allows it.
            if (DeviceUtils.useImmersiveMode()) {
                uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }

            View decorView = getWindow().getDecorView();

            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Animate Progress view according settings time
     */
    private void startProgressAnimation() {
        animator = ValueAnimator.ofInt(0, 100);

        animator.addUpdateListener((ValueAnimator animation) -> {
            this.updateProgress(animation);
        });

        // One 0 to 100 pass, as long as the screen stays open.
        animator.setRepeatCount(0);
        // Matching the finish delay lets the ring reach 100 as the screen closes, as long as it
        // was not paused on the way.
        animator.setDuration(duration);
        animator.start();
    }
}
