/*
 * Shows a lost-connection screen that waits on the connectivity object inherited from the base
 * activity and opens SyncActivity once connected. The connect and disconnect callbacks are
 * registered once in onCreate. The connection is bound in onResume and unbound in onPause, in step
 * with the screen's foreground time. Back presses are ignored, so leaving the screen goes through
 * onConnected.
 */
package com.privedex.okan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.privedex.okan.R;

import callbacks.AppNavigator;
import mvp.BaseActivity;
import app.presenter.AppPresenter;
import app.progress.DeviceUtils;

/**
 * Shown when the connection is lost; opens SyncActivity once connected again.
 */
public class ConnectionActivity extends BaseActivity<AppPresenter> implements AppNavigator {

    private static final String TAG = "ConnectionActivity";

    private void onConnected() {

        Log.e(TAG, "onConnect");
        // The screen finishes after starting SyncActivity, so it does not stay on the back stack.
        startActivity(new Intent(this, SyncActivity.class));
        finish();
    }

    /**
     * Static so it can be registered as a method reference without an instance; it only logs.
     */
    private static void onDisconnected() {

        Log.e(TAG, "onDisConnect");
    }

    /**
     * Logs the screen view to Firebase Analytics.
     */
    private void logScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "LOST CONNECTION");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, TAG);
        // Uses the analytics instance from the base class, with no null check here.
        getAnalytics().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection);
        this.onWindowFocusChanged(true);
        this.connectivity.registerConnectable(this::onConnected);
        this.connectivity.registerDisconnectable(ConnectionActivity::onDisconnected);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Unbinds before the base class pauses.
        this.connectivity.unbind();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds after the base class resumes, then logs the screen view.
        this.connectivity.bind();
        this.logScreenView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {

            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            if (DeviceUtils.useImmersiveMode()) {
                uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }

            View decorView = getWindow().getDecorView();

            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected AppPresenter createPresenter(Context context) {
        // Passes this activity for both constructor arguments; it implements AppNavigator.
        return new AppPresenter(this, this);
    }
}
