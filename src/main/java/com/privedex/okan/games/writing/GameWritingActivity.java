/*
 * Hosts the writing game. It loads the active cards of the Firestore "words" collection from the
 * local cache, splits them by module id into article and noun pools, and builds paired question
 * and answer strings from random article and noun combinations. The question uses the native
 * language and the answer uses the target language. Both languages are also copied into
 * NotificationState before setupGame fills the static App fields, registers the GameScreen
 * listeners and opens theme selection. Back, the close button and the swipe callback cancel the
 * countdown, then either publish a RestartEvent on the game screen or step back through
 * ScreenNavigator.
 */
package com.privedex.okan.games.writing;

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
import java.util.Random;

import app.game5.TransitionAnimations;
import base.BaseActivity;
import app.util.CountdownTimer;
import nodes.RestartEvent;
import tree.EventBus;
import app.locale.Language;
import app.core.App;
import app.model.Card;
import app.progress.DeviceUtils;
import app.progress.Feedback;
import app.repository.NotificationState;
import app.scene.GameScreen;
import app.scene.ScreenNavigator;

public class GameWritingActivity extends BaseActivity {
    /**
     * Serves as the log tag and as the screen class reported to analytics.
     */
    private final String className = GameWritingActivity.class.getSimpleName();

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
        setContentView(R.layout.game_writing_activity);
        // Applies the bar flags before the first focus change; the block below sets the same flags
        // again.
        onWindowFocusChanged(true);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        swipeLayout = getSwipeBackLayout();
        swipeLayout.setEdgeTrackingEnabled(3);
        swipeLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            // Runs when a swipe completes: it cancels the countdown, plays a click and publishes
            // RestartEvent while App is still populated, and only then releases the shared state.
            @Override
            public void onSwipeCompleted() {
                CountdownTimer.getInstance().cancel();
                Feedback.playClick(getApplicationContext());
                App.eventBus.publish(new RestartEvent());
                releaseCache();
            }

            @Override
            public void onEdgeTouch(int state) {

            }

            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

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
     * The steps run in order and stop at the first exception. If gameScreen is null because no
     * game was set up, or cards is already null from an earlier call (swipe then onDestroy), the
     * exception is swallowed and the later steps are skipped.
     */
    private void releaseCache() {
        try {
            App.gameScreen.unregisterListeners();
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
        // Source.CACHE reads only Firestore's local cache, never the server; the callback is the
        // only path to setupGame.
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("words")
                .orderBy("position")
                .get(Source.CACHE)
                .addOnCompleteListener((task) -> {
                    onWordsLoaded(task);
                });
    }

    private void onWordsLoaded(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            ArrayList<Card> cards = new ArrayList<>();
            ArrayList<Card> nouns = new ArrayList<>();
            ArrayList<Card> articles = new ArrayList<>();
            for (DocumentSnapshot doc : task.getResult()) {
                Card word = doc.toObject(Card.class);
                if (word.isActive()) {
                    // Every active card goes into cards whatever its module, so App.cards also
                    // holds cards that are in neither pool.
                    cards.add(word);
                    // Module ids 20, 24 and 6 make up the article pool.
                    if ((word.getIdModule() == 20) || (word.getIdModule() == 24) || (word.getIdModule() == 6)) {
                        articles.add(word);
                    }
                    // Module ids 3 to 5, 7 to 14 and 19 make up the noun pool. No id is in both
                    // pools, so a card lands in at most one of them.
                    if ((word.getIdModule() >= 3 && word.getIdModule() <= 5) || (word.getIdModule() >= 7 && word.getIdModule() <= 14) ||
                            (word.getIdModule() == 19)) {
                        nouns.add(word);
                    }
                }
            }

            // questions and answers grow together, one entry per pass, so index i of each list
            // belongs to the same pair.
            ArrayList<String> answers = new ArrayList<>();
            ArrayList<String> questions = new ArrayList<>();
            // The loop variable only sets the number of passes. Each pass draws a fresh random
            // noun and article, so a noun can appear in several pairs and another in none.
            for (Card card : nouns) {
                Random rand = new Random();
                int iNoun = rand.nextInt(nouns.size());
                // nextInt needs a positive bound, so a non-empty noun pool also needs a non-empty
                // article pool. With no nouns the loop never runs and both lists stay empty.
                int iArticle = rand.nextInt(articles.size());
                String answer;
                // Every branch builds the answer the same way: the article's target text, a space,
                // then the noun's target text lowercased. For example, article "A" and noun "Bcd"
                // give "A bcd".
                if (idTargetLanguage == Language.QANJOBAL.ordinal()) {
                    answer = DeviceUtils.getLocalizedText(articles.get(iArticle).getTexts(), idTargetLanguage) + " "
                            + DeviceUtils.getLocalizedText(nouns.get(iNoun).getTexts(), idTargetLanguage).toLowerCase();
                }
                else if (idTargetLanguage == Language.KAQCHIKEL.ordinal()) {
                    answer = DeviceUtils.getLocalizedText(articles.get(iArticle).getTexts(), idTargetLanguage) + " "
                            + DeviceUtils.getLocalizedText(nouns.get(iNoun).getTexts(), idTargetLanguage).toLowerCase();
                }
                else {
                    answer = DeviceUtils.getLocalizedText(articles.get(iArticle).getTexts(), idTargetLanguage) + " "
                            + DeviceUtils.getLocalizedText(nouns.get(iNoun).getTexts(), idTargetLanguage).toLowerCase();
                }

                String question;
                // For a Spanish native language the question puts the noun first and lowercases
                // the article, so noun "Bcd" and article "A" give "Bcd a"; any other native
                // language gives "A bcd".
                if (idNativeLanguage == Language.SPANISH.ordinal()) {
                    question = DeviceUtils.getLocalizedText(nouns.get(iNoun).getTexts(), idNativeLanguage) + " "
                            + DeviceUtils.getLocalizedText(articles.get(iArticle).getTexts(), idNativeLanguage).toLowerCase();
                }
                else {
                    question = DeviceUtils.getLocalizedText(articles.get(iArticle).getTexts(), idNativeLanguage) + " "
                            + DeviceUtils.getLocalizedText(nouns.get(iNoun).getTexts(), idNativeLanguage).toLowerCase();
                }
                questions.add(question);
                answers.add(answer);
            }

            // NotificationState receives both languages before setupGame runs.
            NotificationState.language = idNativeLanguage;
            NotificationState.targetLanguage = idTargetLanguage;
            // The question and answer lists are passed to setupGame, but the body shown below uses
            // only cards.
            setupGame(cards, questions, answers);
        }
        else {
            // A failure is logged at debug level and closes the screen, as no game is set up.
            Log.d(className, "Error getting documents: ", task.getException());
            finish();
        }
    }

