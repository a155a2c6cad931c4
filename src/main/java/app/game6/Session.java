/*
 * Runs the memory game in response to app event bus events: choosing a theme, starting a level,
 * flipping cards, running out of time and closing results. A single shared instance builds a
 * shuffled pair layout per level and counts matched cards. When a level ends it scores the level
 * by elapsed time, saves stars and times, unlocks levels and logs analytics. Screen changes go
 * through ScreenNavigator, and a bound ImageView shows the theme background fading in and out.
 * registerListeners must run before events arrive, and release tears everything down, including
 * the event bus.
 */
package app.game6;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import uievents.PairMismatchedEvent;
import uievents.PairMatchedEvent;
import uievents.LevelCompletedEvent;

import app.gameevents.QuitLevelEvent;
import app.gameevents.BoardReadyEvent;
import app.gameevents.CardFlipEvent;
import app.gameevents.NextLevelEvent;
import app.gameevents.ThemeSelectedEvent;
import app.gameevents.GameOverEvent;
import app.gameevents.ContinueEvent;
import app.gameevents.ThemeSelectReturnEvent;
import app.gameevents.LevelStartEvent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.privedex.okanengine.database.AppDatabase;

import app.board.BoardConfig;
import app.board.BoardModel;
import app.board.LevelResult;
import app.board.PairMap;

import app.game.GameCategories;
import app.game.GameCategory;

import app.progress.DeviceUtils;
import app.progress.ExerciseProgress;
import app.progress.Feedback;

import app.repository.UserLocal;

import app.state.AppState;

import app.storage.MediaDownloader;

import event.UnsupportedEventHandler;

import app.util.BitmapUtils;
import app.util.CountdownTimer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.model.Card;

import res.DrawableIds;

import ui.overlay.OverlayTransitions;

public class Session extends UnsupportedEventHandler {

    private static final String TAG = "b";

    private ScreenNavigator navigator;
    private BoardModel gameState = null;
    private static Session instance;
    private GameCategory theme;
    private int firstFlippedIndex = -1;
    private int remainingCards = -1;
    private ImageView imageView;
    /**
     * Holds, for each board index, the image path minus its first eleven characters; playCardSound
     * compares it with card image names.
     */
    private String[] cardImageNames = null;
    /**
     * Set by onTimeUp, so a last match made after time ran out does not score the level a second
     * time.
     */
    boolean gameOver = false;
    private Handler handler;
    private AppDatabase database;
    private FirebaseAnalytics analytics;


    private Session() {
        navigator = ScreenNavigator.getInstance();
        handler = new Handler();
    }

    /**
     * Fills gameState.pairMap and cardImageNames. Board indexes 0..cardCount-1 are shuffled, then
     * taken two at a time, and each pair gets one image. gameState.config and gameState.category
     * must be set first, and there must be at least cardCount/2 image paths.
     */
    private void setupBoard() {
        BoardConfig config = gameState.config;
        PairMap pairMap = new PairMap();

        List<Integer> indexes = new ArrayList<Integer>();
        for (int i = 0; i < config.cardCount; i++) {
            indexes.add(i);
        }
        Collections.shuffle(indexes);
        List<String> imagePaths = gameState.category.imagePaths;
        // Collections.shuffle reorders the category's own list in place, so image order also
        // changes for later levels of the same theme.
        Collections.shuffle(imagePaths);
        pairMap.partners = new HashMap<Integer, Integer>();
        pairMap.images = new HashMap<Integer, String>();
        cardImageNames = new String[indexes.size()];
        // Consecutive shuffled indexes form a pair that shares one image
        for (int i = 0, j = 0; i < indexes.size(); i++, j++) {
            if ((i + 1) < indexes.size()) {
                pairMap.partners.put(indexes.get(i), indexes.get(i + 1));
                pairMap.partners.put(indexes.get(i + 1), indexes.get(i));
                pairMap.images.put(indexes.get(i), imagePaths.get(j));
                pairMap.images.put(indexes.get(i + 1), imagePaths.get(j));
                cardImageNames[indexes.get(i)] = imagePaths.get(j).substring(11);
                cardImageNames[indexes.get(i + 1)] = imagePaths.get(j).substring(11);
                // This extra step skips the partner, while j advances once per pair. With
                // cardCount 6, shuffled positions 0-1 get image 0, 2-3 get image 1 and 4-5 get
                // image 2. With an odd count, the last index gets no partner or image.
                i++;
            }
        }

        gameState.pairMap = pairMap;
    }

