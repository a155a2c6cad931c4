/*
 * Runs one selection word game as a singleton listener on the app event bus: register subscribes
 * it and resets the shared counters, and unregister detaches it again. A category pick resets
 * scores and opens the difficulty screen. A level pick builds a fresh GameSession, and
 * prepareRound fills its options and App.answer from a batch of the category's items. Each word
 * pick scores a point or counts a mistake, and after short delays RoundResetEvent and
 * RoundEndEvent are posted. RoundEndEvent either replays the same level for the next round or,
 * once every round is played, calls finishGame to rate, store and report the result. Progress
 * lives in static App fields (points, mistakes, roundsPlayed, answer) plus cycleIndex, which
 * onWordSelected advances and prepareRound reads through computeBatchOffset.
 */
package game;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.privedex.okanengine.database.AppDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import app.game2.CategoryFactory;
import app.game2.GameCategory;
import app.game2.GameItem;
import app.nodes.RoundResetEvent;
import app.nodes.WordSelectedEvent;
import app.nodes.ShowBackgroundEvent;
import app.nodes.LevelSelectedEvent;
import app.nodes.NextLevelEvent;
import app.nodes.TimeUpEvent;
import app.nodes.RoundEndEvent;
import app.nodes.PlainNode;
import app.nodes.GameResetEvent;
import app.nodes.CategorySelectedEvent;
import app.nodes.LevelFinishedEvent;
import app.progress.DeviceUtils;
import app.progress.ExerciseProgress;
import app.progress.Feedback;
import app.repository.UserLocal;
import app.view.ScreenTransitions;

import app.core.App;

import app.events.GameEventListener;

import app.events.ResultScreenEvent;

import app.session.RoundOptions;
import app.session.GameResult;
import app.session.GameSession;
import app.session.LevelInfo;

import app.util.BitmapUtils;
import app.util.CountdownTimer;

import res.DrawableIds;

public class GameManager extends GameEventListener {

    private ScreenNavigator navigator = ScreenNavigator.getInstance();
    private static GameManager instance;

    private Handler handler = new Handler();
    private AppDatabase database;
    private ImageView backgroundView;
    private GameCategory group;
    private FirebaseAnalytics analytics;
    private GameSession session = null;
    /**
     * Counts picks since the last reshuffle; computeBatchOffset multiplies it by optionCount to
     * find where the next round's batch starts in the category list.
     */
    private int cycleIndex = 0;
    /**
     * Set by onTimeUp so that delayed advance callbacks, word picks and round ends arriving after
     * the timeout return early; new game, reset and next level clear it.
     */
    boolean paused = false;

    private GameManager() {

        // constructor vacío
    }

    /**
     * Needs session.level and session.category, which onLevelSelected sets just before calling
     * this. It takes optionCount consecutive items from the batch offset, keys them 0 to size-1
     * and makes one random key the answer. Example: optionCount 3, offset 6, correctIndex 1 uses
     * items 6, 7 and 8, and item 7 becomes App.answer with index 1. A list shorter than offset
     * plus optionCount makes get throw.
     */
    private void prepareRound() {

        LevelInfo level = session.level;
        RoundOptions options = new RoundOptions();
        List<GameItem> challenges = session.category.items;

        options.wordIds = new HashMap<>();
        options.images = new HashMap<>();

        // A new answer object each round, so no field from the previous round's answer carries
        // over.
        App.answer = new GameItem();

        int size = level.optionCount;
        // nextInt(size) returns 0 to size-1 and throws when optionCount is zero or negative.
        int correctIndex = new Random().nextInt(size);
        int startIndex = computeBatchOffset();

        for (int i=0; i<size; i++) {
            String text = challenges.get(startIndex).getTexts();
            String image = challenges.get(startIndex).getImageUrl();
            String audio = challenges.get(startIndex).getAudios();
            int wordID = challenges.get(startIndex).getWordId();
            int moduleId = challenges.get(startIndex).getModuleId();
            // Only the answer gets the URL from its twelfth character on; a URL shorter than 11
            // characters makes substring throw.
            String shortImage = challenges.get(startIndex).getImageUrl().substring(11);

            if (i == correctIndex) {
                App.answer.setTexts(text);
                App.answer.setImageUrl(shortImage);
                App.answer.setAudios(audio);
                App.answer.setIndex(i);
                App.answer.setWordId(wordID);
                App.answer.setModuleId(moduleId);
            }

            // Keys are option positions 0 to size-1, the same numbering App.answer's index uses
            // and onWordSelected compares against.
            options.wordIds.put(i, challenges.get(startIndex).getWordId());
            options.images.put(i, image);

            startIndex++;
        }

        session.options = options;
    }

