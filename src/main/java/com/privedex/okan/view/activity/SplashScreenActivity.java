/*
 * Start-up screen that switches to full screen, initializes the profile holder and feedback, then
 * asks the NavigationPresenter to start the login flow. Through the ActivityLauncher callback
 * launchActivity, it opens the requested screen and finishes itself so back does not return here.
 * Each resume logs a screen_view event.
 */
package com.privedex.okan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.home.UserSetup;
import app.presenter.NavigationPresenter;
import app.progress.DeviceUtils;
import app.progress.Feedback;
import app.repository.ProfileHolder;

import callbacks.ActivityLauncher;

import com.privedex.okan.R;

import mvp.BaseActivity;

public class SplashScreenActivity extends BaseActivity<NavigationPresenter> implements ActivityLauncher {

    private static final String TAG = SplashScreenActivity.class.getSimpleName();

    /**
     * Finishing right after starting the target keeps the splash out of the back stack.
     */
    @Override
    public void launchActivity(Class activity) {
        startActivity(new Intent(getApplicationContext(), activity));
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        onWindowFocusChanged(true);
        ProfileHolder.initialize(getApplicationContext());
        Feedback.setup(this);
        startPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        logScreenView();
    }

    /**
     * Hides the status bar when focused, and the navigation bar as well in immersive mode.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (DeviceUtils.useImmersiveMode()) {
                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Builds the presenter from this activity and a UserSetup created for it.
     */
    @Override
    protected NavigationPresenter createPresenter(Context context) {
        return new NavigationPresenter(this, new UserSetup(this));
    }

    public void startPresenter() {
        presenter.startLoginFlow();
    }

    public void logScreenView() {
        Bundle params = new Bundle();
        params.putString("screen_name", "SPLASH SCREEN");
        params.putString("screen_class", TAG);
        getAnalytics().logEvent("screen_view", params);
    }
}