    /**
     * Scores the level from the timer, stores the result and announces it. It runs when the last
     * pair is matched or when time runs out.
     */
    private void endGame() {

        int timeLimit = gameState.config.timeLimit;
        int level = gameState.config.level;
        int categoryId = gameState.category.id;
        String categoryName = gameState.category.name;
        // The timer is read before it is reset; elapsed is whole seconds, truncated.
        long elapsedSeconds = CountdownTimer.getInstance().getElapsedMillis() / 1000;
        CountdownTimer.getInstance().reset();
        int elapsed = (int) elapsedSeconds;
        LevelResult levelResult = new LevelResult();
        gameState.result = levelResult;
        levelResult.timeLeft = timeLimit - elapsed;
        levelResult.elapsed = elapsed;
        levelResult.firstTime = true;
        // The thresholds use integer division. With timeLimit 60: elapsed up to 30 gives 3 stars,
        // up to 48 gives 2, up to 59 gives 1, and 60 or more gives 0. Only 3 stars unlock the next
        // level, and at level 6 they also unlock level 0 of the next category id.
        if (elapsed <= (timeLimit / 2)) {
            levelResult.stars = 3;
            ExerciseProgress.unlockMemory(categoryId,level+1, AppState.targetLanguage, AppState.profileName, AppState.context);
            if (level == 6) {
                newModulePending = true;
                ExerciseProgress.unlockMemory(categoryId+1,0, AppState.targetLanguage, AppState.profileName, AppState.context);
            }
            levelResult.firstTime = false;
        } else if (elapsed <= (timeLimit - (timeLimit / 5))) {
            levelResult.stars = 2;
        } else if (elapsed < timeLimit) {
            levelResult.stars = 1;
        } else {
            levelResult.stars = 0;
        }
        // timeLeft, and so the score, turns negative once elapsed passes the limit. Example: limit
        // 60, elapsed 20, level 2, category 3 gives 40 * 2 * 3 = 240.
        levelResult.score = levelResult.timeLeft * level * categoryId;
        ExerciseProgress.saveMemoryStar(categoryId,level, levelResult.stars, AppState.targetLanguage, AppState.profileName, AppState.context);
        ExerciseProgress.saveMemoryTime(categoryId,level, levelResult.elapsed, AppState.targetLanguage, AppState.profileName, AppState.context);
        // The stored user's running star total grows by this level's stars.
        UserLocal userLocal = database.getUserDao().getUser();
        userLocal.setStars(userLocal.getStars() + levelResult.stars);
        database.getUserDao().update(userLocal);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, "GAME_MEMORY");
        params.putString(FirebaseAnalytics.Param.VALUE, levelResult.stars + "");
        params.putString(FirebaseAnalytics.Param.SCORE, levelResult.elapsed + "");
        params.putString(FirebaseAnalytics.Param.LEVEL, level + "");
        params.putString(FirebaseAnalytics.Param.LEVEL_NAME, categoryName);
        // analytics stays null until registerListeners runs and again after release.
        if (analytics != null) {
            analytics.logEvent(FirebaseAnalytics.Event.POST_SCORE, params);
        }

