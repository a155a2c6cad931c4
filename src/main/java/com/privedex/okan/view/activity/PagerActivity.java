/*
 * Runs a vocabulary pager screen. It loads the active cards of one module from the local Firestore
 * cache into a ViewPager2, lets the user hear each card and record their own voice for it, and
 * turns those actions into stored lesson progress and stars. onCreate reads the module, item
 * position and user settings, mostly into static fields, then loadWords passes the query result to
 * onWordsLoaded, which builds the adapter and reveals the pager. toggleRecording records a take of
 * fixed length sized from the card's reference audio; when the timer fires, onRecordingStopped
 * stops it and uploads it through the Dropbox client. A card click or the end of the user's
 * playback marks the card played or recorded through playItem, and updateProgress awards stars
 * once both marks are set.
 */
package com.privedex.okan.view.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.privedex.okan.R;
import com.privedex.okan.adapter.PagerItemAdapter;
import com.privedex.okan.view.fragments.PopUpNotify;
import com.privedex.okanengine.database.AppDatabase;
import com.privedex.okanripple.RippleBackground;
import com.privedex.swipewindow.SwipeBackLayout;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.media.ApiClientHolder;
import app.media.FileUploadTask;
import app.prefs.AppPrefs;
import app.locale.Language;
import app.progress.DeviceUtils;
import app.progress.Feedback;
import app.progress.LessonProgress;
import app.repository.FirestoreSync;
import app.repository.NotificationState;
import app.repository.UserLocal;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.dropbox.core.DbxException;

import omrecorder.PullTransport;
import omrecorder.PullableSource;
import omrecorder.Recorder;
import omrecorder.WriteAction;

import base.BaseActivity;

import app.model.Card;

import storage.FileStorage;

import touch.SwipeTouchListener;

import com.google.android.gms.tasks.Task;

public class PagerActivity extends BaseActivity {

    private static final String logTag = PagerActivity.class.getSimpleName();
    private static String accentColor = "#ff2a72";
    /**
     * These are static, so they are shared by every instance of the screen. position is the
     * 0-based current page, kept up to date by onPageSelected, while LessonProgress calls receive
     * position + 1.
     */
    private static int moduleId, moduleSize, position = 0;
    private static int learning;
    private static int language;
    /**
     * True while the user's own take is playing. It is set in playUserVoice and cleared in
     * onPlaybackFinished, and while true it blocks both a new playback and a new recording.
     */
    private static boolean playing;
    private static AppDatabase database;
    /**
     * Replaced on each initRecorder call and stopped by onRecordingStopped after the recording
     * timer fires.
     */
    private static Recorder recorder;
    private FirebaseAnalytics analytics;
    private FirebaseFirestore firestore;
    private PagerItemAdapter adapter;
    private List<Card> items;
    private String userId;
    private String baseDir;
    private ViewPager2 viewPager;
    @BindView(R.id.line_progress)
    ArcSeekBar progressIndicator;
    @BindView(R.id.boton_izq)
    CircularImageView btnLeft;
    @BindView(R.id.boton_der)
    CircularImageView btnRight;
    @BindView(R.id.button_user_record_img)
    CircularImageView btnUserRecord;
    @BindView(R.id.button_user_play_img)
    CircularImageView btnUserPlay;
    @BindView(R.id.button_user_play)
    RippleBackground btn_user_play;
    @BindView(R.id.button_user_record)
    RippleBackground btn_user_record;
    private ObjectAnimator shimmerAnimator;

    private SwipeBackLayout swipeLayout;

    private File createFile(String path, String fileName) {
        return new File(path, fileName);
    }

    /**
     * checkCurrentUser calls this before ApiClientHolder.getClient, and uploadRecording relies on
     * the same client.
     */
    private void initAuthToken(String token) {
        ApiClientHolder.initClient(token);
    }

