/*
 * Hosts the selection game. On creation it reads the user's languages from the local database and
 * loads the active cards of the Firestore "words" collection from the local cache, ordered by
 * position. When the load succeeds, setupGame copies the cards, languages, uid and the activity
 * into the static App fields, registers the GameManager and navigates to theme selection; a failed
 * load closes the activity. Back, the close button and the swipe threshold cancel the countdown,
 * then either publish a GameResetEvent on the game screen or step back through ScreenNavigator.
 * releaseCache unregisters the manager and drops the card list on swipe-out and again on destroy.
 */
package com.privedex.okan.games.selection;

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
import app.util.CountdownTimer;
import app.core.App;
import game.GameManager;
import game.ScreenNavigator;
import app.model.Card;
import app.nodes.GameResetEvent;
import app.progress.DeviceUtils;
import app.progress.Feedback;
import app.view.ScreenTransitions;
import tree.EventBus;

public class GameSelectionActivity extends BaseActivity {
    /**
     * Serves as the log tag and as the screen class reported to analytics.
     */
    private final String className = GameSelectionActivity.class.getSimpleName();

    private SwipeBackLayout swipeLayout;
    private AppDatabase database;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ImageView backgroundImage;
    private int idNativeLanguage;
    private int idTargetLanguage;
    /**
     * Read from getLanguage() just like idNativeLanguage, so App.language and App.nativeLanguage
     * end up holding the same value.
     */
    private int language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_selection_activity);
        // Applies the bar flags before the first focus change; the block below sets the same flags
        // again.
        onWindowFocusChanged(true);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        swipeLayout = getSwipeBackLayout();
        swipeLayout.setEdgeTrackingEnabled(3);
        swipeLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onScrollOverThreshold() {
                // Matches back on the game screen (countdown cancelled, click, GameResetEvent
                // published). It then releases the shared state as well.
                CountdownTimer.getInstance().cancel();
                Feedback.playClick(getApplicationContext());

                App.eventBus.publish(new GameResetEvent());
                releaseCache();
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }
        });
        // The listener is attached, but gesture tracking starts out disabled.
        swipeLayout.setEnableGesture(false);

        // Hide the status bar, and the navigation bar too where immersive mode is supported.
        int flags;
        if (DeviceUtils.useImmersiveMode()) {
            flags = 5894;
        } else flags = 1028;
        getWindow().getDecorView().setSystemUiVisibility(flags);

        database = AppDatabase.getInstance(this);
        idNativeLanguage = database.getUserDao().getUser().getLanguage();
        idTargetLanguage = database.getUserDao().getUser().getLearning();
        language = database.getUserDao().getUser().getLanguage();

        // loadWords returns at once, and setupGame runs later from the completion callback, so the
        // App fields are unset until then.
        loadWords();

        findViewById(R.id.close_selection).setOnClickListener((v) -> {
            onCloseClicked(v);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCache();
    }

    /**
     * The steps run in order and stop at the first exception. If gameManager is null because no
     * game was set up, or cards is already null from an earlier call, the exception is swallowed
     * and the later steps, including dropping the analytics reference, are skipped.
     */
    private void releaseCache() {
        try {
            App.gameManager.unregister();
            App.cards.clear();
            App.cards = null;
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
            int flags;
            if (DeviceUtils.useImmersiveMode()) {
                flags = 5894;
            }
            else flags = 1028;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    private void loadWords() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Source.CACHE reads only Firestore's local cache, never the server, and the completion
        // callback hands the result to onWordsLoaded.
        db.collection("words")
                .orderBy("position")
                .get(Source.CACHE)
                .addOnCompleteListener((task) -> {
                    onWordsLoaded(task);
                });
    }

    private void onWordsLoaded(Task<QuerySnapshot> task) {
        // If the task fails, a log entry is written and the screen closes, as no game can be set
        // up. An empty result still reaches setupGame with an empty list.
        if (task.isSuccessful()) {
            ArrayList<Card> array = new ArrayList<>();
            for (DocumentSnapshot doc : task.getResult()) {
                Card word = doc.toObject(Card.class);
                // Only active cards are kept, and they stay in the position order from the query.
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
        // The click plays only when no screen transition is present; onBackPressed then decides
        // the outcome.
        if (!ScreenTransitions.hasScreen()) {
            Feedback.playClick(view.getContext());
        }
        onBackPressed();
    }

    private void trackScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "SELECTION GAME");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className);
        // mFirebaseAnalytics is null after releaseCache, so a resume after release logs nothing.
        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    private void setupGame(ArrayList<Card> array) {
        App.context = getApplicationContext();
        App.gameManager = GameManager.getInstance();
        App.eventBus = EventBus.getInstance();
        App.cards = array;
        App.targetLanguage = idTargetLanguage;
        App.nativeLanguage = idNativeLanguage;
        App.language = language;
        // The uid is read from the database at setup time, unlike the languages, which were cached
        // in onCreate.
        App.profileName = database.getUserDao().getUser().getUid();
        App.activity = this;
        // register runs only after every App field is assigned, so anything it reads from App
        // already holds this game's values.
        App.gameManager.register();
        backgroundImage = findViewById(R.id.background_image);
        App.gameManager.attachBackground(backgroundImage);

        // The game starts on theme selection; back later walks through ScreenNavigator with
        // goBack.
        ScreenNavigator.getInstance().navigateTo(ScreenNavigator.Screen.THEME_SELECT);
    }

    @Override
    public void onBackPressed() {
        // Any exception in the back handling is swallowed, leaving the activity open.
        try {
            // The countdown is cancelled on every back press, before any of the checks below.
            CountdownTimer.getInstance().cancel();

            // With no event bus or no current screen, back returns at once without finishing the
            // activity.
            if (App.eventBus == null) {
                return;
            }

            if (ScreenNavigator.currentScreen() == null) {
                return;
            }

            // On the game screen, back only publishes GameResetEvent and never closes the activity. It
            // also plays a click when a screen transition is present. With a transition present on
            // any other screen, back does nothing.
            if (ScreenTransitions.hasScreen()) {
                if (ScreenNavigator.currentScreen() == ScreenNavigator.Screen.GAME) {
                    Feedback.playClick(getApplicationContext());
                    App.eventBus.publish(new GameResetEvent());
                }
            }
            else {
                if (ScreenNavigator.currentScreen() == ScreenNavigator.Screen.GAME) {
                    App.eventBus.publish(new GameResetEvent());
                } else {
                    // With no transition and not on the game screen, goBack decides, and the
                    // activity finishes only when it returns true.
                    if (ScreenNavigator.getInstance().goBack()) {
                        super.onBackPressed();
                    }
                }
            }
        }
        catch (Exception ex) {

        }
    }
}
