// Tests of the writing game (issue 10): categories, levels, answering words, the end of a round, and back.
package com.privedex.okan;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.privedex.okan.games.writing.GameWritingActivity;
import com.privedex.okanengine.database.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.App;
import app.progress.ExerciseProgress;
import app.progress.Feedback;
import app.repository.UserLocal;
import app.scene.ScreenNavigator;
import app.scene.ScreenNavigator.ScreenType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WritingGameTest {

    /**
     * The progress calls in the tests pass this same uid, so their saves and reads match the
     * inserted row.
     */
    private static final String UID = "writer1";
    /**
     * ENGLISH and KAQCHIKEL go into the user row as interface and learning language. PERSON is the
     * first argument of every progress call and matches the Person tile the tests open.
     */
    private static final int ENGLISH = 2;
    private static final int KAQCHIKEL = 12;
    private static final int PERSON = 1;

    private Context ctx;
    /**
     * Set by open. A test that destroys the activity itself sets it back to null, so tearDown does
     * not destroy it twice.
     */
    private ActivityController<GameWritingActivity> controller;
    private GameWritingActivity activity;

    @Before
    public void setUp() throws Exception {
        System.setProperty("firestore.seed", new File("stubs/firestore-seed.json").getAbsolutePath());
        ctx = RuntimeEnvironment.getApplication();
        // Singletons that would outlive an earlier test's application.
        Field db = staticField(AppDatabase.class, "instance");
        // The old database is closed before its reference is dropped.
        if (db.get(null) != null) ((AppDatabase) db.get(null)).close();
        db.set(null, null);
        // Without this, played could see sounds recorded in an earlier test's pool.
        staticField(Feedback.class, "soundPool").set(null, null);
        ((List<?>) staticField(ScreenNavigator.class, "screenStack").get(null)).clear();
        // The single local user the game reads: English interface, learning Kaqchikel, with no
        // stars set.
        UserLocal user = new UserLocal();
        user.setUid(UID);
        user.setLanguage(ENGLISH);
        user.setLearning(KAQCHIKEL);
        AppDatabase.getInstance(ctx).getUserDao().insert(user);
        // A server read fills the local cache that the game reads, as the sync step does.
        FirebaseFirestore.getInstance().collection("words").get(Source.SERVER);
        // Gives the server read 100 ms to complete before any test opens the game.
        idle(100);
    }

    @After
    public void tearDown() {
        // controller is null when no activity was opened or the test destroyed it already.
        if (controller != null) controller.pause().stop().destroy();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void categoriesAreShownAndALockedOneIsRefused() {
        open();
        assertEquals(ScreenType.THEME_SELECT, ScreenNavigator.peekScreen());
        assertEquals("People", tileText(R.id.writing_theme_person, R.id.theme_label));
        // The count is stars earned out of the maximum: six levels at three stars each is 18, and
        // none are earned yet.
        assertEquals("0/18", tileText(R.id.writing_theme_person, R.id.theme_stars));
        assertEquals("World", tileText(R.id.writing_theme_world, R.id.theme_label));

        // Food is locked for a new user. The tap plays the error sound and the category screen
        // stays.
        activity.findViewById(R.id.writing_theme_food).performClick();
        idle(100);
        assertEquals(ScreenType.THEME_SELECT, ScreenNavigator.peekScreen());
        assertTrue(played(R.raw.error));

        activity.findViewById(R.id.writing_theme_person).performClick();
        // 1500 ms covers the move to the level screen, whose header reads "Person" while the tile
        // reads "People".
        idle(1500);
        assertEquals(ScreenType.DIFFICULTY, ScreenNavigator.peekScreen());
        assertEquals("Person", text(R.id.writing_level_category));
    }

    @Test
    public void levelsShowTitlesAndStarsAndALockedOneIsRefused() {
        // Two stars are saved on level 1 before opening, so the tile reads 2/18 and level 1 shows
        // two lit stars.
        ExerciseProgress.saveWritingStar(PERSON, 1, 2, KAQCHIKEL, UID, ctx);
        open();
        assertEquals("2/18", tileText(R.id.writing_theme_person, R.id.theme_stars));
        chooseCategory(R.id.writing_theme_person);

        // Titles exactly as shown, including the padding around Pro.
        String[] titles = {"Apprentice", "Medium", "Advanced", "  Pro  ", "Expert", "Master"};
        int[] levels = {R.id.writing_level_1, R.id.writing_level_2, R.id.writing_level_3,
                R.id.writing_level_4, R.id.writing_level_5, R.id.writing_level_6};
        for (int i = 0; i < 6; i++) {
            assertEquals(titles[i], tileText(levels[i], R.id.difficulty_title));
        }
        assertEquals(2, litStars(R.id.writing_level_1));
        assertEquals(0, litStars(R.id.writing_level_2));

        // Level 2 is still locked because level 1 has not been passed.
        activity.findViewById(R.id.writing_level_2).performClick();
        idle(100);
        assertEquals(ScreenType.DIFFICULTY, ScreenNavigator.peekScreen());
        assertTrue(played(R.raw.error));

        activity.findViewById(R.id.writing_level_1).performClick();
        idle(700);
        assertEquals(ScreenType.GAME, ScreenNavigator.peekScreen());
        assertEquals("Apprentice", text(R.id.level_title));
    }

    @Test
    public void answeringAWordMovesTilesAndCountsRightAndWrong() {
        startLevel(1);
        // App.currentWord is the word being asked; its translation is what the tiles must spell.
        String answer = App.currentWord.getTranslation();
        ViewGroup pool = pool();
        ViewGroup row = (ViewGroup) activity.findViewById(R.id.answer_flow);
        // Sorting both strings compares the letters whatever order the pool lists them in.
        assertEquals(sorted(answer), sorted(tiles(pool)));

        // A tile goes to the answer row and back.
        TextView first = (TextView) pool.getChildAt(0);
        // A touch moves the tile into the answer row, leaving answer.length() - 1 tiles in the
        // pool, for example 2 for a three-letter answer. A second touch brings it back.
        touch(first);
        assertEquals(row, first.getParent());
        assertEquals(answer.length() - 1, pool.getChildCount());
        touch(first);
        assertEquals(pool, first.getParent());
        assertEquals(0, row.getChildCount());

        String word = text(R.id.writing_word);
        spell(answer);
        // 1000 ms after the last letter, the score is counted but the same word is still
        // displayed. The word changes only within the next 1000 ms.
        idle(1000);
        assertEquals("1", text(R.id.writing_correct_count));
        assertEquals("0", text(R.id.writing_wrong_count));
        assertTrue(played(R.raw.correct));
        assertEquals(word, text(R.id.writing_word));
        idle(1000);
        assertNotEquals(word, text(R.id.writing_word));

        // A wrong spelling adds to the wrong count only and plays the error sound.
        answerWord(false);
        assertEquals("1", text(R.id.writing_correct_count));
        assertEquals("1", text(R.id.writing_wrong_count));
        assertTrue(played(R.raw.error));
    }

    @Test
    public void aPerfectRoundSavesThreeStarsAndNextOpensTheNextLevel() {
        startLevel(1);
        // Eight right answers fill a level 1 round, shown as 8/8.
        for (int i = 0; i < 8; i++) answerWord(true);
        // 3000 ms covers the move to the end-of-round screen.
        idle(3000);
        assertEquals("Completed!", text(R.id.title_text));
        assertEquals("8/8", text(R.id.moves_label));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.third_star).getVisibility());
        assertEquals(3, ExerciseProgress.getWritingStar(PERSON, 1, KAQCHIKEL, UID, ctx));
        // The local row's star total grows by the round's stars, here from 0 to 3.
        assertEquals(3, AppDatabase.getInstance(ctx).getUserDao().getUser().getStars());

        // After a pass, next unlocks level 2 and opens it straight into the game.
        activity.findViewById(R.id.next_button).performClick();
        idle(700);
        assertTrue(ExerciseProgress.isWritingUnlocked(PERSON, 2, KAQCHIKEL, UID, ctx));
        assertEquals(ScreenType.GAME, ScreenNavigator.peekScreen());
        assertEquals("Medium", text(R.id.level_title));

        // The stars are read back on the level and category screens.
        back();
        assertEquals(3, litStars(R.id.writing_level_1));
        back();
        assertEquals("3/18", tileText(R.id.writing_theme_person, R.id.theme_stars));
    }

    @Test
    public void aRoundShortOfPerfectKeepsTheLevelAndRetryPlaysItAgain() {
        startLevel(1);
        // Only the eighth answer is spelled wrong.
        for (int i = 0; i < 8; i++) answerWord(i < 7);
        idle(3000);
        // 7 of 8 gives two stars and no pass.
        assertEquals("Retry?", text(R.id.title_text));
        assertEquals(View.GONE, activity.findViewById(R.id.third_star).getVisibility());
        assertEquals(2, ExerciseProgress.getWritingStar(PERSON, 1, KAQCHIKEL, UID, ctx));
        assertEquals(2, AppDatabase.getInstance(ctx).getUserDao().getUser().getStars());

        // Without a pass, next replays level 1 with the counters back at zero and does not unlock
        // level 2.
        activity.findViewById(R.id.next_button).performClick();
        idle(700);
        assertFalse(ExerciseProgress.isWritingUnlocked(PERSON, 2, KAQCHIKEL, UID, ctx));
        assertEquals(ScreenType.GAME, ScreenNavigator.peekScreen());
        assertEquals("Apprentice", text(R.id.level_title));
        assertEquals("0", text(R.id.writing_correct_count));

        // 4 of 8 gives one star: the saved best stays, the local row still gains it.
        activity.findViewById(R.id.level_animation).performClick();
        idle(500);
        // The first four answers are right and the last four wrong.
        for (int i = 0; i < 8; i++) answerWord(i < 4);
        idle(3000);
        assertEquals(View.GONE, activity.findViewById(R.id.second_star).getVisibility());
        assertEquals(2, ExerciseProgress.getWritingStar(PERSON, 1, KAQCHIKEL, UID, ctx));
        // The local total is 2 from the first round plus 1 from this one, while the level's saved
        // best stays at 2.
        assertEquals(3, AppDatabase.getInstance(ctx).getUserDao().getUser().getStars());
    }

    @Test
    public void timeRunningOutEndsTheRoundAndMenuGoesBackToLevels() {
        startLevel(1);
        answerWord(true);
        // 150 s of main-looper time lets the round's timer run out. With one right answer, the
        // round ends on one star.
        idle(150_000);
        assertEquals("Retry?", text(R.id.title_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.first_star).getVisibility());
        assertEquals(1, ExerciseProgress.getWritingStar(PERSON, 1, KAQCHIKEL, UID, ctx));

        // The menu button goes back to the level screen, which reads the saved star.
        activity.findViewById(R.id.menu_button).performClick();
        idle(700);
        assertEquals(ScreenType.DIFFICULTY, ScreenNavigator.peekScreen());
        assertEquals(1, litStars(R.id.writing_level_1));
    }

    @Test
    public void passingTheLastLevelShowsTheUnlockedModuleCardAndOpensTheNextCategory() {
        // Unlocking level 6 directly lets the test start the last level without passing levels 1
        // to 5.
        ExerciseProgress.unlockWriting(PERSON, 6, KAQCHIKEL, UID, ctx);
        startLevel(6);
        // The last level asks 20 words, not the 8 of level 1.
        for (int i = 0; i < 20; i++) answerWord(true);
        idle(3000);
        assertEquals("Completed!", text(R.id.title_text));

        activity.findViewById(R.id.next_button).performClick();
        idle(700);
        // After the last level, next shows the unlocked-module card instead of another level.
        assertEquals("Unlocked\nmodule!", text(R.id.module_title));

        // The right button opens the level screen. Back then returns to the categories, where
        // Food, refused in the first test, now opens.
        activity.findViewById(R.id.module_right_button).performClick();
        idle(700);
        assertEquals(ScreenType.DIFFICULTY, ScreenNavigator.peekScreen());
        back();
        chooseCategory(R.id.writing_theme_food);
        assertEquals(ScreenType.DIFFICULTY, ScreenNavigator.peekScreen());
        assertEquals("Foods", text(R.id.writing_level_category));
    }

    @Test
    public void backClosesScreenByScreen() {
        startLevel(1);
        // Each back pops one screen: game to levels, then levels to categories.
        back();
        assertEquals(ScreenType.DIFFICULTY, ScreenNavigator.peekScreen());
        back();
        assertEquals(ScreenType.THEME_SELECT, ScreenNavigator.peekScreen());
        // Back stops at the categories and leaves the game open; only the close button finishes
        // it.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.close_selection).performClick();
        idle(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backBeforeTheCategoryPictureIsDecodedShowsTheCategoriesOnTheBlurredBackground() {
        // Background work runs at once; its result waits for the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        open();
        activity.findViewById(R.id.writing_theme_person).performClick();
        // Back comes before any idle, so the decoded picture's result is still waiting in the main
        // queue.
        back();
        assertEquals(ScreenType.THEME_SELECT, ScreenNavigator.peekScreen());
        // Without idling, the background on the category screen must not already be a transition
        // to the category picture.
        assertFalse(((ImageView) activity.findViewById(R.id.background_image)).getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void closingTheGameWhileTheCategoryPictureIsDecodedDoesNotCrash() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        open();
        activity.findViewById(R.id.writing_theme_person).performClick();
        // The activity is destroyed while the decode result is still queued. Clearing controller
        // keeps tearDown from destroying it again. The idle then delivers that result after
        // destruction, and the test passes if nothing throws.
        controller.pause().stop().destroy();
        controller = null;
        idle(1500);
    }

    // ---------------------------------------------------------------- helpers

    private void open() {
        // setup runs create, start and resume; the idle lets the category screen settle.
        controller = Robolectric.buildActivity(GameWritingActivity.class).setup();
        activity = controller.get();
        idle(100);
    }

    private void chooseCategory(int tile) {
        activity.findViewById(tile).performClick();
        // 1500 ms covers the move from categories to levels.
        idle(1500);
    }

    /** Opens the game, the Person category and the level, and taps the level title to start. */
    private void startLevel(int level) {
        open();
        chooseCategory(R.id.writing_theme_person);
        // Indexed by level - 1. Only levels 1 and 6, the two this class starts, carry tile ids
        // here.
        int[] levels = {R.id.writing_level_1, 0, 0, 0, 0, R.id.writing_level_6};
        activity.findViewById(levels[level - 1]).performClick();
        idle(700);
        // Tapping the level title starts play, and the 500 ms idle lets it begin.
        activity.findViewById(R.id.level_animation).performClick();
        idle(500);
    }

    /** Spells the current word right, or with its first letter moved to the end, and waits for the next word. */
    private void answerWord(boolean right) {
        String answer = App.currentWord.getTranslation();
        // A wrong answer rotates the first letter to the end, for example "abc" becomes "bca". The
        // same tiles are used, so every letter still finds a tile.
        spell(right ? answer : answer.substring(1) + answer.charAt(0));
        // 2000 ms covers both the 1000 ms of feedback and the change to the next word seen in the
        // answering test.
        idle(2000);
    }

    private void spell(String letters) {
        // The pool is read again for every letter because each touch moves a tile out of it. For a
        // repeated letter, the later pass finds the copy that is left. A letter with no matching
        // tile is skipped.
        for (int k = 0; k < letters.length(); k++) {
            ViewGroup pool = pool();
            for (int i = 0; i < pool.getChildCount(); i++) {
                TextView tile = (TextView) pool.getChildAt(i);
                if (tile.getText().toString().equals(letters.substring(k, k + 1))) {
                    touch(tile);
                    break;
                }
            }
        }
    }

    private void touch(View tile) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at point (1, 1). The answering test shows this alone moves the
        // tile, and the 200 ms idle lets the move finish.
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(200);
    }

    private void back() {
        // 1500 ms covers the screen change that back triggers.
        activity.onBackPressed();
        idle(1500);
    }

    private ViewGroup pool() {
        // The letter pool is the first child of board_container.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.board_container)).getChildAt(0);
    }

    private static String tiles(ViewGroup group) {
        StringBuilder b = new StringBuilder();
        // Joins the tile texts in child order.
        for (int i = 0; i < group.getChildCount(); i++) b.append(((TextView) group.getChildAt(i)).getText());
        return b.toString();
    }

    private static String sorted(String s) {
        char[] c = s.toCharArray();
        java.util.Arrays.sort(c);
        return new String(c);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String tileText(int tile, int id) {
        return ((TextView) activity.findViewById(tile).findViewById(id)).getText().toString();
    }

    private int litStars(int level) {
        int lit = 0;
        for (int id : new int[]{R.id.star1, R.id.star2, R.id.star3}) {
            ImageView star = activity.findViewById(level).findViewById(id);
            // A star counts as lit only when its drawable was created from okan_home_star_on; any
            // other drawable counts as unlit.
            if (shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.okan_home_star_on) lit++;
        }
        return lit;
    }

    private static boolean played(int sound) {
        try {
            // Reflection errors become an AssertionError, so tests can call this inside assertTrue
            // without declaring checked exceptions.
            return shadowOf((SoundPool) staticField(Feedback.class, "soundPool").get(null)).wasResourcePlayed(sound);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field staticField(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the tasks due by then, so the game's
        // delays and timers run without real waiting.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
