/*
 * Runs the rounds of a word-writing game as a singleton that reacts to events on App.eventBus. A
 * chosen category opens the difficulty screen. Each LevelSelectedEvent then builds a Game and
 * copies one card into App.currentWord. Each AnswerEvent scores that card and, after delayed
 * feedback, a NextWordEvent either loads the next card the same way or ends the round in
 * finishRound, which grades stars, saves progress and hands Stats on through LevelEndEvent.
 * ContinueEvent and LevelExitEvent then unlock progress and start the following level. Counters
 * live in static App fields plus wordIndex, and roundStopped halts the chain.
 */
package app.scene;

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
import java.util.List;

import app.board.BoardSize;
import app.board.Game;
import app.board.RandomHolder;
import app.board.Stats;
import app.core.App;
import app.event.EventSubscriber;
import app.game4.Category;
import app.game4.CategoryRepository;
import app.game4.WordCard;
import app.game5.TransitionAnimations;
import nodes.AnswerJudgedEvent;
import nodes.RestartEvent;
import nodes.LevelExitEvent;
import nodes.NextWordEvent;
import nodes.ContinueEvent;
import nodes.ThemeSelectReturnEvent;
import nodes.LevelSelectedEvent;
import nodes.RoundStoppedEvent;
import nodes.CategorySelectedEvent;
import nodes.StubNode;
import nodes.AnswerEvent;
import app.progress.DeviceUtils;
import app.progress.ExerciseProgress;
import app.progress.Feedback;
import app.repository.UserLocal;
import res.DrawableIds;
import app.result.LevelEndEvent;
import app.util.CountdownTimer;
import app.util.BitmapUtils;

public class GameScreen extends EventSubscriber {

    /**
     * Cleared by unregisterListeners, so the next getInstance call builds a fresh object with a
     * new Handler.
     */
    private static GameScreen instance;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Null until the first LevelSelectedEvent; replaced on every word, and cleared on unregister.
     */
    private Game gameSession = null;
    /**
     * Position in category.cards of the card to load next. It is raised once per answer and set
     * back to 0 when a round ends or restarts.
     */
    private int wordIndex = 0;
    /**
     * Set only by onRoundStopped. While true, answers, pending feedback and NextWordEvents are
     * ignored; onCategorySelected, onRestart and onLevelExit clear it.
     */
    boolean roundStopped = false;
    private ScreenNavigator screenNavigator = ScreenNavigator.getInstance();
    private AppDatabase appDatabase;

    private ImageView imageView;

    /**
     * The category picked in onCategorySelected, copied into each new Game by onLevelSelected.
     */
    private Category level;
    /**
     * new Handler() binds to the looper of the thread that first calls getInstance, so the delayed
     * feedback runnables run on that thread.
     */
    private Handler handler = new Handler();

    private GameScreen() {
    }

    public static GameScreen getInstance() {
        if (instance == null) {
            instance = new GameScreen();
        }
        return instance;
    }

    public Category getLevel() {
        return level;
    }

    public Game getGameSession() {
        return gameSession;
    }
    /**
     * Shows the default background decoded at screen size. The view is kept for later background
     * changes; onThemeSelectReturn and unregisterListeners dereference it, so this must be called
     * before them.
     */
    public void bindImageView(ImageView imageView) {
        this.imageView = imageView;
        Bitmap backgroundBitmap = BitmapUtils.decodeResource(DrawableIds.background, BitmapUtils.getScreenWidth(), BitmapUtils.getScreenHeight());
        BitmapDrawable bmpDrawable=new BitmapDrawable(App.context.getResources(), backgroundBitmap);
        this.imageView.setImageDrawable(bmpDrawable);
    }