    private void onCloseClicked(View view) {
        // The click plays only while no transition views are active; onBackPressed then decides
        // the outcome.
        if (!TransitionAnimations.hasViews()) {
            Feedback.playClick(view.getContext());
        }
        onBackPressed();
    }

    private void trackScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "WRITING GAME");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className);
        // mFirebaseAnalytics is null after releaseCache, so a resume after release logs nothing.
        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    private void setupGame(ArrayList<Card> cards, ArrayList<String> questions, ArrayList<String> answers) {
        App.context = getApplicationContext();
        App.gameScreen = GameScreen.getInstance();
        App.eventBus = EventBus.getInstance();
        App.cards = cards;
        App.targetLanguage = idTargetLanguage;
        App.nativeLanguage = idNativeLanguage;
        App.language = language;
        App.activity = this;
        // The uid is read from the database at setup time, unlike the languages, which were cached
        // in onCreate.
        App.profileName = database.getUserDao().getUser().getUid();
        // The window's decor view is published as App.rootView before the listeners are
        // registered.
        App.rootView = getWindow().getDecorView();
        // registerListeners runs only after every App field is assigned, so anything it reads from
        // App already holds this game's values.
        App.gameScreen.registerListeners();
        backgroundImage = findViewById(R.id.background_image);
        App.gameScreen.bindImageView(backgroundImage);
        // The game starts on theme selection; back later walks through ScreenNavigator with
        // goBack.
        ScreenNavigator.getInstance().navigateTo(ScreenNavigator.ScreenType.THEME_SELECT);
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

            if (ScreenNavigator.peekScreen() == null) {
                return;
            }

            // On the game screen, back publishes RestartEvent instead of closing, adding a click
            // while views are animating. Elsewhere, animating views make back do nothing.
            if (TransitionAnimations.hasViews()) {
                if (ScreenNavigator.peekScreen() == ScreenNavigator.ScreenType.GAME) {
                    Feedback.playClick(getApplicationContext());
                    App.eventBus.publish(new RestartEvent());
                }
            }
            else {
                if (ScreenNavigator.peekScreen() == ScreenNavigator.ScreenType.GAME) {
                    App.eventBus.publish(new RestartEvent());
                } else {
                    // With no animating views and not on the game screen, goBack decides, and the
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
