/*
 * Shows a trophy screen with an animated background, a one-time sound, a congratulation toast and
 * a share button. onCreate reads the display and learning languages from the stored user; both
 * later go into the analytics group id for the screen-view and share events. Sharing saves the
 * share image's bitmap as a PNG in the app's external pictures folder, turns it into a
 * FileProvider content Uri and sends it through the system chooser. onDestroy stops and releases
 * the media player and drops the analytics reference.
 */
package com.privedex.okan.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.privedex.okan.R;
import com.privedex.okanengine.database.AppDatabase;
import com.privedex.swipewindow.SwipeBackLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import base.BaseActivity;
import app.locale.Language;
import app.progress.DeviceUtils;

/**
 * Trophy screen with an action to share an image.
 */
public class FinishActivity extends BaseActivity {

    /**
     * Swipe-back container of this screen
     */
    private SwipeBackLayout swipeBackLayout;
    /**
     * Plays the new module sound
     */
    private MediaPlayer mediaPlayer;
    /**
     * An instance field, used as the log tag and as the analytics screen class.
     */
    private final String TAG = FinishActivity.class.getSimpleName();
    private FirebaseAnalytics analytics;
    private AppDatabase database;
    /**
     * Compared with Language ordinals to choose the toast.
     */
    private int language;
    private int learning;
    /**
     * Set in onCreate; share reads it when the button is pressed.
     */
    private ImageView shareImageView;

    /**
     * SHARE ACTION
     */
    private void onShareClicked(View view) {
        // Any exception from sharing is caught and ignored, so a failed share does not crash the
        // click.
        try {
            this.share(view);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Logs the screen view to Firebase Analytics.
     */
    private void logScreenView() {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "SHOW TROPHY");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, TAG);
        // The group id is built from the learning and display values read in onCreate, which runs
        // before onResume.
        bundle.putString(FirebaseAnalytics.Param.GROUP_ID, DeviceUtils.getGroupId(learning, language));

        if (analytics != null) {
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }

    /**
     * Saves the image as a PNG in the app's pictures folder and returns its Uri, or null.
     */
    public Uri saveShareImage(ImageView shareImageView) {
        Uri uri = null;

        // Only bitmap-backed drawables can be saved; for any other drawable the method returns
        // null.
        if (shareImageView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) shareImageView.getDrawable()).getBitmap();
            try {
                // The timestamp in the name makes each share write a new file in the app's own
                // external pictures folder.
                File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        "share_image_" + System.currentTimeMillis() + ".png");
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 90 has no effect on it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();
                // The authority is the package name plus ".fileprovider"; the returned content Uri
                // is what the share intent carries.
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return uri;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);
        this.onWindowFocusChanged(true);
        this.analytics = FirebaseAnalytics.getInstance(this);
        swipeBackLayout = this.getSwipeBackLayout();
        // Swipe-back can start from all four edges.
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT | SwipeBackLayout.EDGE_RIGHT
                | SwipeBackLayout.EDGE_TOP | SwipeBackLayout.EDGE_BOTTOM);

        // The swipe callbacks are left empty
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {

            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onScrollOverThreshold() {

            }

            @Override
            public void onEdgeTouch(int state) {
            }
        });

        // Only sleeps six seconds on a background thread; nothing else waits on it or reads a
        // result from it.
        Thread timerThread = new Thread() {
            public void run() {
                try {
                    Thread.sleep(6000);
                } catch (InterruptedException e) {
                    Log.e(TAG, "FATAL ERR STARTING FINISH ACTIVITY");
                }
            }
        };

        RelativeLayout relativeLayout = findViewById(R.id.finish_layout);
        shareImageView = findViewById(R.id.finish_img_share);
        // The cast expects the layout's background to be an AnimationDrawable; any other type
        // throws here.
        AnimationDrawable animationDrawable = (AnimationDrawable) relativeLayout.getBackground();
        // Frames cross-fade over one second on the way in and on the way out.
        animationDrawable.setEnterFadeDuration(1000);
        animationDrawable.setExitFadeDuration(1000);
        animationDrawable.start();
        timerThread.start();
        // create returns null when it fails, so the player is started only if it was built.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.okan_new_module);
        if (mediaPlayer != null) mediaPlayer.start(); // no need to call prepare(); create() does that for you
        database = AppDatabase.getInstance(this);
        // Both values come from the stored user: the display language and the language being
        // learnt. Only Spanish, English and Russian show a congratulation toast, each its own string.
        language = database.getUserDao().getUser().getLanguage();
        // Both values come from separate getUser calls on the same DAO.
        learning = database.getUserDao().getUser().getLearning();

        if (language == Language.SPANISH.ordinal()) {
            DeviceUtils.showToast(this.getApplicationContext(), this.getString(R.string.finish_congrats), Toast.LENGTH_SHORT);

        } else if (language == Language.ENGLISH.ordinal()) {
            DeviceUtils.showToast(this.getApplicationContext(), this.getString(R.string.finish_congrats_en), Toast.LENGTH_SHORT);

        } else if (language == Language.RUSSIAN.ordinal()) {
            DeviceUtils.showToast(this.getApplicationContext(), this.getString(R.string.finish_congrats_ru), Toast.LENGTH_SHORT);
        }

        ImageView imgShare = findViewById(R.id.shar_button);
        imgShare.setOnClickListener(this::onShareClicked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Pauses a player that is still playing, then releases it; an exception here is
            // caught, and the lines after it are skipped.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            this.analytics = null;
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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

    /**
     * Saves the share image and opens the system share chooser with it.
     */
    public void share(View v) {
        // A null Uri means the drawable was not a bitmap or the write failed, so nothing is
        // shared.
        Uri shareImageUri = saveShareImage(shareImageView);

        if (shareImageUri != null) {

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "SHARE_IMAGE");
            // The group id goes in ITEM_BRAND, next to the item name.
            bundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, DeviceUtils.getGroupId(learning, language));

            if (analytics != null) {
                analytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
            }

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_STREAM, shareImageUri);
            sendIntent.setType("image/*");
            // Gives the receiving app read access to the content Uri for this intent only.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser lets the user pick the receiving app. The stream Uri is the file provider's
            // content Uri of the file just saved, readable by the receiving app.
            startActivity(Intent.createChooser(sendIntent, "Share Image"));

        } else {

            // Reached when saveShareImage returned null.
            Log.e(TAG, "ERR SHAREING IMAGE_NEXT FILE");
        }
    }
}