    /**
     * Subscribes to all ten event tags and zeroes the round counters. App.eventBus must be set
     * first; unregisterListeners sets it to null, so it has to be assigned again before a later
     * registration.
     */
    public void registerListeners() {

        App.eventBus.subscribe(LevelSelectedEvent.TAG, this);
        App.eventBus.subscribe(AnswerEvent.TAG, this);
        App.eventBus.subscribe(StubNode.TAG, this);
        App.eventBus.subscribe(CategorySelectedEvent.TAG, this);
        App.eventBus.subscribe(RestartEvent.TAG, this);
        App.eventBus.subscribe(LevelExitEvent.TAG, this);
        App.eventBus.subscribe(NextWordEvent.TAG, this);
        App.eventBus.subscribe(RoundStoppedEvent.TAG, this);
        App.eventBus.subscribe(ThemeSelectReturnEvent.TAG, this);
        App.eventBus.subscribe(ContinueEvent.TAG, this);

        appDatabase = AppDatabase.getInstance(App.context);
        App.attempts = 0;
        App.points = 0;
        App.wrongCount = 0;
        wordIndex = 0;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.context);
    }

    /**
     * Clears the session, the view and every pending delayed runnable before unsubscribing, so no
     * queued feedback fires after the screen is gone. imageView must have been bound, since it is
     * dereferenced at once.
     */
    public void unregisterListeners() {

        gameSession = null;
        imageView.setImageDrawable(null);
        imageView = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;

        App.eventBus.unsubscribe(LevelSelectedEvent.TAG, this);
        App.eventBus.unsubscribe(AnswerEvent.TAG, this);
        App.eventBus.unsubscribe(StubNode.TAG, this);
        App.eventBus.unsubscribe(CategorySelectedEvent.TAG, this);
        App.eventBus.unsubscribe(RestartEvent.TAG, this);
        App.eventBus.unsubscribe(LevelExitEvent.TAG, this);
        App.eventBus.unsubscribe(NextWordEvent.TAG, this);
        App.eventBus.unsubscribe(RoundStoppedEvent.TAG, this);
        App.eventBus.unsubscribe(ThemeSelectReturnEvent.TAG, this);
        App.eventBus.unsubscribe(ContinueEvent.TAG, this);

        App.eventBus = null;
        instance = null;
        mFirebaseAnalytics = null;
    }

    @Override
    public void onCategorySelected(CategorySelectedEvent event) {
        // Resets all counters and stops any running countdown, so the new category starts as a
        // clean round.
        level = event.target;
        App.attempts = 0;
        App.points = 0;
        App.wrongCount = 0;
        wordIndex = 0;
        roundStopped = false;
        CountdownTimer.getInstance().cancel();
        // The guard lets this run before any level has been played, when gameSession is still
        // null; it shuffles the cards of the last session's category.
        if (this.gameSession != null && this.gameSession.category != null && this.gameSession.category.cards != null) {
            Collections.shuffle(gameSession.category.cards);
        }
        screenNavigator.navigateTo(ScreenNavigator.ScreenType.DIFFICULTY);
        // Fades from the default background to the selected category's image
        new AsyncTask<Void, Void, TransitionDrawable>() {
            @Override
            protected TransitionDrawable doInBackground(Void... voids) {
                Bitmap backgroundBitmap = BitmapUtils.decodeResource(DrawableIds.background, BitmapUtils.getScreenWidth(), BitmapUtils.getScreenHeight());
                Bitmap categoryBitmap = BitmapUtils.scale(CategoryRepository.getBackgroundBitmap(level), BitmapUtils.getScreenHeight(), BitmapUtils.getScreenWidth());
                Drawable[] layers = {new BitmapDrawable(App.context.getResources(), backgroundBitmap),
                        new BitmapDrawable(App.context.getResources(), categoryBitmap)};
                return new TransitionDrawable(layers);
            }

            @Override
            protected void onPostExecute(TransitionDrawable drawable) {
                super.onPostExecute(drawable);
                // Runs on the main thread. The fade here is undone by onThemeSelectReturn, which
                // reverses it over the same 1000 ms. unregisterListeners clears the view when the
                // screen is left before the decode ends.
                if (imageView == null) return;
                imageView.setImageDrawable(drawable);
                drawable.startTransition(1000);
            }
        }.execute();
    }

    /**
     * Copies the fields of the card at getWordIndex() into a fresh App.currentWord, so later
     * events read the word from there. gameSession must already hold a category with cards.
     */
    private void loadCurrentWord() {
        RandomHolder random = new RandomHolder();
        List<WordCard> words = gameSession.category.cards;
        App.currentWord = new WordCard();
        int idx = getWordIndex();
        String name = words.get(idx).getText();
        String reading = words.get(idx).getTranslation();
        String imagePath = words.get(idx).getImage();
        String audio = words.get(idx).getAudio();
        int id = words.get(idx).getIdWord();
        int idModule = words.get(idx).getIdModule();
        // Drops the first 11 characters of the stored image path, so every image path must be at
        // least that long.
        String image = imagePath.substring(11);
        App.currentWord.setText(name);
        App.currentWord.setTranslation(reading);
        App.currentWord.setImage(image);
        App.currentWord.setAudio(audio);
        // The spare field records the card's index in the current shuffled order.
        App.currentWord.setSpare(idx);
        App.currentWord.setIdWord(id);
        App.currentWord.setIdModule(idModule);

        gameSession.random = random;
    }

    // Once every card has been shown, reshuffles and continues from the second card
    private int getWordIndex() {
        // The first card of a round is taken without any bounds check against the card list.
        if (wordIndex == 0) return 0;

        // With 10 cards, wordIndex 10 wraps to 1 after a reshuffle. The nested loadCurrentWord
        // call then fills App.currentWord, and the caller loads the same index again.
        if (wordIndex >= gameSession.category.cards.size()) {
            wordIndex = 1;
            Collections.shuffle(gameSession.category.cards);
            loadCurrentWord();
        }

        return wordIndex;
    }

    @Override
    public void onAnswer(AnswerEvent event) {
        // Answers that arrive after the round was stopped change no counter.
        if (roundStopped) {
            Log.e("##### TAG", "return");
            return;
        }
        int result = event.value;

        // Both counters advance on every answer, right or wrong. onNextWord ends the round when
        // attempts reaches wordCount.
        App.attempts++;
        wordIndex++;
        Log.e("##### WORD", "##### ID: " + result);
        // An event value of 1 marks a correct answer.
        if (1 == result) {
            App.points++;
            Log.e("##### WORD ANSWER: ", "NAME: " + App.currentWord.getText());
            // The 500 ms delay runs on handler, so unregisterListeners can cancel it.
            handler.postDelayed(this::scheduleCorrectFeedback, 500);

        } else {
            App.wrongCount++;
            // On a wrong answer the event value is read as an index into the card list, so it must
            // be a valid position there. That card is what gets reported.
            WordCard tmp = gameSession.category.cards.get(result);
            Log.e("##### WORD", "getName: " + tmp.getText() + " - getModuleID: " + tmp.getIdModule());
            Bundle newModuleBundle = new Bundle();
            newModuleBundle.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, "WRONG_WORD_WRITING");
            newModuleBundle.putInt(FirebaseAnalytics.Param.ITEM_ID, tmp.getIdWord());
            newModuleBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, tmp.getText());
            newModuleBundle.putInt(FirebaseAnalytics.Param.ITEM_CATEGORY, tmp.getIdModule());
            newModuleBundle.putInt("group_id", App.groupId);
            newModuleBundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, DeviceUtils.getGroupId(App.targetLanguage, App.groupId));
            newModuleBundle.putInt(FirebaseAnalytics.Param.VALUE, 1);
            // unregisterListeners sets the analytics instance to null, so logging is skipped after
            // teardown.
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, newModuleBundle);
            }
            handler.postDelayed(this::scheduleWrongFeedback, 500);
        }
    }
    /**
     * Checked again because the round may have stopped during the 500 ms delay. The NextWordEvent
     * posted 1300 ms later drives onNextWord.
     */
    private void scheduleCorrectFeedback() {
        if (roundStopped) {
            Log.e("##### TAG", "return");
            return;
        }
        Feedback.playCorrect(App.context);

        App.eventBus.post(new AnswerJudgedEvent());
        App.eventBus.postDelayed(new NextWordEvent(), 1300);
    }

    /**
     * Same steps as scheduleCorrectFeedback with the error sound. Both paths post identical
     * events, so onNextWord treats right and wrong answers alike.
     */
    private void scheduleWrongFeedback() {
        if (roundStopped) {
            Log.e("##### TAG", "return");
            return;
        }
        Feedback.playError(App.context);

        App.eventBus.post(new AnswerJudgedEvent());
        App.eventBus.postDelayed(new NextWordEvent(), 1300);
    }
    /**
     * Reached once per word through the LevelSelectedEvent from onNextWord. Each time it builds a new Game
     * over the same Category, so the card order survives. level must already be set by
     * onCategorySelected.
     */
    @Override
    public void onLevelSelected(LevelSelectedEvent event) {
        // event.value is a level number: onNextWord posts boardSize.level and onLevelExit posts
        // the next level. BoardSize derives wordCount, timeLimit and level from it.
        gameSession = new Game();
        gameSession.boardSize = new BoardSize(event.value);
        gameSession.category = this.level;
        this.loadCurrentWord();
        // Called for every word, so ScreenNavigator is asked for GAME while GAME is already on
        // top.
        screenNavigator.navigateTo(ScreenNavigator.ScreenType.GAME);
    }

    @Override
    public void onRestart(RestartEvent event) {
        // Clears any animation on screen before the difficulty screen returns. level is kept, so
        // the same category is replayed.
        TransitionAnimations.animateOutAndClear();

        App.attempts = 0;
        App.points = 0;
        App.wrongCount = 0;
        wordIndex = 0;
        roundStopped = false;
        CountdownTimer.getInstance().cancel();
        if (this.gameSession != null && this.gameSession.category != null && this.gameSession.category.cards != null) {
            Collections.shuffle(gameSession.category.cards);
        }
        screenNavigator.navigateTo(ScreenNavigator.ScreenType.DIFFICULTY);
    }

    @Override
    public void onLevelExit(LevelExitEvent event) {
        // Shuffled here so the next level sees a new card order. App.attempts and wordIndex were
        // already zeroed by the caller of finishRound.
        Collections.shuffle(gameSession.category.cards);
        // A pass needs more than floor(0.9 × wordCount) points. For 10 words that is 9, so all
        // 10 are needed.
        int maxScore = (int) Math.floor(
                Double.valueOf(0.9 * gameSession.boardSize.wordCount)
        );
        boolean success = App.points > maxScore;
        // Example: passing level 3 gives 4, and failing it keeps 3. A level above 6 stays the same
        // even when passed.
        int levelCurrent = gameSession.boardSize.level;
        // A passing round advances one level; passing the last level starts over at level 1
        int levelNext = success ? (levelCurrent < 6 ? levelCurrent + 1 : (levelCurrent == 6 ? 1 : levelCurrent)) : levelCurrent;

        // Clears the stop flag so the next round accepts answers. Points and wrong answers restart
        // from zero for that round.
        roundStopped = false;
        App.points = 0;
        App.wrongCount = 0;

        // The LevelSelectedEvent is handled by onLevelSelected, which builds the first Game of the
        // next level.
        App.eventBus.post(new LevelSelectedEvent(levelNext));
    }
    /**
     * Posted by ScreenNavigator.goBack on return to THEME_SELECT. Reverses the category fade. With
     * no fade set yet (the plain background still shown), it shows the background blurred with
     * radius 2.
     */
    @Override
    public void onThemeSelectReturn(ThemeSelectReturnEvent event) {

        // Needs bindImageView to have run, since the drawable is read without a null check.
        Drawable currentDrawable = imageView.getDrawable();
        // A TransitionDrawable is present only once onCategorySelected's background task has
        // finished.
        if (currentDrawable instanceof TransitionDrawable) {
            ((TransitionDrawable) currentDrawable).reverseTransition(1000);
        } else {
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... voids) {
                    Bitmap backgroundBitmap = BitmapUtils.decodeResource(DrawableIds.background, BitmapUtils.getScreenWidth(), BitmapUtils.getScreenHeight());
                    Bitmap scaledBackgroundBitmap = BitmapUtils.scale(backgroundBitmap, BitmapUtils.getScreenHeight(), BitmapUtils.getScreenWidth());
                    return BitmapUtils.blur(scaledBackgroundBitmap, 2);
                }

                @Override
                protected void onPostExecute(Bitmap resultBitmap) {
                    if (imageView == null) return;
                    imageView.setImageBitmap(resultBitmap);
                }
            }.execute();
        }
    }

    @Override
    public void onRoundStopped(RoundStoppedEvent event) {
        // Set first, so feedback already queued on handler and NextWordEvents still on the bus
        // return early.
        roundStopped = true;

        Collections.shuffle(gameSession.category.cards);
        // Attempts and wordIndex go back to 0, but points are kept, so finishRound grades the
        // answers given before the stop.
        App.attempts = 0;
        wordIndex = 0;
        finishRound();
    }

    /**
     * Uses the same pass rule as onLevelExit. Unlocks progress, then posts LevelExitEvent, unless a
     * newly opened module result is shown.
     */
    @Override
    public void onContinue(ContinueEvent event) {
        // Needs a Game from onLevelSelected; the same gameSession that finishRound graded is read
        // here.
        int total = gameSession.boardSize.wordCount;
        int currentCategory = gameSession.category.id;

        int maxAllowed = (int) Math.floor(
                Double.valueOf(0.9 * total)
        );

        boolean success = App.points > maxAllowed;

        Log.e("GAME points: ", String.valueOf(maxAllowed));
        Log.e("GAME Shared.points: ", String.valueOf(App.points));
        if (success) {
            int nextLevel = gameSession.boardSize.level;
            // Passing level 1 unlocks level 2 of the same category without first checking whether
            // it is already unlocked.
            if (nextLevel == 1) {
                ExerciseProgress.unlockWriting(currentCategory, nextLevel + 1, App.targetLanguage, App.profileName, App.context);
                App.eventBus.post(new LevelExitEvent());
            } else if (nextLevel == 6) {
                int nextTopic = currentCategory + 1;

                // Read before the unlock, so it tells whether the next category was already open.
                boolean secondLevelUnlocked = ExerciseProgress.isWritingUnlocked(nextTopic, 0, App.targetLanguage, App.profileName, App.context);
                ExerciseProgress.unlockWriting(nextTopic, 0, App.targetLanguage, App.profileName, App.context);
                if (!secondLevelUnlocked) {
                    // Example: finishing level 6 of category 3 first opens category 4 and shows
                    // the module result instead of posting LevelExitEvent. For a next id above 6,
                    // LevelExitEvent is posted as usual.
                    if (nextTopic <= 6) {
                        Bundle newModuleBundle = new Bundle();
                        newModuleBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "GAME_NEW_MODULE");
                        newModuleBundle.putString("content", "MEW MODULE");
                        newModuleBundle.putString(FirebaseAnalytics.Param.LEVEL_NAME, gameSession.category.name);
                        if (mFirebaseAnalytics != null) {
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, newModuleBundle);
                        }
                        TransitionAnimations.showModuleResult(true, false);
                    } else {
                        App.eventBus.post(new LevelExitEvent());
                    }
                } else {
                    App.eventBus.post(new LevelExitEvent());
                }
            } else {
                // Levels other than 1 and 6: passing level 4 unlocks level 5 of the same category
                // if it is still locked.
                int currentLevel = gameSession.category.id;
                int sublevelIndex = nextLevel + 1;
                if (!ExerciseProgress.isWritingUnlocked(currentLevel, sublevelIndex, App.targetLanguage, App.profileName, App.context)) {
                    ExerciseProgress.unlockWriting(gameSession.category.id, sublevelIndex, App.targetLanguage, App.profileName, App.context);
                }
                App.eventBus.post(new LevelExitEvent());
            }
        } else {
            App.eventBus.post(new LevelExitEvent());
        }
    }

    @Override
    public void onNextWord(NextWordEvent event) {
        if (roundStopped) {
            Log.e("##### TAG", "return");
            return;
        }
        int total = gameSession.boardSize.wordCount;
        // For 10 words, the round ends after the 10th answer. Otherwise the same level is
        // re-posted to load the next word.
        if (App.attempts == total) {
            Collections.shuffle(gameSession.category.cards);
            App.attempts = 0;
            wordIndex = 0;
            finishRound();
        } else {
            App.eventBus.post(new LevelSelectedEvent(gameSession.boardSize.level));
        }
    }

    /**
     * Stars use t = wordCount. Score ≤ 0 gives 0, ≤ floor(0.6t) gives 1, ≤ floor(0.9t) gives 2,
     * ≤ t gives 3. For t = 10: 0 → 0, 1–6 → 1, 7–9 → 2, 10 → 3. A score above t leaves 0.
     */
    public void finishRound() {
        // Stops the countdown first, so the timer cannot keep running once the round has been
        // graded.
        CountdownTimer.getInstance().cancel();

        Game game = gameSession;
        BoardSize boardSize = game.boardSize;
        int total = boardSize.timeLimit;
        // Holds timeLimit minus App.secondsUsed, the seconds left, and not a count of answers.
        int correctAttempts = total - App.secondsUsed;
        int level = boardSize.level;
        int moduleId = gameSession.category.id;
        String moduleName = gameSession.category.name;

        int achievedStars = 0;
        // A new Stats object for each finished round; LevelEndEvent carries it on.
        gameSession.stats = new Stats();
        // Works out to secondsUsed = App.secondsUsed and secondsLeft = timeLimit − App.secondsUsed.
        gameSession.stats.secondsUsed = total - correctAttempts;
        gameSession.stats.secondsLeft = correctAttempts;
        gameSession.stats.retry = false;

        // Reassigned from timeLimit to wordCount. The thresholds and stats.total use wordCount.
        total = gameSession.boardSize.wordCount;

        int threshold1 = (int) Math.floor(Double.valueOf(0.6 * total));
        int threshold2 = (int) Math.floor(Double.valueOf(0.9 * total));

        int score = App.points;
        gameSession.stats.score = score;

        if (score <= 0) {

            achievedStars = 0;
            gameSession.stats.retry = true;
        } else if (score > 0 && score <= threshold1) {

            achievedStars = 1;
            gameSession.stats.retry = true;
        } else if (score > threshold1 && score <= threshold2) {

            achievedStars = 2;
            gameSession.stats.retry = true;
        } else if (score > threshold2 && score <= total) {

            achievedStars = 3;
        }
        gameSession.stats.stars = achievedStars;

        Log.e("POINT middle: ", String.valueOf(threshold1));
        Log.e("POINT master: ", String.valueOf(threshold2));
        Log.e("POINT points: ", String.valueOf(score));
        Log.e("POINT achievedStars: ", String.valueOf(achievedStars));

        gameSession.stats.total = total;
        gameSession.stats.points = score;

        // Both values are stored per category id and level for the current language and profile.
        ExerciseProgress.saveWritingStar(moduleId, level, gameSession.stats.stars, App.targetLanguage, App.profileName, App.context);
        ExerciseProgress.saveWritingTime(moduleId, level, gameSession.stats.secondsLeft, App.targetLanguage, App.profileName, App.context);

        // Adds this round's stars to the user's running total. Replaying a level adds its stars
        // again.
        UserLocal user = appDatabase.getUserDao().getUser();
        user.setStars(user.getStars() + achievedStars);
        appDatabase.getUserDao().update(user);

        Bundle scoreBundle = new Bundle();
        scoreBundle.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, "GAME_WRITING");
        scoreBundle.putInt(FirebaseAnalytics.Param.VALUE, gameSession.stats.stars);
        scoreBundle.putInt(FirebaseAnalytics.Param.SCORE, score);
        scoreBundle.putInt(FirebaseAnalytics.Param.LEVEL, level);
        scoreBundle.putString(FirebaseAnalytics.Param.LEVEL_NAME, moduleName);
        scoreBundle.putInt("group_id", App.groupId);
        scoreBundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, DeviceUtils.getGroupId(App.targetLanguage, App.groupId));
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("post_score", scoreBundle);
        }

        // Delayed by 1000 ms, so the last feedback can finish before the result screen handles
        // LevelEndEvent.
        App.eventBus.postDelayed(new LevelEndEvent(gameSession.stats), 1000);
    }

}