    /**
     * Offset of the current batch is cycleIndex times optionCount; for example, cycle 2 with 3
     * options starts at item 6. The first cycle always starts at 0, and so does a reshuffled list.
     */
    private int computeBatchOffset() {
        if (cycleIndex == 0) {
            return 0;
        }

        int batchSize = session.level.optionCount;
        int offset = cycleIndex * batchSize;

        // When the batch would reach or pass the end of the list, the items are reshuffled, the
        // cycle restarts at 0 and the batch starts at item 0.
        if (offset + batchSize >= session.category.items.size()) {
            cycleIndex = 0;
            Collections.shuffle(session.category.items);
            offset = 0;
        }

        return offset;
    }

    /**
     * unregister sets instance back to null, so the next call builds a new manager whose fields
     * start from their defaults.
     */
    public static GameManager getInstance() {
        // Solo generar una instancia si no hay una creada
        if (instance == null) {
            instance = new GameManager();
        }

        return instance;
    }

    /**
     * Runs 500 ms after a correct pick. RoundResetEvent is posted at once and RoundEndEvent 1300 ms later, so
     * feedback plays before the round ends. A timeout in the meantime drops it.
     */
    private void advanceAfterCorrect() {
        if (paused) { Log.e("##### TAG", "return"); return; }

        Feedback.playCorrect(App.context);
        App.eventBus.post(new RoundResetEvent());
        App.eventBus.postDelayed(new RoundEndEvent(), 1300L);
    }

    /**
     * Same steps and timing as advanceAfterCorrect, with error feedback instead.
     */
    private void advanceAfterWrong() {
        if (paused) { Log.e("##### TAG", "return"); return; }

        Feedback.playError(App.context);
        App.eventBus.post(new RoundResetEvent());
        App.eventBus.postDelayed(new RoundEndEvent(), 1300L);
    }

    @Override
    public void onGameStarted(CategorySelectedEvent data) {

        group = data.target;
        App.roundsPlayed = 0;
        App.points = 0;
        App.mistakes = 0;
        cycleIndex = 0;
        paused = false;

        CountdownTimer.getInstance().cancel();

        // Desordenar el list
        if (session != null && session.category != null) {
            List<GameItem> challenges = session.category.items;

            if (challenges != null) {
                Collections.shuffle(session.category.items);
            }
        }

        navigator.navigateTo(ScreenNavigator.Screen.DIFFICULTY);

        // Transición del fondo inicial al fondo de la categoría
        new AsyncTask<Void, Void, TransitionDrawable>() {
            @Override
            protected TransitionDrawable doInBackground(Void... voids) {
                Bitmap firstImage = BitmapUtils.decodeResource(DrawableIds.background, BitmapUtils.getScreenWidth(), BitmapUtils.getScreenHeight());
                Bitmap secondImage = BitmapUtils.scale(CategoryFactory.loadBackgroundBitmap(group), BitmapUtils.getScreenHeight(), BitmapUtils.getScreenWidth());

                BitmapDrawable firstDrawable = new BitmapDrawable(App.context.getResources(), firstImage);
                BitmapDrawable secondDrawable = new BitmapDrawable(App.context.getResources(), secondImage);

                Drawable[] layers = new Drawable[]{firstDrawable, secondDrawable};

                return new TransitionDrawable(layers);
            }

            @Override
            protected void onPostExecute(TransitionDrawable transitionDrawable) {
                super.onPostExecute(transitionDrawable);
                // The view is cleared when the game closes before the decode ends.
                if (backgroundView == null) return;
                backgroundView.setImageDrawable(transitionDrawable);
                // Fades from the base background layer to the category layer; onShowBackground
                // later reverses this same drawable.
                transitionDrawable.startTransition(1000);
            }
        }.execute();
    }