        // This is published 1200 ms later, so it arrives after the 800 ms match event of the final
        // pair.
        AppState.eventBus.publishDelayed(new LevelCompletedEvent(levelResult), 1200);
    }

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    /**
     * Finds the first module card whose image name equals the flipped card's trimmed name,
     * ignoring case, and downloads its audio for the target language. If no card matches, nothing
     * is fetched.
     */
    private void playCardSound(CardFlipEvent cardFlipEvent) {
        for (Card card : AppState.modules) {
            if (card.getImage().equalsIgnoreCase(cardImageNames[cardFlipEvent.index])) {
                MediaDownloader.downloadAudio(DeviceUtils.getLocalizedAudio(card.getAudios(), AppState.targetLanguage), AppState.targetLanguage, AppState.context);
                break;
            }
        }

    }

    @Override
    public void onLevelStart(LevelStartEvent levelStartEvent) {
        // -1 means no card is held. remainingCards counts unmatched cards. A level
        // started again after time ran out is played and scored anew.
        firstFlippedIndex = -1;
        gameOver = false;
        gameState = new BoardModel();
        gameState.config = new BoardConfig(levelStartEvent.level);
        gameState.category = theme;
        remainingCards = gameState.config.cardCount;
        setupBoard();
        Log.e(TAG, "#### LANGUAGE: " + AppState.language);
        navigator.showScreen(ScreenNavigator.Screen.GAME);
    }


    @Override
    public void onCardFlipped(final CardFlipEvent cardFlippedEvent) {
        int index = cardFlippedEvent.index;
        // Any sound still playing is stopped on every flip.
        Feedback.stopAudio(AppState.context);
        // The first flip of a pair is only remembered; the second flip decides match or mismatch.
        if (firstFlippedIndex == -1) {
            firstFlippedIndex = index;
        } else {
            if (gameState.pairMap.isPartner(firstFlippedIndex, index)) {
                // Both outcomes reach listeners 800 ms later. The match sound is scheduled at 500
                // ms on the handler, which release clears.
                AppState.eventBus.publishDelayed(new PairMatchedEvent(this.firstFlippedIndex, index), 800);
                handler.postDelayed(() -> playCardSound(cardFlippedEvent), 500);
                remainingCards -= 2;
                // Reaching zero ends the level unless onTimeUp already ended it. That branch
                // returns before firstFlippedIndex is cleared, and onLevelStart clears it again.
                if (remainingCards == 0) {
                    if (!gameOver) {
                        endGame();
                    } else {
                        Log.e("##### TAG", "return");
                        return;
                    }
                }
            } else {
                AppState.eventBus.publishDelayed(new PairMismatchedEvent(), 800);
            }
            firstFlippedIndex = -1;
        }
    }

    /**
     * Decides what follows the result screen. The new module overlay appears only after a level 6
     * finish that unlocked a module, and only while the next category id is at most 6. Every other
     * path posts NextLevelEvent.
     */
    @Override
    public void onResultClosed(ContinueEvent levelCompleted) {

        int level = gameState.config.level;
        // This is the category id plus one, so theme <= 6 holds for ids up to 5.
        int theme = gameState.category.id + 1;
        if (level == 6) {
            if (newModulePending) {
                // Cleared here so the overlay appears once per unlock.
                newModulePending = false;
                if (theme <= 6) {
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "GAME_NEW_MODULE");
                    params.putString(FirebaseAnalytics.Param.CONTENT, "MEW MODULE");
                    params.putString(FirebaseAnalytics.Param.LEVEL_NAME, gameState.category.name);
                    if (analytics != null) {
                        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                    }
                    OverlayTransitions.showLevelEnd(true, false);
                } else {
                    AppState.eventBus.post(new NextLevelEvent());
                }
            } else {
                AppState.eventBus.post(new NextLevelEvent());
            }
        } else {
            AppState.eventBus.post(new NextLevelEvent());
        }
    }

    /**
     * Set by endGame after a 3-star finish of level 6 and read and cleared by onResultClosed.
     */
    boolean newModulePending = false;

    @Override
    public void onTimeUp(final GameOverEvent timeUpEvent) {
        gameOver = true;
        endGame();
    }

    public BoardModel getGameState() {
        return gameState;
    }

    /**
     * Stores the theme, resets the timer and shows the difficulty screen. It then decodes the
     * backgrounds off the main thread and fades from the blank image to the theme background over
     * 1000 ms.
     */
    @Override
    public void onThemeSelected(final ThemeSelectedEvent themeSelectedEvent) {
        this.theme = themeSelectedEvent.theme;
        CountdownTimer.getInstance().reset();
        navigator.showScreen(ScreenNavigator.Screen.DIFFICULTY);
        new AsyncTask<Void, Void, TransitionDrawable>() {
            @Override
            protected TransitionDrawable doInBackground(Void... params) {
                // The blank bitmap is decoded at screen size and the theme bitmap is scaled to
                // match. Layer 0 is where the fade starts and layer 1 where it ends; onShowPreview
                // later reverses it.
                Bitmap blankBitmap = BitmapUtils.decodeResource(DrawableIds.blank, BitmapUtils.getScreenHeight(), BitmapUtils.getScreenWidth());
                Bitmap imageBitmap = GameCategories.loadBackground(theme);
                imageBitmap = BitmapUtils.scale(imageBitmap, BitmapUtils.getScreenWidth(), BitmapUtils.getScreenHeight());

                Drawable[] layers = new Drawable[2];
                layers[0] = new BitmapDrawable(AppState.context.getResources(), blankBitmap);
                layers[1] = new BitmapDrawable(AppState.context.getResources(), imageBitmap);
                return new TransitionDrawable(layers);
            }

            @Override
            protected void onPostExecute(TransitionDrawable transitionDrawable) {
                super.onPostExecute(transitionDrawable);
                // release() clears the view when the game closes before the decode ends.
                if (imageView == null) return;
                imageView.setImageDrawable(transitionDrawable);
                transitionDrawable.startTransition(1000);
            }
        }.execute();
    }

    public GameCategory getTheme() {
        return theme;
    }

    /**
     * onShowPreview and release read this view directly, so it must be bound before them. It
     * starts as a plain blank image, which onShowPreview treats as having no fade to reverse.
     */
    public void bindImageView(final ImageView view) {
        this.imageView = view;
        Bitmap blankBitmap = BitmapUtils.decodeResource(DrawableIds.blank, BitmapUtils.getScreenHeight(), BitmapUtils.getScreenWidth());
        Drawable drawable = new BitmapDrawable(AppState.context.getResources(), blankBitmap);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Picks the next level from the result endGame stored. Three stars move up one level, three
     * stars at level 6 wrap to level 1, and fewer stars replay the same level; for example, level
     * 4 with 2 stars starts level 4 again.
     */
    @Override
    public void onLevelAdvance(final NextLevelEvent levelAdvancedEvent) {
        gameOver = false;
        OverlayTransitions.hideOverlay();
        int level = gameState.config.level;
        if (gameState.result.stars == 3 && level < 6) {
            level += 1;
        } else if (gameState.result.stars == 3 && level == 6) {
            level = 1;
        }
        AppState.eventBus.post(new LevelStartEvent(level));
    }

    /**
     * Subscribes this instance to all nine event types and fetches the database and analytics.
     * endGame uses the database, so this must run before any level ends.
     */
    public void registerListeners() {
        AppState.eventBus.subscribe(LevelStartEvent.TYPE, this);
        AppState.eventBus.subscribe(CardFlipEvent.TYPE, this);
        AppState.eventBus.subscribe(BoardReadyEvent.TYPE, this);
        AppState.eventBus.subscribe(ThemeSelectedEvent.TYPE, this);
        AppState.eventBus.subscribe(QuitLevelEvent.TYPE, this);
        AppState.eventBus.subscribe(NextLevelEvent.TYPE, this);
        AppState.eventBus.subscribe(ThemeSelectReturnEvent.TYPE, this);
        AppState.eventBus.subscribe(GameOverEvent.TYPE, this);
        AppState.eventBus.subscribe(ContinueEvent.TYPE, this);
        database = AppDatabase.getInstance(AppState.context);
        analytics = FirebaseAnalytics.getInstance(AppState.context);
    }

    /**
     * Pending sound callbacks are removed so none runs after the view is gone. Listeners are
     * unsubscribed before AppState.eventBus is nulled, because nothing can publish or unsubscribe
     * after that.
     */
    public void release() {
        gameState = null;
        imageView.setImageDrawable(null);
        imageView = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        AppState.eventBus.unsubscribe(LevelStartEvent.TYPE, this);
        AppState.eventBus.unsubscribe(CardFlipEvent.TYPE, this);
        AppState.eventBus.unsubscribe(BoardReadyEvent.TYPE, this);
        AppState.eventBus.unsubscribe(ThemeSelectedEvent.TYPE, this);
        AppState.eventBus.unsubscribe(QuitLevelEvent.TYPE, this);
        AppState.eventBus.unsubscribe(NextLevelEvent.TYPE, this);
        AppState.eventBus.unsubscribe(ThemeSelectReturnEvent.TYPE, this);
        AppState.eventBus.unsubscribe(GameOverEvent.TYPE, this);
        AppState.eventBus.unsubscribe(ContinueEvent.TYPE, this);
        AppState.eventBus = null;
        // Clearing instance makes the next getInstance build a fresh session. That session needs
        // registerListeners again, and AppState.eventBus must be assigned again before that.
        instance = null;
        analytics = null;
    }


    /**
     * Hides any overlay, stops the timer and returns to difficulty. With GAME on top, showScreen
     * drops it and the entry below before pushing DIFFICULTY.
     */
    @Override
    public void onBackToLevels(QuitLevelEvent quitLevelEvent) {
        OverlayTransitions.hideOverlay();
        CountdownTimer.getInstance().reset();
        navigator.showScreen(ScreenNavigator.Screen.DIFFICULTY);
    }

    @Override
    public void onShowPreview(ThemeSelectReturnEvent previewPauseEvent) {
        // A fade already set is reversed back toward its first layer. Without one (none set yet,
        // or the plain blank image still there), a blurred blank image is built instead.
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            ((TransitionDrawable) drawable).reverseTransition(1000);
        } else {
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    Bitmap blankBitmap = BitmapUtils.decodeResource(DrawableIds.blank, BitmapUtils.getScreenHeight(), BitmapUtils.getScreenWidth());
                    blankBitmap = BitmapUtils.scale(blankBitmap, BitmapUtils.getScreenWidth(), BitmapUtils.getScreenHeight());
                    return BitmapUtils.blur(blankBitmap, 2);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    if (imageView == null) return;
                    imageView.setImageBitmap(bitmap);
                }
            }.execute();
        }
    }

}