    /**
     * Keeps only active cards, in the query's position order. It then wires the adapter, restores
     * the saved page and progress arc, and schedules the spinner to give way to the pager.
     */
    private void onWordsLoaded(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            items = new ArrayList<>();
            for (QueryDocumentSnapshot document : task.getResult()) {
                Card item = document.toObject(Card.class);
                if (item.isActive()) {
                    items.add(item);
                    Log.e(logTag, item.getImage());
                }
            }
            // Module 0 with a pending list set elsewhere replaces the loaded cards with that list.
            // playItem later skips progress for module 0.
            if (moduleId == 0 && NotificationState.pending != null) {
                Log.e(logTag, "SEARCH MODE: " + NotificationState.pending.size());
                items = NotificationState.pending;
            }
            // Overrides the size read from preferences in onCreate, so star thresholds use the
            // real card count.
            moduleSize = items.size();
            Log.e(logTag, "MoDULE SIZE: " + moduleSize);
            adapter = new PagerItemAdapter();
            adapter.setData(items, getApplicationContext(), this, accentColor, learning, language);
            adapter.setOnItemClickListener(new PagerItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    Log.e(logTag, "onItemClick: " + pos);
                    // The adapter reports a 0-based index, and progress positions are 1-based, so
                    // card 0 is stored as position 1.
                    playItem(pos + 1, true, learning);
                }
            });
            viewPager.setAdapter(adapter);
            viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            // false jumps straight to the saved page with no scroll animation.
            viewPager.setCurrentItem(position, false);
            progressIndicator.setMaxProgress(moduleSize);
            // Shows a 1-based count: with 10 cards and position 4 the arc reads 5 of 10.
            progressIndicator.setProgress(position + 1);
            updateRecordButtons();
            scheduleShowContent();
        } else {
            // On failure, scheduleShowContent is not called, so the spinner keeps running.
            Log.d(logTag, "Error getting documents: ", task.getException());
        }
    }

    /**
     * Runs on the background thread started at the end of onCreate, because getCurrentAccount is a
     * network call. Dropbox errors and any other exception are only logged.
     */
    private void checkCurrentUser() {
        try {
            try {
                initAuthToken("YOUR_ACCESS_TOKEN");
                com.dropbox.core.v2.users.FullAccount account = ApiClientHolder.getClient().users().getCurrentAccount();
                Log.e(logTag, "### USER: " + account.getName().getDisplayName());
            } catch (DbxException ex) {
                Log.e(logTag, "### NO USER USER LOCATED!");
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void onLeftClick(View v) {
    }

    private static void onRightClick(View v) {
    }

    /**
     * Callbacks passed to the noise transport in initRecorder; they do nothing with the audio
     * chunks or levels.
     */
    private static void onAudioBuffer(omrecorder.AudioChunk buffer) {
    }

    private static void onAudioLevel(long level) {
    }

    /**
     * Called from the timer posted in toggleRecording. image names the remote folder and filePath
     * the local take.
     */
    private void onRecordingStopped(String image, String filePath) {
        try {
            recorder.pauseRecording();
            recorder.stopRecording();
            btnUserRecord.setEnabled(true);
            // The take now exists on disk, so this swaps the record button for the play button.
            updateRecordButtons();
            // The timestamp pattern gives 14 digits. The user id comes right before it, with no
            // separator.
            String fileName = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date());
            // Remote folder is audio/<learning language code>/<card image>, so takes are grouped
            // per card.
            final String path = String.format("audio/%s/%s", DeviceUtils.getLanguageCode(learning), image);
            String name = this.userId + fileName + ".mp3";
            Log.e(logTag, "### FILE filePath: " + filePath);
            Log.e(logTag, "### FILE path: " + path);
            Log.e(logTag, "### FILE name: " + name);
            uploadRecording(filePath, path, name);
        } catch (IOException ex) {
            Log.e(logTag, " err on stop recording");
            ex.printStackTrace();
        }
    }

    private void showContent() {
        viewPager.setVisibility(View.VISIBLE);
        findViewById(R.id.shimmer).setVisibility(View.GONE);
        // Pauses rather than cancels the animator; onDestroy cancels it.
        shimmerAnimator.pause();
    }

    private void loadWords() {
        // Source.CACHE answers from the local cache only, never the server, so results depend on
        // what was synced earlier.
        firestore.collection("words").whereEqualTo("idModule", moduleId).orderBy("position").get(Source.CACHE).addOnCompleteListener(task -> onWordsLoaded(task));
    }

    /**
     * Returns null when building the source throws, after logging the error.
     */
    private PullableSource createAudioSource() {
        try {
            return new PullableSource.Default(new omrecorder.AudioRecordConfig.Default(1, 2, 16, 44100));
        } catch (Exception ex) {
            Log.e(logTag, "MIC ERR " + ex.toString());
            return null;
        }
    }

    private void logScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "VOCABULARY");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, logTag);
        // analytics is cleared in onDestroy, so this check skips logging after that.
        if (analytics != null) {
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }

    /**
     * Reached by a long press on either the record button or the play button. A recording has a
     * fixed length, so there is no stop action.
     */
    private void toggleRecording(View v) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Only asks for the permission; once it is granted, the user must long-press again to
            // record.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        } else {
            if (!playing) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "RECORDING_AUDIO");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "BUTTON_RECORDING");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "PAGER");
                if (analytics != null) {
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                }
                // The card's voice name serves both as the bundled reference resource and as the
                // local file name of the user's take.
                String fileName = items.get(position).getUserVoice();
                String image = items.get(position).getImage();

                // Must run before getAudioTime below, which reads the duration it stores.
                saveRecordingDuration(v.getContext(), fileName);
                Intent intent = new Intent(getApplicationContext(), AnimationActivity.class);
                startActivity(intent);
                // Removes the previous take first, so a failed recording leaves no stale file
                // behind.
                deleteUserFile(fileName);
                // Re-enabled in onRecordingStopped, or at once if the recording cannot start.
                btnUserRecord.setEnabled(false);
                File dir = new File(this.baseDir + "/user" + File.separator + DeviceUtils.getLanguageCode(learning));
                try {
                    // Creates the parent user folder first, then the per-language folder under it.
                    if (!dir.exists() && !dir.isDirectory()) {
                        FileStorage fs = new FileStorage(getApplicationContext());
                        fs.createDirectory(this.baseDir + "/user");
                        fs.createDirectory(this.baseDir + "/user" + File.separator + DeviceUtils.getLanguageCode(learning));
                        Log.e(logTag, "DIR DON'T EXIST: " + dir.getPath());
                    }
                } catch (Exception e) {
                    Log.e(logTag, "ERR TO CREATE: " + dir.getPath());
                }
                String filePath = dir.getPath() + File.separator + fileName;
                initRecorder(dir.getPath(), fileName);
                try {
                    recorder.startRecording();
                    // The same value drives the ripple length and the stop timer, so both end
                    // together.
                    int durationTime = AppPrefs.getAudioTime(v.getContext());
                    btn_user_record.startRipple(durationTime);
                    // Stops and uploads the take after the stored duration on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        onRecordingStopped(image, filePath);
                    }, durationTime);
                } catch (IllegalStateException illegalStateException) {
                    btnUserRecord.setEnabled(true);
                } catch (Exception ex) {
                    btnUserRecord.setEnabled(true);
                    Log.e(logTag, " err recording");
                }
            } else {
                Log.e(logTag, "ERR STIL PLAYING...");
            }
        }
    }

    /**
     * Stores the reference clip length plus padding as the recording time: 3000 ms for Russian,
     * otherwise 2500. A 1200 ms clip gives 3700 ms. Any failure is ignored and the previously
     * stored time is kept.
     */
    private void saveRecordingDuration(Context context, String fileName) {
        try {
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + fileName);
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(context, uri);
            String durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int offset = language == Language.RUSSIAN.ordinal() ? 3000 : 2500;
            AppPrefs.setAudioTime(context, Integer.parseInt(durationStr) + offset);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a WAV recorder writing to outputDir/fileName. If construction throws, the error is
     * logged and the field keeps its previous recorder.
     */
    private void initRecorder(String outputDir, String fileName) {
        try {
            PullTransport.Noise config = new PullTransport.Noise(createAudioSource(), PagerActivity::onAudioBuffer, new WriteAction.Default(), PagerActivity::onAudioLevel, 200);
            recorder = omrecorder.OmRecorder.wav(config, createFile(outputDir, fileName));
        } catch (Exception ex) {
            Log.e(logTag, "NOISE " + ex.toString());
        }
    }

    private boolean onRecordLongClick(View v) {
        toggleRecording(v);
        return true;
    }

    /**
     * Long-pressing play also re-records the current card, replacing the saved take.
     */
    private boolean onPlayLongClick(View v) {
        toggleRecording(v);
        return true;
    }

    /**
     * Finishing playback of the user's own take is what marks the card recorded (played = false)
     * in playItem. playing is cleared only after that.
     */
    private void onPlaybackFinished() {
        playItem(position + 1, false, learning);
        playing = false;
    }

    /**
     * Does nothing when no take exists for the current card or a playback is already running.
     */
    private void playUserVoice(View v) {
        String userVoice = items.get(position).getUserVoice();
        String file = this.baseDir + "/user" + File.separator + DeviceUtils.getLanguageCode(learning) + File.separator + userVoice;
        File f = new File(file);
        if (f.exists() && !playing) {
            Uri uri = Uri.parse(f.getPath());
            playing = true;
            int originalTime = Feedback.playAudio(v.getContext(), uri);
            // Waits 100 ms past the value playAudio returns: 2000 gives a 2100 ms ripple and
            // timer.
            int clipTime = originalTime + 100;
            btn_user_play.startRipple(clipTime);
            new Handler(Looper.getMainLooper()).postDelayed(() -> onPlaybackFinished(), clipTime);
        }
    }

    /**
     * midWay is true for the two-star popup and false for the three-star one.
     */
    private void showStarsPopup(boolean midWay) {
        FragmentManager fm = getSupportFragmentManager();
        PopUpNotify popup = PopUpNotify.newInstance("Notify", midWay);
        popup.show(fm, PopUpNotify.TAG);
    }

    /**
     * Fixed 600 ms delay before the pager replaces the spinner.
     */
    private void scheduleShowContent() {
        new Handler(Looper.getMainLooper()).postDelayed(this::showContent, 600);
    }

    /**
     * pos is 1-based. played selects which mark to set; updateProgress runs only when that mark is
     * newly set, so repeat actions on a card change nothing.
     */
    private void playItem(int pos, boolean played, int learning) {
        if (moduleId == 0) {
            Log.e(logTag, "################## RETURN NOTHING TO DO HERE...");
            return;
        }
        if (played) {
            if (!LessonProgress.isPlayed(getApplicationContext(), moduleId, pos, learning, userId)) {
                LessonProgress.markPlayed(getApplicationContext(), moduleId, pos, learning, userId);
                updateProgress(pos);
                Log.e(logTag, "################## PLAYING...");
            }
        } else {
            if (!LessonProgress.isRecorded(getApplicationContext(), moduleId, pos, learning, userId)) {
                LessonProgress.markRecorded(getApplicationContext(), moduleId, pos, learning, userId);
                updateProgress(pos);
                Log.e(logTag, "################## RECORDING...");
            }
        }
    }

    /**
     * The module counter advances only on a call where both marks read true for pos. After the
     * checks in playItem, that happens when the second of the two marks is first set.
     */
    private void updateProgress(int pos) {
        boolean newPlay = LessonProgress.isPlayed(getApplicationContext(), moduleId, pos, learning, userId);
        boolean newRecord = LessonProgress.isRecorded(getApplicationContext(), moduleId, pos, learning, userId);
        if (newPlay && newRecord && moduleId > 0) {
            int finish = LessonProgress.getProgress(getApplicationContext(), learning, userId);
            // The stored module count plus this newly completed card.
            int progress = LessonProgress.getModule(getApplicationContext(), moduleId, learning, userId) + 1;
            // Integer division: 10 cards give half 5 and third 3. With 2 cards, half is 1 and
            // third is 0, so the first completion awards two stars.
            int moduleHalfSize = moduleSize / 2;
            int moduleThirdSize = moduleSize / 3;
            Log.e(logTag, "################ moduleId: " + moduleId);
            Log.e(logTag, "################ userProgress: " + finish);
            Log.e(logTag, "################ moduleProgress: " + progress);
            Log.e(logTag, "################ moduleHalfSize: " + moduleHalfSize);
            Log.e(logTag, "################ moduleThirdSize: " + moduleThirdSize);
            Log.e(logTag, "################ moduleSize: " + moduleSize);
            Log.e(logTag, "################ learning: " + learning);
            Log.e(logTag, "################ POS: " + pos);
            LessonProgress.saveModule(getApplicationContext(), moduleId, progress, learning, userId);
            UserLocal user = database.getUserDao().getUser();
            // True when this module is at or beyond the stored overall progress value.
            boolean morePending = moduleId >= finish;
            // Checked before the size thresholds, so when stored progress equals 24 this branch
            // runs instead of the popup branches.
            if (24 == finish) {
                LessonProgress.saveStars(getApplicationContext(), moduleId, 3, learning, userId);
                if (morePending) {
                    LessonProgress.saveProgress(getApplicationContext(), moduleId + 1, learning, userId);
                }
                if (morePending) {
                    startActivity(new Intent(getApplicationContext(), FinishActivity.class));
                }
                int stars = user.getStars() + 1;
                user.setStars(stars);
                database.getUserDao().update(user);
                AppPrefs.setConfirmRepaintScreen(getApplicationContext(), true);
                Log.e(logTag, "##################### FINISH: " + finish);
            } else if (progress == moduleSize) {
                LessonProgress.saveStars(getApplicationContext(), moduleId, 3, learning, userId);
                int stars = user.getStars() + 1;
                user.setStars(stars);
                database.getUserDao().update(user);
                AppPrefs.setConfirmRepaintScreen(getApplicationContext(), true);
                showStarsPopup(false);
                Log.e(logTag, "##################### 3 STARS");
            } else if (progress == moduleHalfSize) {
                LessonProgress.saveStars(getApplicationContext(), moduleId, 2, learning, userId);
                if (morePending) {
                    LessonProgress.saveProgress(getApplicationContext(), moduleId + 1, learning, userId);
                }
                int stars = user.getStars() + 1;
                user.setStars(stars);
                database.getUserDao().update(user);
                AppPrefs.setConfirmRepaintScreen(getApplicationContext(), true);
                if (morePending) {
                    showStarsPopup(true);
                }
                Log.e(logTag, "##################### 2 STARS");
            } else if (progress == moduleThirdSize) {
                LessonProgress.saveStars(getApplicationContext(), moduleId, 1, learning, userId);
                AppPrefs.setConfirmRepaintScreen(getApplicationContext(), true);
                int stars = user.getStars() + 1;
                user.setStars(stars);
                database.getUserDao().update(user);
                Log.e(logTag, "##################### 1 STARS");
            } else {
                Log.e(logTag, "##################### NOTHING YET!");
            }
        }
    }

    /**
     * Failures, including a missing folder, are only logged.
     */
    private void deleteUserFile(String fileItem) {
        try {
            FileStorage fs = new FileStorage(getApplicationContext());
            if (fs.fileExists(this.baseDir + "/user" + File.separator + DeviceUtils.getLanguageCode(learning) + File.separator + fileItem)) {
                fs.deleteFile(this.baseDir + "/user" + File.separator + DeviceUtils.getLanguageCode(learning) + File.separator + fileItem);
            }
        } catch (Exception e) {
            Log.e(logTag, "FILE ERR CANNOT DELETE ITEM");
        }
    }

    /**
     * Shows record when the current card has no local take and play when it has one. An empty list
     * leaves both buttons unchanged.
     */
    private void updateRecordButtons() {
        if (!items.isEmpty()) {
            String path = this.baseDir + "/user" + File.separator + DeviceUtils.getLanguageCode(learning) + File.separator + items.get(position).getUserVoice();
            if (!new File(path).exists()) {
                btn_user_record.setVisibility(View.VISIBLE);
                btn_user_play.setVisibility(View.GONE);
            } else {
                btn_user_play.setVisibility(View.VISIBLE);
                btn_user_record.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Arguments reach FileUploadTask in the order local file, remote folder, file name. Both
     * outcomes are only logged.
     */
    private void uploadRecording(String path, String ref, String name) {
        new FileUploadTask(this, ApiClientHolder.getClient(), new FileUploadTask.UploadListener() {
            @Override
            public void onSuccess(com.dropbox.core.v2.files.FileMetadata metadata) {
                String message = metadata.getName() + " size " + metadata.getSize() + " modified " + DateFormat.getDateTimeInstance()
                        .format(metadata.getClientModified());
                Log.e(logTag, message);
            }

            @Override
            public void onError(Exception exception) {
                Log.e(logTag, "Failed to upload file.", exception);
            }
        }).execute(path, ref, name);
    }

    /**
     * Highlights the record button with a circle over the tutorial layout matching the language.
     */
    protected void showTutorial(boolean spanish) {
        int layout = spanish ? R.layout.tuto_pager_record_es : R.layout.tuto_pager_record_en;
        com.github.florent37.tutoshowcase.TutoShowcase.from(this).setContentView(layout).setFitsSystemWindows(true).on(R.id.button_user_record_img).addCircle().withBorder().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        ButterKnife.bind(this);
        // Called directly so the fullscreen flags apply before the window first gains focus.
        onWindowFocusChanged(true);
        analytics = FirebaseAnalytics.getInstance(this);
        firestore = FirebaseFirestore.getInstance();
        try {
            // setFirestoreSettings throws once Firestore has already been used in the process, so
            // that failure is ignored.
            firestore.setFirestoreSettings(FirestoreSync.firestoreSettings());
        } catch (Exception ignored) {
        }
        // Read before loadWords, which filters by moduleId and restores position.
        moduleId = AppPrefs.getPositionModule(getApplicationContext());
        moduleSize = AppPrefs.getSize(getApplicationContext());
        position = AppPrefs.getPositionItem(getApplicationContext());
        accentColor = AppPrefs.getColor(getApplicationContext());
        Log.e(logTag, "######## itemPosition" + position);

        database = AppDatabase.getInstance(this);
        // language sets audio padding and tutorial text; learning selects the per-language folders
        // and progress keys.
        language = database.getUserDao().getUser().getLanguage();
        learning = database.getUserDao().getUser().getLearning();
        userId = database.getUserDao().getUser().getUid();
        baseDir = database.getUserDao().getUser().getPath();

        swipeLayout = getSwipeBackLayout();
        // Swipes from the top or bottom edge close the screen; the listener callbacks do nothing.
        swipeLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_TOP | SwipeBackLayout.EDGE_BOTTOM);
        swipeLayout.setEdgeSize(400);
        swipeLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onSwipeComplete() {
            }

            @Override
            public void onScrollChange(int orientation, float scroll) {
            }

            @Override
            public void onEdgeTouch(int i) {

            }
        });
        swipeLayout.setEnableGesturePageView(true);

        // The spinner rotates back and forth every 1400 ms until showContent pauses it after the
        // 600 ms delay, or the screen is destroyed.
        shimmerAnimator = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.shimmer_img), "rotation", 0f, 360f);
        shimmerAnimator.setDuration(1400);
        shimmerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        shimmerAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        shimmerAnimator.start();
        viewPager = findViewById(R.id.container_view_pager);
        loadWords();
        // Any horizontal swipe stops audio that is still playing before the page changes.
        viewPager.setOnTouchListener(new SwipeTouchListener() {

            @Override
            public void onSwipeLeft() {
                Feedback.stopAudio(getApplicationContext());
            }

            @Override
            public void onSwipeRight() {
                Feedback.stopAudio(getApplicationContext());
            }
        });
        // Keeps position, the arc and the record/play buttons in step with the visible page.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int pos) {
                progressIndicator.setProgress(pos + 1);
                position = pos;
                updateRecordButtons();
            }
        });
        // Left and right buttons are hidden and their handlers do nothing.
        btnLeft.setOnClickListener(PagerActivity::onLeftClick);
        btnLeft.setVisibility(View.GONE);
        btnUserRecord.setOnLongClickListener(this::onRecordLongClick);
        btnUserPlay.setOnLongClickListener(this::onPlayLongClick);
        btnUserPlay.setOnClickListener(this::playUserVoice);
        btnRight.setOnClickListener(PagerActivity::onRightClick);
        btnRight.setVisibility(View.GONE);
        // The tutorial shows once; the flag is saved right after.
        if (!AppPrefs.isTutorialShown(getApplicationContext())) {
            showTutorial(language == Language.SPANISH.ordinal());
            AppPrefs.setTutorialShown(getApplicationContext());
        }
        // Keeps the account lookup off the main thread.
        new Thread(this::checkCurrentUser).start();
    }

    /**
     * Clears analytics so logScreenView does nothing after destruction. Any exception here is
     * swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            shimmerAnimator.cancel();
            analytics = null;
        } catch (java.lang.Exception e) {
            e.toString();
        }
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
            int UI_OPTIONS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (DeviceUtils.useImmersiveMode()) {
                UI_OPTIONS = UI_OPTIONS | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            getWindow().getDecorView().setSystemUiVisibility(UI_OPTIONS);
        }
    }
}
