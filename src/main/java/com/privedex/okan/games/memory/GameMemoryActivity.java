/*
 * Hosts a memory card game. On creation it reads the user's native language, target language and
 * uid from the local database, then loads the active cards of the Firestore "words" collection
 * from the local cache, ordered by position. When the load succeeds, setupGame copies those values
 * and the activity into the shared AppState fields, registers the session listeners and shows
 * theme selection; a failed load closes the activity. Back, the close button and the swipe
 * threshold all cancel the countdown, then either post a QuitLevelEvent on the game screen or step
 * back through ScreenNavigator. releaseCache tears the shared state down on swipe-out and again on
 * destroy.
 */
package com.privedex.okan.games.memory;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.google.firebase.firestore.DocumentSnapshot;
import com.privedex.okan.R;
import com.privedex.okanengine.database.AppDatabase;
import com.privedex.swipewindow.SwipeBackLayout;

import java.util.ArrayList;

import base.BaseActivity;
import event.EventBus;
import app.gameevents.QuitLevelEvent;
import app.model.Card;
import ui.overlay.OverlayTransitions;
import app.progress.DeviceUtils;
import app.progress.Feedback;
import app.game6.ScreenNavigator;
import app.game6.Session;
import app.state.AppState;
import app.util.CountdownTimer;

public class GameMemoryActivity extends BaseActivity {
    /**
     * Serves as the log tag and as the screen class reported to analytics.
     */
    private final String className = GameMemoryActivity.class.getSimpleName();

    private SwipeBackLayout swipeLayout;
    private AppDatabase database;
    private FirebaseAnalytics mFirebaseAnalytics;
    private int idNativeLanguage;
    private int idTargetLanguage;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_memory_activity);
        // Called once here so the bar flags apply before the window first gains focus; later focus
        // changes reapply them.
        onWindowFocusChanged(true);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        swipeLayout = getSwipeBackLayout();
        swipeLayout.setEdgeTrackingEnabled(3);
        swipeLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            // Runs when a swipe passes the threshold: it stops the countdown and audio and posts
            // QuitLevelEvent while AppState is still populated, and only then releases the shared
            // state.
            @Override
            public void onScrollOverThreshold() {
                CountdownTimer.getInstance().cancel();
                Feedback.stopAudio(getApplicationContext());
                AppState.eventBus.post(new QuitLevelEvent());
                releaseCache();
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }
        });
        // The listener is attached, but gesture tracking starts out disabled.
        swipeLayout.setEnableGesture(false);

        database = AppDatabase.getInstance(this);
        // These values are read before loadWords, so they are ready when setupGame copies them
        // into AppState from the asynchronous callback.
        idNativeLanguage = database.getUserDao().getUser().getLanguage();
        idTargetLanguage = database.getUserDao().getUser().getLearning();
        userId = database.getUserDao().getUser().getUid();

        loadWords();

        findViewById(R.id.close_memory).setOnClickListener((v) -> {
            onCloseClicked(v);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCache();
    }

    /**
     * The steps run in order and stop at the first exception. If session is still null because
     * setupGame never ran, or modules is already null from an earlier call (swipe then onDestroy),
     * the exception is swallowed and the later steps, including dropping the analytics reference,
     * are skipped.
     */
    private void releaseCache() {
        try {
            AppState.session.release();
            AppState.modules.clear();
            AppState.modules = null;
            mFirebaseAnalytics = null;
        }
        catch (Exception ex) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, not just the first.
        trackScreenView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Immersive full screen where supported, otherwise only the status bar is hidden.
            int flags;
            if (DeviceUtils.useImmersiveMode()) {
                flags = 5894;
            } else flags = 1028;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    private void loadWords() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Source.CACHE reads only Firestore's local cache, never the server, so the cards are
        // whatever was stored earlier; setupGame waits on this callback.
        db.collection("words")
                .orderBy("position")
                .get(Source.CACHE)
                .addOnCompleteListener((task) -> {
                    onWordsLoaded(task);
                });
    }

    private void onWordsLoaded(Task<QuerySnapshot> task) {
        // A failure is logged and closes the screen, as setupGame never runs. An empty result
        // still starts a game with no cards.
        if (task.isSuccessful()) {
            ArrayList<Card> array = new ArrayList<>();
            for (DocumentSnapshot doc : task.getResult()) {
                Card word = doc.toObject(Card.class);
                // Inactive cards are dropped, and the rest keep the position order from the query.
                if (word.isActive()) {
                    array.add(word);
                }
            }

            setupGame(array);
        }
        else {
            Log.e(className, "Error getting documents: ", task.getException());
            finish();
        }
    }

    private void onCloseClicked(View view) {
        // The click sound plays only when no overlay is showing; the shared back handling then
        // decides what happens.
        if (!OverlayTransitions.hasOverlay()) {
            Feedback.playClick(view.getContext());
        }
        onBackPressed();
    }

    private void trackScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "MEMORY GAME");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className);
        // mFirebaseAnalytics is null after releaseCache, so a resume after release logs nothing.
        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    private void setupGame(ArrayList<Card> array) {
        // Every field is assigned before registerListeners() and showScreen(). Anything those
        // calls read from AppState therefore already holds this game's values.
        AppState.context = getApplicationContext();
        AppState.session = Session.getInstance();
        AppState.eventBus = EventBus.getInstance();
        AppState.modules = array;
        AppState.targetLanguage = idTargetLanguage;
        AppState.language = idNativeLanguage;
        AppState.profileName = userId;
        AppState.activity = this;
        AppState.session.registerListeners();
        ImageView background = findViewById(R.id.background_image);
        AppState.session.bindImageView(background);

        // The game starts on theme selection; onBackPressed later moves back through
        // ScreenNavigator from here.
        ScreenNavigator.getInstance().showScreen(ScreenNavigator.Screen.THEME_SELECT);
    }

    @Override
    public void onBackPressed() {
        // Any exception in the back handling is swallowed, leaving the activity open.
        try {
            // The countdown is cancelled on every back press, before any of the checks below.
            CountdownTimer.getInstance().cancel();

            // With no event bus or no current screen, back returns at once without finishing the
            // activity.
            if (AppState.eventBus == null) {
                return;
            }

            if (ScreenNavigator.getCurrentScreen() == null) {
                return;
            }

            // With an overlay shown, back on the game screen stops audio and quits the level, and
            // on any other screen it does nothing.
            if (OverlayTransitions.hasOverlay()) {
                if (ScreenNavigator.getCurrentScreen() == ScreenNavigator.Screen.GAME) {
                    Feedback.stopAudio(getApplicationContext());
                    AppState.eventBus.post(new QuitLevelEvent());
                }
            }
            else {
                // Without an overlay, back on the game screen quits the level instead of closing
                // the activity.
                if (ScreenNavigator.getCurrentScreen() == ScreenNavigator.Screen.GAME) {
                    AppState.eventBus.post(new QuitLevelEvent());
                }
                else {
                    // The activity finishes only when popScreen() returns true.
                    if (ScreenNavigator.getInstance().popScreen()) {
                        super.onBackPressed();
                    }
                }
            }
        }
        catch (Exception ex) {

        }
    }
}
