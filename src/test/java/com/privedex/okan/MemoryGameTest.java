/*
 * Plays the memory game under Robolectric from category choice through levels and boards to result
 * cards, and checks the stars, best times and unlocks it saves. Each test nulls the game's
 * singletons and clears the screen stack, then inserts one user with 5 stars, reads the words from
 * the stub server and copies the sample pictures into the files directory. Tests move time with
 * wait, which advances the main looper's clock; the countdown and the card flip delays follow that
 * clock, and solve uses the countdown's elapsed time to tap pairs at chosen moments.
 */
package com.privedex.okan;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.privedex.okan.games.memory.GameMemoryActivity;
import com.privedex.okanengine.database.AppDatabase;
import com.privedex.okangame.memory.ui.BoardView;
import com.privedex.okangame.memory.ui.TileView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.game6.ScreenNavigator;
import app.locale.Language;
import app.progress.ExerciseProgress;
import app.progress.Feedback;
import app.repository.UserLocal;
import app.state.AppState;
import app.util.CountdownTimer;
import event.EventBus;
import ui.overlay.GameResultView;
import ui.overlay.LevelEndView;
import ui.overlay.OverlayTransitions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemoryGameTest {

    private static final int LEARNING = Language.KAQCHIKEL.ordinal();
    private static final String UID = "memory-user";

    private Context ctx;
    /**
     * Kept so tearDown can destroy the activity; tests that destroy it themselves set it to null.
     */
    private ActivityController<GameMemoryActivity> controller;
    private GameMemoryActivity activity;

    @Before
    public void setUp() throws Exception {
        System.setProperty("firestore.seed", new File("stubs/firestore-seed.json").getAbsolutePath());
        System.setProperty("storage.root", new File("stubs/storage-sample").getAbsolutePath());
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Background work of AsyncTasks runs inline on the calling thread, so it finishes within
        // the call that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Statics of the previous test's application
        setStatic(AppDatabase.class, "instance", null);
        setStatic(FirebaseFirestore.class, "instance", null);
        setStatic(EventBus.class, "instance", null);
        setStatic(CountdownTimer.class, "instance", null);
        setStatic(Feedback.class, "soundPool", null);
        ((List<?>) getStatic(ScreenNavigator.class, "screenStack")).clear();
        ctx = RuntimeEnvironment.getApplication();
        UserLocal user = new UserLocal();
        user.setUid(UID);
        user.setLanguage(Language.ENGLISH.ordinal());
        user.setLearning(LEARNING);
        user.setStars(5);
        // Five stars is the base the account-star asserts count from; for example, a board won
        // with 3 stars gives 8.
        AppDatabase.getInstance(ctx).getUserDao().insert(user);
        // The sync step has read the words from the server and downloaded their pictures
        FirebaseFirestore.getInstance().collection("words").get(com.google.firebase.firestore.Source.SERVER);
        ShadowLooper.idleMainLooper();
        File images = new File(ctx.getFilesDir(), "images");
        images.mkdirs();
        // Every sample picture is copied, replacing leftovers, so each word's picture is on disk
        // when a board is built.
        for (File png : new File("stubs/storage-sample/images").listFiles()) {
            Files.copy(png.toPath(), new File(images, png.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @After
    public void tearDown() throws Exception {
        // Tests that already destroyed the activity set controller to null, which skips this.
        if (controller != null) controller.pause().stop().destroy();
        // Words added by a test stay out of the next test's server
        setStatic(FirebaseFirestore.class, "instance", null);
        // Drops the inline executor set in setUp.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Reads a static field by reflection, private or not; for a static field the object passed to
     * get is ignored, hence null.
     */
    private static Object getStatic(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /**
     * Writes a static field by reflection in the same way, so singletons can be cleared between
     * tests.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Starts the game as the home hub does and shows the categories. */
    private void startGame() {
        Intent intent = new Intent(ctx, GameMemoryActivity.class);
        // Builds the activity through resume, then idles so the category screen's posted work is
        // done.
        controller = Robolectric.buildActivity(GameMemoryActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Its int parameter makes calls with int literals pick this static method over Object's
     * wait(long); it advances the looper clock by millis.
     */
    private static void wait(int millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sound effects go through the static pool in Feedback; a null pool counts as not played, and
     * the shadow records plays by resource id.
     */
    private boolean played(int rawId) {
        SoundPool pool;
        try {
            pool = (SoundPool) getStatic(Feedback.class, "soundPool");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return pool != null && shadowOf(pool).wasResourcePlayed(rawId);
    }

    /**
     * The board is the container's first child and holds one group per row; tiles are listed row
     * by row, which is the index order solve and the partner map are matched by.
     */
    private List<TileView> tiles() {
        List<TileView> tiles = new ArrayList<>();
        ViewGroup container = activity.findViewById(R.id.board_container);
        BoardView board = (BoardView) container.getChildAt(0);
        for (int r = 0; r < board.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) board.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) tiles.add((TileView) row.getChildAt(c));
        }
        return tiles;
    }

    /**
     * Maps each tile index to the index of its matching tile, read from the live game state.
     */
    private Map<Integer, Integer> partners() {
        return AppState.session.getGameState().pairMap.partners;
    }

    /** Taps every pair of the board, 900 ms apart, the first pair when the countdown has run atMillis. */
    private void solve(List<TileView> tiles, int atMillis) {
        // Waits until the countdown has run atMillis, or not at all if it already has, then taps
        // each pair once, from its lower index. With 4 tiles and atMillis 4500 the pairs are
        // tapped at 4.5 s and 5.4 s, which is saved as a 5 s time.
        wait(Math.max(0, atMillis - (int) CountdownTimer.getInstance().getElapsedMillis()));
        for (int i = 0; i < tiles.size(); i++) {
            int j = partners().get(i);
            if (i < j) {
                tiles.get(i).performClick();
                tiles.get(j).performClick();
                wait(900);
            }
        }
    }

    private int memoryStars(int category, int level) {
        return ExerciseProgress.getMemoryStar(category, level, LEARNING, UID, ctx);
    }

    @Test
    public void categoriesShowTheirStarsLockedOnesRefuseAndAnOpenOneShowsTheLevels() {
        // Two stars saved at each of category 1's six levels make its card show the two-star
        // picture.
        for (int level = 1; level <= 6; level++) {
            ExerciseProgress.saveMemoryStar(1, level, 2, LEARNING, UID, ctx);
        }
        startGame();
        assertEquals(ScreenNavigator.Screen.THEME_SELECT, ScreenNavigator.getCurrentScreen());
        assertEquals("People", text(R.id.person_label));
        assertEquals("Food", text(R.id.food_label));
        assertEquals("World", text(R.id.world_label));
        ImageView people = activity.findViewById(R.id.person_image);
        // getCreatedFromResId tells which drawable resource the image was loaded from.
        assertEquals(R.drawable.game_theme_person_star_2, shadowOf(people.getDrawable()).getCreatedFromResId());

        // Food is locked for this user, so tapping it plays the error sound and the category
        // screen stays.
        click(R.id.food_card);
        assertTrue(played(R.raw.error));
        assertEquals(ScreenNavigator.Screen.THEME_SELECT, ScreenNavigator.getCurrentScreen());

        click(R.id.person_card);
        assertEquals(ScreenNavigator.Screen.DIFFICULTY, ScreenNavigator.getCurrentScreen());
        assertNotNull(activity.findViewById(R.id.level1));
        // Opening a category changes the background through a TransitionDrawable.
        assertTrue(((ImageView) activity.findViewById(R.id.background_image)).getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void levelsShowStarsRecordAndPercentAndRefuseALockedLevel() {
        // Category 1 level 1 has 3 stars and a 75 s best, level 2 is unlocked, and nothing beyond
        // it is.
        ExerciseProgress.saveMemoryStar(1, 1, 3, LEARNING, UID, ctx);
        ExerciseProgress.saveMemoryTime(1, 1, 75, LEARNING, UID, ctx);
        ExerciseProgress.unlockMemory(1, 2, LEARNING, UID, ctx);
        startGame();
        click(R.id.person_card);
        // The 75 s best shows as 01:15; level 2, unlocked but not yet played, shows the word
        // Record.
        assertEquals("01:15", text(R.id.record1));
        assertEquals("Record", text(R.id.record2));
        // The 3 saved stars show as 17% and as an arc at 3.
        assertEquals("17%", text(R.id.percent));
        assertEquals(3, ((ArcSeekBar) activity.findViewById(R.id.progress)).getProgress());

        // Level 3 is locked, so it plays the error sound and the level list stays.
        click(R.id.level3);
        assertTrue(played(R.raw.error));
        assertEquals(ScreenNavigator.Screen.DIFFICULTY, ScreenNavigator.getCurrentScreen());

        click(R.id.level2);
        assertEquals(ScreenNavigator.Screen.GAME, ScreenNavigator.getCurrentScreen());
        // Level 2's board has 6 tiles, three pairs.
        assertEquals(6, tiles().size());
    }

    @Test
    public void boardFlipsCardsKeepsPairsAndTicksTheLastSeconds() {
        startGame();
        click(R.id.person_card);
        click(R.id.level1);
        List<TileView> tiles = tiles();
        assertEquals(4, tiles.size());
        // Level 1's timer starts at 29 seconds or more and, as the next check shows, falls one per
        // second of looper time.
        int start = seconds();
        assertTrue(start >= 29);
        wait(10000);
        assertEquals(start - 10, seconds());
        for (TileView tile : tiles) {
            assertTrue(tile.isFaceDown());
            // the face holds the word's picture
            assertNotNull(((BitmapDrawable) ((ImageView) tile.findViewById(R.id.tile_image)).getDrawable()).getBitmap());
        }

        // With four tiles, picks a tile that is not tile 0's partner: 2 if the partner is 1, else
        // 1.
        int other = partners().get(0) == 1 ? 2 : 1;
        tiles.get(0).performClick();
        tiles.get(other).performClick();
        assertFalse(tiles.get(other).isFaceDown());
        // After 900 ms a wrong pair turns face down again.
        wait(900);
        assertTrue(tiles.get(0).isFaceDown());
        assertTrue(tiles.get(other).isFaceDown());

        int partner = partners().get(0);
        tiles.get(0).performClick();
        tiles.get(partner).performClick();
        wait(900);
        assertFalse(tiles.get(0).isFaceDown());
        // A found pair leaves the first tile face up and hides its partner.
        assertEquals(View.INVISIBLE, tiles.get(partner).getVisibility());
        // The word's audio was fetched to play
        assertEquals(1, new File(ctx.getFilesDir(), "audiocak").list().length);

        // Counts down one second at a time; the tick sound must stay silent until 3 seconds
        // remain.
        while (seconds() > 3) {
            assertFalse(played(R.raw.tick));
            wait(1000);
        }
        assertTrue(played(R.raw.tick));
        // The timer text has a leading space before mm:ss.
        assertEquals(" 00:03", text(R.id.timer));
    }

    private int seconds() {
        // Drops the first four characters of text such as " 00:03", leaving 03; minutes are
        // ignored, which works while the board stays under a minute.
        return Integer.parseInt(text(R.id.timer).substring(4));
    }

    /**
     * The result and level-end cards are the overlay container's first child; null when none is
     * shown.
     */
    private View overlay() {
        ViewGroup overlay = activity.findViewById(R.id.overlay_container);
        return overlay.getChildCount() == 0 ? null : overlay.getChildAt(0);
    }

    @Test
    public void allPairsFoundQuicklyGiveThreeStarsSaveTheLevelUnlockTheNextAndTheResultCardGoesOn() {
        startGame();
        click(R.id.person_card);
        click(R.id.level1);
        // Both pairs found by 5.4 s give 3 stars, a 5 s best, account stars from 5 to 8, and level
        // 2 unlocked.
        solve(tiles(), 4500);
        wait(1500);
        assertEquals(3, memoryStars(1, 1));
        assertEquals(5, ExerciseProgress.getMemoryTime(1, 1, LEARNING, UID, ctx));
        assertEquals(8, AppDatabase.getInstance(ctx).getUserDao().getUser().getStars());
        assertTrue(ExerciseProgress.isMemoryUnlocked(1, 2, LEARNING, UID, ctx));
        assertTrue(overlay() instanceof GameResultView);
        assertEquals("Completed!", text(R.id.title_text));

        // next: the level 2 board
        click(R.id.right_button);
        // On a completed result the right button starts the next level; after 500 ms the card is
        // gone.
        wait(500);
        assertNull(overlay());
        assertEquals(6, tiles().size());

        // time up: a result to retry, and the menu goes back to the levels
        wait(46000);
        // Letting level 2 run out still saves 1 star there but leaves level 3 locked; the left
        // button then returns to the level list.
        assertEquals("Retry?", text(R.id.title_text));
        assertEquals(1, memoryStars(1, 2));
        assertFalse(ExerciseProgress.isMemoryUnlocked(1, 3, LEARNING, UID, ctx));
        click(R.id.left_button);
        wait(500);
        assertEquals(ScreenNavigator.Screen.DIFFICULTY, ScreenNavigator.getCurrentScreen());
        assertNotNull(activity.findViewById(R.id.level1));
    }

    @Test
    public void slowerBoardsGiveFewerStarsUnlockNothingAndKeepTheBestResult() {
        startGame();
        click(R.id.person_card);
        click(R.id.level1);
        // 21.4 s of 30: two stars
        solve(tiles(), 20500);
        // Once the result card has settled, 21.4 s is saved as 21 and the 2 stars are added to the
        // account, 5 to 7.
        wait(1500);
        assertEquals("Retry?", text(R.id.title_text));
        assertEquals(2, memoryStars(1, 1));
        assertEquals(21, ExerciseProgress.getMemoryTime(1, 1, LEARNING, UID, ctx));
        assertEquals(7, AppDatabase.getInstance(ctx).getUserDao().getUser().getStars());
        assertFalse(ExerciseProgress.isMemoryUnlocked(1, 2, LEARNING, UID, ctx));

        // the same level again; 26.4 s of 30: one star, the two stars and 21 s stay
        click(R.id.right_button);
        // On a result asking to retry, the right button reopens the same level.
        wait(500);
        assertEquals(4, tiles().size());
        solve(tiles(), 25500);
        wait(1500);
        // The better star count and time are kept, while the account still gains the new board's 1
        // star, 7 to 8.
        assertEquals(2, memoryStars(1, 1));
        assertEquals(21, ExerciseProgress.getMemoryTime(1, 1, LEARNING, UID, ctx));
        assertEquals(8, AppDatabase.getInstance(ctx).getUserDao().getUser().getStars());
        assertFalse(ExerciseProgress.isMemoryUnlocked(1, 2, LEARNING, UID, ctx));
    }

    @Test
    public void threeStarsAtLevelSixOpenTheNextCategoryWithTheUnlockedModuleCard() {
        // Nine more words for the common set, so a level 6 board (ten pictures) can be built
        for (int i = 0; i < 9; i++) {
            Map<String, Object> word = new java.util.HashMap<>();
            // The added words belong to module 6, are active, and have empty texts and audios.
            word.put("idWord", 200 + i);
            word.put("idModule", 6);
            word.put("position", 10 + i);
            word.put("active", true);
            word.put("image", "extra_" + i);
            word.put("texts", "");
            word.put("audios", "");
            FirebaseFirestore.getInstance().collection("words").document("memory_extra_" + i).set(word);
        }
        // Lets the writes reach the stub before the game reads the words.
        idle();
        // the last category with a next one: grammar opens world
        ExerciseProgress.unlockMemory(5, 0, LEARNING, UID, ctx);
        // Level 0 unlocked marks the category as open, as the later check of category 6 level 0
        // shows; level 6 is opened directly.
        ExerciseProgress.unlockMemory(5, 6, LEARNING, UID, ctx);
        startGame();
        click(R.id.grammar_card);
        click(R.id.level6);
        // Level 6 uses ten pairs, twenty tiles.
        assertEquals(20, tiles().size());
        // An atMillis of 0 means the taps start at once.
        solve(tiles(), 0);
        wait(1500);
        assertEquals(3, memoryStars(5, 6));
        assertTrue(ExerciseProgress.isMemoryUnlocked(6, 0, LEARNING, UID, ctx));

        // From this result the right button shows a level-end card announcing the unlocked module
        // instead of a new board.
        click(R.id.right_button);
        wait(600);
        assertTrue(overlay() instanceof LevelEndView);
        assertEquals("Unlocked\nmodule!", text(R.id.message_text));
        click(R.id.left_button);
        wait(500);
        assertEquals(ScreenNavigator.Screen.DIFFICULTY, ScreenNavigator.getCurrentScreen());
        // Back from the level list returns to the categories, where world now opens as theme 6.
        activity.onBackPressed();
        idle();
        click(R.id.world_card);
        assertEquals(ScreenNavigator.Screen.DIFFICULTY, ScreenNavigator.getCurrentScreen());
        assertEquals(6, AppState.session.getTheme().id);
    }

    @Test
    public void aLevelStartedAgainFromTheLevelsAfterTimeRanOutIsScored() {
        startGame();
        click(R.id.person_card);
        click(R.id.level1);
        // Runs past level 1's 30 s countdown.
        wait(32000);
        assertEquals("Retry?", text(R.id.title_text));
        click(R.id.left_button);
        wait(500);
        // solve reads the countdown's elapsed time, so the restarted board is scored from its own
        // start and the solve at 4.5 s earns 3 stars again.
        click(R.id.level1);
        solve(tiles(), 4500);
        wait(1500);
        assertEquals("Completed!", text(R.id.title_text));
        assertEquals(3, memoryStars(1, 1));
    }

    @Test
    public void closingTheGameWhileTheCategoryPictureIsDecodedDoesNotCrash() {
        startGame();
        // Destroyed right after the click, without idling, so the category picture's load finishes
        // after the activity is gone; the test passes if nothing throws.
        activity.findViewById(R.id.person_card).performClick();
        controller.pause().stop().destroy();
        // Null so tearDown does not destroy the activity a second time.
        controller = null;
        idle();
    }

    @Test
    public void closingTheGameDuringABoardStopsItsCountdown() {
        startGame();
        click(R.id.person_card);
        click(R.id.level1);
        controller.pause().stop().destroy();
        controller = null;
        // 31 s is past level 1's countdown; the test passes if nothing fires into the destroyed
        // activity.
        wait(31000);
    }

    @Test
    public void aLevelEndCardShownWhileTheLastCardHidesStaysOnScreen() {
        startGame();
        // Shows one level-end card, then hides it and at once shows another while the hide is
        // still running.
        OverlayTransitions.showLevelEnd(true, false);
        wait(600);
        OverlayTransitions.hideOverlay();
        OverlayTransitions.showLevelEnd(false, false);
        wait(600);
        assertTrue(overlay() instanceof LevelEndView);
        // The card left on screen is the second one, with the next-level message.
        assertEquals("Next\nlevel!", text(R.id.message_text));
    }

    @Test
    public void backReturnsScreenByScreenAndClosesTheGameAtTheFirst() {
        startGame();
        click(R.id.person_card);
        click(R.id.level1);
        assertEquals(ScreenNavigator.Screen.GAME, ScreenNavigator.getCurrentScreen());
        // Each back press pops one screen from the navigator's stack.
        activity.onBackPressed();
        idle();
        assertEquals(ScreenNavigator.Screen.DIFFICULTY, ScreenNavigator.getCurrentScreen());
        assertNotNull(activity.findViewById(R.id.level1));
        activity.onBackPressed();
        idle();
        assertEquals(ScreenNavigator.Screen.THEME_SELECT, ScreenNavigator.getCurrentScreen());
        assertNotNull(activity.findViewById(R.id.person_card));
        assertFalse(activity.isFinishing());
        // On the first screen the close button finishes the activity and leaves no current screen.
        click(R.id.close_memory);
        assertTrue(activity.isFinishing());
        assertNull(ScreenNavigator.getCurrentScreen());
    }
}