    /**
     * The TransitionDrawable set by onGameStarted is faded back over 1000 ms. Without it (none
     * set yet, or the plain first background still there), a blurred base background is built in
     * the background instead.
     */
    @Override
    public void onShowBackground(ShowBackgroundEvent data) {

        // attachBackground must have run first, because the current drawable is read straight from
        // backgroundView.
        Drawable drawable = backgroundView.getDrawable();

        if (drawable instanceof TransitionDrawable) {
            // Ocultar fondo solo si hay algo que invertir (ya con un fondo embebido)
            TransitionDrawable transitionDrawable = (TransitionDrawable) drawable;
            transitionDrawable.reverseTransition(1000);
        } else {
            // Mostrar fondo
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... voids) {
                    Bitmap sourcePhoto = BitmapUtils.decodeResource(DrawableIds.background, BitmapUtils.getScreenWidth(), BitmapUtils.getScreenHeight());
                    Bitmap scaledPhoto = BitmapUtils.scale(sourcePhoto, BitmapUtils.getScreenHeight(), BitmapUtils.getScreenWidth());
                    Bitmap blendedPhoto = BitmapUtils.blur(scaledPhoto, 2);

                    return blendedPhoto;
                }

                @Override
                protected void onPostExecute(Bitmap roundBackground) {
                    if (backgroundView == null) return;
                    backgroundView.setImageBitmap(roundBackground);
                }
            }.execute();
        }
    }

    @Override
    public void onRoundEnd(RoundEndEvent data) {
        if (paused) { Log.e("##### TAG", "return"); return; }
        int totalRounds = session.level.rounds;

        if (App.roundsPlayed == totalRounds) {
            // Desordenar el list
            Collections.shuffle(session.category.items);
            // roundsPlayed and cycleIndex are cleared before finishGame, which reads only
            // App.points and the session.
            App.roundsPlayed = 0;
            cycleIndex = 0;
            finishGame();
        } else {
            int level = session.level.number;
            App.eventBus.post(new LevelSelectedEvent(level));
        }
    }

    @Override
    public void onLevelSelected(LevelSelectedEvent data) {

        session = new GameSession();
        session.level = new LevelInfo(data.level);
        session.category = group;

        prepareRound();
        // Options and App.answer are filled before the game screen is shown.
        navigator.navigateTo(ScreenNavigator.Screen.GAME);
    }

    /**
     * Needs a session from onLevelSelected and the database from register. correct always equals
     * App.points, since errors is total minus points.
     */
    public void finishGame() {
        CountdownTimer.getInstance().cancel();

        LevelInfo level = session.level;
        int total = level.total;
        // Errors come from level.total and App.points, not from App.mistakes.
        int errors = total - App.points;
        int stage = level.number;

        int moduleId = session.category.id;
        String categoryName = session.category.title;
        GameResult results = new GameResult();
        session.result = results;
        results.correct = total - errors;
        results.errors = errors;

        results.canImprove = false;

        int rounds = session.level.rounds;
        // Star bands for rounds 10: middle 6, superior 9. Points 0 gives 0 stars, 1 to 6 give 1, 7
        // to 9 give 2 and 10 gives 3; only 3 stars leaves canImprove false. Points above rounds
        // match no branch, so stars are not set here.
        int middleGamePoint = (int) Math.floor(0.6 * rounds);
        int superiorGamePoint = (int) Math.floor(0.9 * rounds);

        int points = App.points;
        results.score = points;

        if (points <= 0) {
            results.stars = 0;
            results.canImprove = true;
        } else if (points > 0 && points <= middleGamePoint) {
            results.stars = 1;
            results.canImprove = true;
        } else if (points > middleGamePoint && points <= superiorGamePoint) {
            results.stars = 2;
            results.canImprove = true;
        } else if (points > superiorGamePoint && points <= rounds) {
            results.stars = 3;
        }

        Log.e("POINT middle: ", String.valueOf(middleGamePoint));
        Log.e("POINT master: ", String.valueOf(superiorGamePoint));
        Log.e("POINT points: ", String.valueOf(points));
        Log.e("POINT achievedStars: ", String.valueOf(results.stars));

        results.rounds = rounds;
        results.points = points;

        // The error count is what goes to saveSelectionTime.
        ExerciseProgress.saveSelectionStar(moduleId, stage, results.stars, App.targetLanguage, App.profileName, App.context);
        ExerciseProgress.saveSelectionTime(moduleId, stage, results.errors, App.targetLanguage, App.profileName, App.context);

        // The earned stars are added to the stored user's total, so every finished game adds up.
        UserLocal user = database.getUserDao().getUser();
        user.setStars(user.getStars() + results.stars);
        database.getUserDao().update(user);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, "GAME_SELECTION");
        params.putInt(FirebaseAnalytics.Param.VALUE, results.stars);
        params.putInt(FirebaseAnalytics.Param.SCORE, points);
        params.putInt(FirebaseAnalytics.Param.LEVEL, stage);
        params.putString(FirebaseAnalytics.Param.LEVEL_NAME, categoryName);
        params.putInt(FirebaseAnalytics.Param.GROUP_ID, App.groupId);
        params.putString(FirebaseAnalytics.Param.ITEM_BRAND, DeviceUtils.getGroupId(App.targetLanguage, App.groupId));

        if (analytics != null) {
            analytics.logEvent(FirebaseAnalytics.Event.POST_SCORE, params);
        }

        // The result screen event is posted after one second.
        App.eventBus.postDelayed(new ResultScreenEvent(results), 1000L);
    }

    public GameSession getSession() {
        return session;
    }

    @Override
    public void onNextLevel(NextLevelEvent data) {
        Collections.shuffle(session.category.items);

        int passThreshold = (int) Math.floor(0.9 * session.level.rounds);
        int level = session.level.number;

        boolean passed = App.points > passThreshold;

        if (passed) {
            if (level < 4) {
                level++;
            } else {
                if (level == 4) {
                    level = 1;
                }
            }
        }

        paused = false;
        App.points = 0;
        App.mistakes = 0;

        App.eventBus.post(new LevelSelectedEvent(level));
    }

    public GameCategory getGroup() {
        return group;
    }

    @Override
    public void onGameReset(GameResetEvent data) {
        ScreenTransitions.clearScreen();

        App.roundsPlayed = 0;
        App.points = 0;
        App.mistakes = 0;
        cycleIndex = 0;
        paused = false;

        CountdownTimer.getInstance().cancel();

        // Desordenar el list
        if (session != null && session.category != null) {
            List<GameItem> challenges = session.category.items;

            if (challenges != null) {
                Collections.shuffle(session.category.items);
            }
        }

        navigator.navigateTo(ScreenNavigator.Screen.DIFFICULTY);
    }

    @Override
    public void onWordSelected(WordSelectedEvent data) {
        if (paused) { Log.e("##### TAG", "return"); return; }

        int selectedWordID = data.value;
        App.roundsPlayed++;
        cycleIndex++;

        Log.e("##### WORD", "##### ID: " + selectedWordID);

        if (App.answer.getIndex() == selectedWordID) {
            App.points++;

            Log.e("##### WORD ANSWER: ", "NAME: " + App.answer.getTexts());

            // Waits 500 ms before advancing; unregister removes pending callbacks from this
            // handler.
            handler.postDelayed(() -> advanceAfterCorrect(), 500);
        } else {
            App.mistakes++;

            // The category list is read at the option position itself.
            GameItem selectedWord = session.category.items.get(selectedWordID);
            Log.e("##### WORD", "getName: " + selectedWord.getTexts() + " - getModuleID: " + selectedWord.getModuleId());

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, "WRONG_WORD_SELECTION");
            params.putInt(FirebaseAnalytics.Param.ITEM_ID, selectedWord.getWordId());
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, selectedWord.getTexts());
            params.putInt(FirebaseAnalytics.Param.ITEM_CATEGORY, selectedWord.getModuleId());
            params.putInt(FirebaseAnalytics.Param.GROUP_ID, App.groupId);
            params.putString(FirebaseAnalytics.Param.ITEM_BRAND, DeviceUtils.getGroupId(App.targetLanguage, App.groupId));
            params.putInt(FirebaseAnalytics.Param.VALUE, 1);

            if (analytics != null) {
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }

            handler.postDelayed(() -> advanceAfterWrong(), 500);
        }
    }

    /**
     * Decodes on the calling thread and sets a plain BitmapDrawable, so onShowBackground builds
     * the blurred background until onGameStarted installs a TransitionDrawable.
     */
    public void attachBackground(ImageView view) {

        backgroundView = view;

        Bitmap firstImage = BitmapUtils.decodeResource(DrawableIds.background, BitmapUtils.getScreenWidth(), BitmapUtils.getScreenHeight());
        BitmapDrawable firstDrawable = new BitmapDrawable(App.context.getResources(), firstImage);

        backgroundView.setImageDrawable(firstDrawable);
    }

    @Override
    public void onTimeUp(TimeUpEvent data) {
        paused = true;
        // Desordenar el list
        Collections.shuffle(session.category.items);

        App.roundsPlayed = 0;
        cycleIndex = 0;
        finishGame();
    }

    @Override
    public void onLevelFinished(LevelFinishedEvent data) {

        int totalRounds = session.level.rounds;
        int groupID = session.category.id;

        int passThreshold = (int) Math.floor(0.9 * totalRounds);
        boolean passed = App.points > passThreshold;

        Log.e("GAME points: ", String.valueOf(passThreshold));
        Log.e("GAME Shared.points: ", String.valueOf(App.points));

        if (passed) {
            int level = session.level.number;
            if (level == 1) {
                ExerciseProgress.unlockSelection(groupID, level + 1, App.targetLanguage, App.profileName, App.context);

                App.eventBus.post(new NextLevelEvent());
            } else if (level == 4) {

                groupID++;

                // Checked before unlocking, so existsModule tells whether the next category was
                // already open.
                boolean existsModule = ExerciseProgress.isSelectionUnlocked(groupID, 0, App.targetLanguage, App.profileName, App.context);
                ExerciseProgress.unlockSelection(groupID, 0, App.targetLanguage, App.profileName, App.context);

                if (!existsModule) {

                    // A newly opened category with id 6 or below is logged and shows the level-end
                    // screen instead of posting NextLevelEvent.
                    if (groupID <= 6) {

                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "GAME_NEW_MODULE");
                        params.putString("content", "MEW MODULE");
                        params.putString(FirebaseAnalytics.Param.LEVEL_NAME, session.category.title);
                        if (analytics != null) {
                            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        }

                        ScreenTransitions.showLevelEnd(true, false);
                    } else {
                        App.eventBus.post(new NextLevelEvent());
                    }
                } else {
                    App.eventBus.post(new NextLevelEvent());
                }
            } else {

                int moduleID = session.category.id;
                int newStage = level + 1;
                boolean existsLevel = ExerciseProgress.isSelectionUnlocked(moduleID, newStage, App.targetLanguage, App.profileName, App.context);

                if (!existsLevel) {
                    ExerciseProgress.unlockSelection(session.category.id, newStage, App.targetLanguage, App.profileName, App.context);
                }

                App.eventBus.post(new NextLevelEvent());
            }
        } else {

            App.eventBus.post(new NextLevelEvent());
        }
    }

    /**
     * Must run before any game event; database and analytics are set here, and finishGame and
     * onWordSelected use them.
     */
    public void register() {

        App.eventBus.subscribe(LevelSelectedEvent.TYPE_NAME, this);
        App.eventBus.subscribe(WordSelectedEvent.TYPE_NAME, this);
        App.eventBus.subscribe(PlainNode.TYPE_NAME, this);
        App.eventBus.subscribe(CategorySelectedEvent.TYPE_NAME, this);
        App.eventBus.subscribe(GameResetEvent.TYPE_NAME, this);
        App.eventBus.subscribe(NextLevelEvent.TYPE_NAME, this);
        App.eventBus.subscribe(RoundEndEvent.TYPE_NAME, this);
        App.eventBus.subscribe(TimeUpEvent.TYPE_NAME, this);
        App.eventBus.subscribe(ShowBackgroundEvent.TYPE_NAME, this);
        App.eventBus.subscribe(LevelFinishedEvent.TYPE_NAME, this);

        database = AppDatabase.getInstance(App.context);

        App.roundsPlayed = 0;
        App.points = 0;
        App.mistakes = 0;
        cycleIndex = 0;

        analytics = FirebaseAnalytics.getInstance(App.context);
    }

    /**
     * Clears the view and the pending handler callbacks before unsubscribing. After this
     * App.eventBus and instance are null, so getInstance returns a new manager, and anything here
     * that posts to the bus would fail until App.eventBus is set again.
     */
    public void unregister() {

        session = null;
        backgroundView.setImageDrawable(null);
        backgroundView = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;

        App.eventBus.unsubscribe(LevelSelectedEvent.TYPE_NAME, this);
        App.eventBus.unsubscribe(WordSelectedEvent.TYPE_NAME, this);
        App.eventBus.unsubscribe(PlainNode.TYPE_NAME, this);
        App.eventBus.unsubscribe(CategorySelectedEvent.TYPE_NAME, this);
        App.eventBus.unsubscribe(GameResetEvent.TYPE_NAME, this);
        App.eventBus.unsubscribe(NextLevelEvent.TYPE_NAME, this);
        App.eventBus.unsubscribe(RoundEndEvent.TYPE_NAME, this);
        App.eventBus.unsubscribe(TimeUpEvent.TYPE_NAME, this);
        App.eventBus.unsubscribe(ShowBackgroundEvent.TYPE_NAME, this);
        App.eventBus.unsubscribe(LevelFinishedEvent.TYPE_NAME, this);

        App.eventBus = null;
        instance = null;
        analytics = null;
    }
}
