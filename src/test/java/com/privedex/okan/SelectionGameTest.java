// Tests of the selection game, driven from its activity: categories, levels, a round, the end and back.
package com.privedex.okan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.privedex.okan.games.selection.GameSelectionActivity;
import com.privedex.okanengine.database.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import app.core.App;
import app.locale.Language;
import app.progress.ExerciseProgress;
import app.repository.UserLocal;
import app.screens.LevelSelectFragment;
import app.screens.SelectionFragment;
import app.screens.SelectionGameModuleFragment;
import app.util.CountdownTimer;
import game.ScreenNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The navigator back stack, the countdown singleton and the Firestore instance are all static and
 * outlive a test, so setUp and tearDown reset them around each one.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionGameTest {

    /**
     * Uid of the local user row; every saved or read selection progress is keyed by it.
     */
    private static final String UID = "demo-user";
    /**
     * Ordinal of the language being learnt; progress is also keyed by it.
     */
    private static final int TARGET = Language.KAQCHIKEL.ordinal();

    private Context ctx;
    /**
     * Kept so tearDown can destroy the activity; tests that destroy it themselves set it to null.
     */
    private ActivityController<GameSelectionActivity> controller;
    private GameSelectionActivity activity;

    @Before
    public void setUp() throws Exception {
        System.setProperty("firestore.seed", new File("stubs/firestore-seed.json").getAbsolutePath());
        System.setProperty("storage.root", new File("stubs/storage-sample").getAbsolutePath());
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The navigator's back stack is static: start each test from an empty one.
        Field stack = ScreenNavigator.class.getDeclaredField("screenStack");
        // The stack field is private, so reflection has to open it before clearing.
        stack.setAccessible(true);
        ((List<?>) stack.get(null)).clear();
        ctx = RuntimeEnvironment.getApplication();
        UserLocal user = AppDatabase.getInstance(ctx).getUserDao().getUser();
        // A row may remain from an earlier test and is updated; stars are reset to 0 so the
        // completion test can read exactly 3.
        boolean fresh = user == null;
        if (fresh) user = new UserLocal();
        user.setUid(UID);
        user.setLanguage(Language.ENGLISH.ordinal());
        user.setLearning(TARGET);
        user.setStars(0);
        if (fresh) AppDatabase.getInstance(ctx).getUserDao().insert(user);
        else AppDatabase.getInstance(ctx).getUserDao().update(user);
        // The game reads the words from the local cache, which the sync step fills from the server.
        FirebaseFirestore.getInstance().collection("words").get(Source.SERVER);
        // Completes the words fetch so the cache is filled before the game opens.
        idle();
    }

    @After
    public void tearDown() throws Exception {
        // Cancelling the shared countdown first keeps a running round's timer from ticking into
        // the next test.
        CountdownTimer.getInstance().cancel();
        if (controller != null) controller.pause().stop().destroy();
        // Words a test added stay out of the next test: the stand-in starts again from the seed.
        Field firestore = FirebaseFirestore.class.getDeclaredField("instance");
        firestore.setAccessible(true);
        // Clearing the static instance makes the next getInstance build a fresh one from the seed.
        firestore.set(null, null);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms, running every delayed task that falls due within
        // it.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private void open() {
        // The activity opens on the categories screen, with no level chosen yet.
        controller = Robolectric.buildActivity(GameSelectionActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private Fragment screen() {
        // The current screen is whichever fragment sits in the fragment container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void saveStars(int category, int level, int stars) {
        ExerciseProgress.saveSelectionStar(category, level, stars, TARGET, UID, ctx);
    }

    /** Opens the game, taps the people tile and the given level, and taps the rank banner to start. */
    private void startLevel(int level) {
        open();
        click(R.id.selection_people_module);
        // Index 0 is unused so a level number picks its button directly, for example 2 → level2.
        click(new int[]{0, R.id.level1, R.id.level2, R.id.level3, R.id.level4}[level]);
        assertTrue(screen() instanceof SelectionFragment);
        // The rank banner is tapped only after 600 ms of clock time have run.
        idle(600);
        click(R.id.selection_rank_animation);
    }

    /** The picture tiles of the round on screen. */
    private List<ImageView> tiles() {
        List<ImageView> tiles = new ArrayList<>();
        ViewGroup board = activity.findViewById(R.id.selection_board_frame);
        collect(board, tiles);
        return tiles;
    }

    private static void collect(View view, List<ImageView> out) {
        if (view instanceof ImageView) out.add((ImageView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the picture of the shown word (right) or another one (wrong), and waits for the next round. */
    private void pick(boolean right) {
        String answer = "drawable://" + App.answer.getImageUrl();
        for (ImageView tile : tiles()) {
            // Comparing the match with right picks the answer's tile when right is true and the
            // first other tile when false; two seconds of idling bring up the next round.
            if (answer.equals(tile.getContentDescription().toString()) == right) {
                tile.performClick();
                idle(2000);
                return;
            }
        }
        // Reached when no tile fits the request, and the test fails there.
        throw new AssertionError("no tile to pick");
    }

    @Test
    public void categoriesShowStarsAndRefuseLockedOnes() {
        // Saved stars 3 + 3 + 2 + 1 = 9; the people tile then shows the second star image.
        saveStars(1, 1, 3);
        saveStars(1, 2, 3);
        saveStars(1, 3, 2);
        saveStars(1, 4, 1);
        open();
        assertTrue(screen() instanceof SelectionGameModuleFragment);
        assertEquals("People", text(R.id.selection_people_label));
        ImageView peopleStars = activity.findViewById(R.id.selection_people_stars);
        assertEquals(R.drawable.game_theme_person_star_2, shadowOf(peopleStars.getDrawable()).getCreatedFromResId());

        // Food is still locked, so tapping it leaves the categories screen in place.
        click(R.id.selection_food_module);
        assertTrue(screen() instanceof SelectionGameModuleFragment);

        click(R.id.selection_people_module);
        assertTrue(screen() instanceof LevelSelectFragment);
    }

    @Test
    public void levelsShowStarsArcPercentAndTheRankBannerNamesTheLevel() {
        saveStars(1, 1, 3);
        saveStars(1, 2, 3);
        saveStars(1, 3, 3);
        open();
        click(R.id.selection_people_module);
        // Nine of the twelve stars of four levels: 9 / 12 = 75%, and the arc shows 9.
        assertEquals("75%", text(R.id.selection_score));
        assertEquals(9, ((ArcSeekBar) activity.findViewById(R.id.selection_progress_arc)).getProgress());
        View level1 = activity.findViewById(R.id.level1);
        assertEquals("Apprentice", ((TextView) level1.findViewById(R.id.selection_level_title)).getText().toString());
        ImageView third = level1.findViewById(R.id.selection_level_star_3);
        // Level 1 has 3 saved stars, so its third star is drawn on.
        assertEquals(R.drawable.okan_home_star_on, shadowOf(third.getDrawable()).getCreatedFromResId());

        // Level 2 is still locked: nothing opens.
        click(R.id.level2);
        assertTrue(screen() instanceof LevelSelectFragment);

        click(R.id.level1);
        assertTrue(screen() instanceof SelectionFragment);
        assertEquals("Apprentice", text(R.id.selection_rank_title));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRoundShowsTheWordPlaysItAndCountsRightAndWrongPicks() {
        startLevel(1);
        // Level 1 shows two pictures a round.
        assertEquals(2, tiles().size());
        assertEquals(App.answer.getTexts(), text(R.id.selection_word));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selection_board_frame).getVisibility());
        View play = activity.findViewById(R.id.selection_play_button);
        Bitmap shot = Bitmap.createBitmap(play.getWidth(), play.getHeight(), Bitmap.Config.ARGB_8888);
        play.draw(new Canvas(shot));
        // Native graphics make draw produce real pixels; the button's centre pixel is compared
        // with a fixed colour.
        assertEquals(0xFF1E88E5, shot.getPixel(play.getWidth() / 2, play.getHeight() / 2));

        click(R.id.selection_play_button);
        // Playing the word leaves its mp3 in the files directory, named after the answer's audio.
        assertTrue(new File(ctx.getFilesDir(), "audiocak/" + App.answer.getAudios() + ".mp3").exists());

        pick(true);
        assertEquals("1", text(R.id.selection_correct_count));
        assertEquals("0", text(R.id.selection_wrong_count));
        pick(false);
        assertEquals("1", text(R.id.selection_correct_count));
        assertEquals("1", text(R.id.selection_wrong_count));
        // The arc counts picks made: one right plus one wrong gives 2.
        assertEquals(2, ((ArcSeekBar) activity.findViewById(R.id.selection_progress_arc)).getProgress());
        String before = text(R.id.timer);
        idle(3000);
        // The countdown text changes after three seconds.
        assertFalse(before.equals(text(R.id.timer)));

        // Time up ends the round with the result card.
        idle(60000);
        // Sixty more seconds run out the time and end the round with the retry card.
        assertEquals("Retry?", text(R.id.selection_result_title));
    }

    /** Plays the ten rounds of a level, the first `right` picks right, and waits for the result card. */
    private void playLevel(int level, int right) {
        startLevel(level);
        // The first `right` rounds are picked right and the rest wrong.
        for (int i = 0; i < 10; i++) pick(i < right);
        // 1.5 s lets the result card appear after the last round.
        idle(1500);
    }

    private int resultStars() {
        int shown = 0;
        // The result card's stars are counted by how many are visible.
        for (int id : new int[]{R.id.selection_result_star_1, R.id.selection_result_star_2, R.id.selection_result_star_3}) {
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) shown++;
        }
        return shown;
    }

    @Test
    public void allRightGivesThreeStarsSavedAndReadBackAndNextOpensTheNextLevel() {
        playLevel(1, 10);
        assertEquals("Completed!", text(R.id.selection_result_title));
        assertEquals(3, resultStars());
        assertEquals("10/10", text(R.id.selection_result_count));
        assertEquals(3, ExerciseProgress.getSelectionStar(1, 1, TARGET, UID, ctx));
        // The 3 stars are also added to the user's total, which setUp reset to 0.
        assertEquals(3, AppDatabase.getInstance(ctx).getUserDao().getUser().getStars());

        // Next: level 2 is unlocked and starts with its own banner.
        click(R.id.selection_result_retry);
        idle(600);
        // Three stars unlock level 2, whose banner and three pictures a round appear after retry.
        assertTrue(ExerciseProgress.isSelectionUnlocked(1, 2, TARGET, UID, ctx));
        assertEquals("Intermediate", text(R.id.selection_rank_title));
        assertEquals(3, tiles().size());

        // Level 2 plays through the four people of the sample data, then the levels read the saved stars.
        click(R.id.selection_rank_animation);
        for (int i = 0; i < 10; i++) pick(true);
        idle(1500);
        assertEquals("Completed!", text(R.id.selection_result_title));
        assertEquals(3, ExerciseProgress.getSelectionStar(1, 2, TARGET, UID, ctx));
        click(R.id.selection_result_menu);
        assertTrue(screen() instanceof LevelSelectFragment);
        // Levels 1 and 2 hold 3 stars each: 6 / 12 = 50%.
        assertEquals("50%", text(R.id.selection_score));
    }

    @Test
    public void starsFollowThePointsAndOnlyThreeStarsUnlock() {
        // 7 of 10 right: two stars, a retry card, and retry replays the same level.
        playLevel(1, 7);
        // Seven right gives two stars and a retry card, and level 2 stays locked.
        assertEquals("Retry?", text(R.id.selection_result_title));
        assertEquals(2, resultStars());
        assertEquals(2, ExerciseProgress.getSelectionStar(1, 1, TARGET, UID, ctx));
        click(R.id.selection_result_retry);
        idle(600);
        assertFalse(ExerciseProgress.isSelectionUnlocked(1, 2, TARGET, UID, ctx));
        assertEquals("Apprentice", text(R.id.selection_rank_title));

        // 6 of 10: one star; the better result already saved is kept. Menu goes to the levels.
        click(R.id.selection_rank_animation);
        // Six right shows one star, but the saved best stays at 2.
        for (int i = 0; i < 10; i++) pick(i < 6);
        idle(1500);
        assertEquals(1, resultStars());
        assertEquals(2, ExerciseProgress.getSelectionStar(1, 1, TARGET, UID, ctx));
        click(R.id.selection_result_menu);
        assertTrue(screen() instanceof LevelSelectFragment);
    }

    @Test
    public void levelThreePlaysItsTenRoundsWithAsManyWordsAsPictures() {
        // Four people in the sample data and four pictures a round.
        ExerciseProgress.unlockSelection(1, 3, TARGET, UID, ctx);
        // Level 3 is unlocked directly and shows four pictures a round.
        playLevel(3, 10);
        assertEquals("Completed!", text(R.id.selection_result_title));
        assertEquals("10/10", text(R.id.selection_result_count));
    }

    @Test
    public void threeStarsOnTheLastLevelUnlockTheNextCategory() {
        // Level 4 shows five pictures a round: the category needs five words.
        for (int i = 0; i < 1; i++) {
            java.util.Map<String, Object> word = new java.util.HashMap<>();
            // One extra word joins the four people of the sample data: 4 + 1 = 5 words for level
            // 4's five pictures.
            word.put("idWord", 100 + i);
            word.put("idModule", 6);
            word.put("position", 10 + i);
            word.put("active", true);
            word.put("image", "extra" + i);
            word.put("texts", ",,,,,,,,,,,,Extra" + i);
            word.put("audios", ",,,,,,,,,,,,extra" + i);
            FirebaseFirestore.getInstance().collection("words").document("selection_extra_" + i).set(word);
        }
        // Level 4 is unlocked directly so the test can play it at once.
        ExerciseProgress.unlockSelection(1, 4, TARGET, UID, ctx);
        playLevel(4, 10);
        click(R.id.selection_result_retry);
        // After three stars on the last level the next tap shows the unlocked-module message, not
        // a next level.
        assertEquals("Unlocked\nmodule!", text(R.id.selection_level_end_message));

        // The left button returns to the levels; back reaches the categories, where food now opens
        // its levels.
        click(R.id.selection_level_end_left);
        assertTrue(screen() instanceof LevelSelectFragment);
        activity.onBackPressed();
        idle();
        click(R.id.selection_food_module);
        assertTrue(screen() instanceof LevelSelectFragment);
    }

    @Test
    public void closingTheGameDuringARoundStopsItsCountdown() {
        startLevel(1);
        // The game is destroyed mid-round and 70 s pass; the test passes only if nothing throws.
        controller.pause().stop().destroy();
        controller = null;
        idle(70000);
    }

    @Test
    public void closingTheGameWhileTheCategoryPictureIsDecodedDoesNotCrash() {
        // Background work of AsyncTasks runs inline, so decoding starts on the tap and its result
        // is posted before the activity is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        open();
        activity.findViewById(R.id.selection_people_module).performClick();
        controller.pause().stop().destroy();
        controller = null;
        idle(1500);
    }

    @Test
    public void backClosesScreenByScreen() {
        startLevel(1);
        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof LevelSelectFragment);
        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof SelectionGameModuleFragment);
        assertFalse(activity.isFinishing());
        click(R.id.close_selection);
        assertTrue(activity.isFinishing());
        // Closing the game finishes the activity and empties the navigator, so no current screen
        // remains.
        assertNull(ScreenNavigator.currentScreen());
    }
}
