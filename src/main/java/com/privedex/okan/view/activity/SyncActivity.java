/*
 * Synchronization screen that shows progress on an arc seek bar. onCreate binds views with
 * ButterKnife, initializes the profile holder, switches to full screen and asks the
 * ConnectionPresenter to check the connection. The presenter is built with this activity passed
 * twice. Progress arrives through the LevelListener callback onLevelSelected, and the screen is
 * left through launchActivity or onBack.
 */
package com.privedex.okan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.presenter.ConnectionPresenter;
import app.progress.DeviceUtils;
import app.repository.ProfileHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import callbacks.LevelListener;

import com.privedex.okan.R;
import com.marcinmoskala.arcseekbar.ArcSeekBar;

import mvp.BaseActivity;

public class SyncActivity extends BaseActivity<ConnectionPresenter> implements LevelListener {

    private static final String TAG = SyncActivity.class.getSimpleName();
    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.progressBar)
    ArcSeekBar progressBar;

    private void setProgressValue(int progress) {
        progressBar.setProgress(progress);
    }

    private void logScreenView() {
        Bundle params = new Bundle();
        params.putString("screen_name", "SYNCHRONIZATION");
        params.putString("screen_class", TAG);
        getAnalytics().logEvent("screen_view", params);
    }

    @Override
    public void launchActivity(Class activity) {
        startActivity(new Intent(this, activity));
        finish();
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses an existing HomeActivity and closes everything
     * above it, and then this screen finishes.
     */
    @Override
    public void onBack() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        super.finish();
    }

    /**
     * The callback may arrive off the main thread, so the bar update is posted to the UI thread.
     * The status is used directly as the progress value.
     */
    @Override
    public void onLevelSelected(int status) {
        runOnUiThread(() -> setProgressValue(status));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);
        // Binding must come before anything touches progressBar.
        ButterKnife.bind(this);
        ProfileHolder.initialize(getApplicationContext());
        onWindowFocusChanged(true);
        startSync();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        logScreenView();
    }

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

    @Override
    protected ConnectionPresenter createPresenter(Context context) {
        return new ConnectionPresenter(this, this);
    }

    public void startSync() {
        // connectivity is an inherited field passed straight to the presenter.
        presenter.checkConnection(connectivity);
    }
}
