/*
 * Robolectric tests that drive the drag-and-drop puzzle, the word-spelling task and the drawing
 * gallery through their real views, touches and dialogs. setUp points the Firestore stub at seed
 * files through system properties, clears its static instance, caches the words, inserts a user
 * and writes the pictures the screens load. Static state is shared between screens and tests: the
 * puzzle's step and score, NotificationState and PrefsStore. Each test therefore sets that state
 * before it builds an activity. Touches on the puzzle are placed by reading the board's private
 * geometry fields through reflection. The main looper is advanced so that delayed scoring and
 * dialogs actually run before the assertions.
 */
package com.privedex.okan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.divyanshu.draw.activity.DrawingActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.nex3z.flowlayout.FlowLayout;
import com.privedex.okan.games.Card.Presentation.Tasks.WordTask.WordSpellTaskActivity;
import com.privedex.okan.games.dragdrop.GameDragDropActivityOld;
import com.privedex.okan.games.draw.GameDrawActivity;
import com.privedex.okanengine.database.AppDatabase;
import com.privedex.okangame.dragdrop.DragDropView;
import com.privedex.okangame.dragdrop.DragType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.game3.GameBoard;
import app.game3.GameCard;
import app.model.Card;
import app.repository.NotificationState;
import app.repository.UserLocal;
import prefs.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The drag-and-drop puzzle, the word-spelling task and the drawing gallery, each opened by its intent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherScreensTest {

    /**
     * The Robolectric application, fetched again in each setUp; it resolves intents, holds the
     * files dir and database, and receives permission grants.
     */
    private Application app;

    /**
     * The two system properties are set before the static instance field is cleared and
     * getInstance is called, so that call comes after both paths are in place.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("firestore.seed", new File("stubs/firestore-seed.json").getAbsolutePath());
        System.setProperty("storage.root", new File("stubs/storage-sample").getAbsolutePath());
        field(FirebaseFirestore.class, "instance").set(null, null);
        // Gives every media data source a length of 1000 ms and no preparation delay, so any sound
        // a screen loads has media info to play from.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // a server read puts the words in the local cache that the screens read
        FirebaseFirestore.getInstance().collection("words").get(com.google.firebase.firestore.Source.SERVER);
        // Runs the tasks the server read posted, so the word cache is filled before any screen is
        // built.
        ShadowLooper.idleMainLooper();
        // The learning value 12 is the same as the targetLanguage that startSpelling sets.
        UserLocal user = new UserLocal();
        user.setId(1);
        user.setLearning(12);
        AppDatabase.getInstance(app).getUserDao().insert(user);
        // the pictures as the sync step stores them
        File images = new File(app.getFilesDir(), "images");
        // mkdirs must come first, since writePng's FileOutputStream fails when the folder does not
        // exist.
        images.mkdirs();
        // These four names are the images of the default lesson in startSpelling; each is a 40x40
        // red square.
        for (String name : new String[]{"dog", "cat", "water", "sun"}) {
            writePng(new File(images, name + ".png"), 40, 40);
        }
        // The step and score are static, so each test starts from step 1 and score 0 rather than
        // from what an earlier test left.
        GameDragDropActivityOld.currentStep = 1;
        GameDragDropActivityOld.totalScore = 0;
    }

    // ---- drag-and-drop puzzle ----

    @Test
    public void dragEachPictureOntoItsSilhouetteEndsTheRoundAndLoadsTheNextStep() throws Exception {
        // A DEFAULT board of the seeded words holds two cards, as the next assertion requires.
        GameDragDropActivityOld game = startBoard(DragType.DEFAULT);
        DragDropView view = game.findViewById(R.id.puzzleView);
        GameBoard board = view.getDragDrop();
        assertEquals(2, board.cards.size());
        // Draws once before any touch, because touch places its points from the board's originX,
        // originY and cellSize fields.
        render(view);
        // Iterates over a copy so that a drop changing board.cards cannot break the loop.
        for (GameCard card : new ArrayList<>(board.cards)) {
            // A drag is down at the card's own cell, move to its target, then up there; after each
            // drop the title shows the dropped card's text.
            touch(view, board, MotionEvent.ACTION_DOWN, num(card, "posX"), num(card, "posY"));
            touch(view, board, MotionEvent.ACTION_MOVE, card.getTargetX(), card.getTargetY());
            touch(view, board, MotionEvent.ACTION_UP, card.getTargetX(), card.getTargetY());
            assertEquals(card.getText(), text(game, R.id.puzzle_title));
        }
        render(view);
        // The 3000 ms idle lets the delayed end of the round run: score becomes 1, the step arc
        // goes from 1 to 2, and the loaded words belong to module 2.
        idle(3000);
        assertEquals("1", text(game, R.id.puzzle_score));
        assertEquals(2, ((ArcSeekBar) game.findViewById(R.id.puzzle_progresbar)).getProgress());
        for (Card word : game.words) {
            assertEquals(2, word.getIdModule());
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void tappingTheShownWordScoresAndAnotherPictureCosts() throws Exception {
        // A right tap on a SIZE board raises the score from 0 to 1.
        GameDragDropActivityOld game = startBoard(DragType.SIZE);
        tapCard(game, true);
        assertEquals("1", text(game, R.id.puzzle_score));

        // Only the step is reset here, not totalScore, so the FORM board opens already showing 1
        // and a wrong tap brings it to 0. The arc still advances to 2.
        GameDragDropActivityOld.currentStep = 1;
        game = startBoard(DragType.FORM);
        assertEquals("1", text(game, R.id.puzzle_score));
        tapCard(game, false);
        assertEquals("0", text(game, R.id.puzzle_score));
        assertEquals(2, ((ArcSeekBar) game.findViewById(R.id.puzzle_progresbar)).getProgress());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFormRoundShowsAllThreePicturesOnThePhonesScreen() throws Exception {
        // Adds a third active word to module 1, so a FORM round of that module has three pictures
        // to fit.
        java.util.Map<String, Object> third = new java.util.HashMap<>();
        third.put("idModule", 1);
        third.put("position", 3);
        third.put("active", true);
        third.put("image", "water");
        third.put("texts", ",Agua,Water,,,,,,,,,,Ya'");
        FirebaseFirestore.getInstance().collection("words").document("third_animal").set(third);
        // The pictures are rewritten at 200x200, larger than setUp's 40x40, so the fit on the
        // 360x640 dp screen is actually tested.
        for (String name : new String[]{"dog", "cat", "water"}) {
            writePng(new File(app.getFilesDir(), "images/" + name + ".png"), 200, 200);
        }
        GameDragDropActivityOld game = startBoard(DragType.FORM);
        DragDropView view = game.findViewById(R.id.puzzleView);
        GameBoard board = view.getDragDrop();
        render(view);
        assertEquals(3, board.cards.size());
        for (GameCard card : board.cards) {
            Bitmap image = (Bitmap) field(GameCard.class, "image").get(card);
            // The lowest pixel of a card is its centre row plus half its scaled height. For
            // example, originY 10, posY 4, cellSize 100, height 200 and scale 0.5 give 10 + 400 +
            // 50 = 460, which must not exceed the view height.
            float bottom = num(board, "originY") + num(card, "posY") * num(board, "cellSize") + image.getHeight() * num(board, "scale") / 2;
            assertTrue(card.getText() + " ends at " + bottom + " of " + view.getHeight(), bottom <= view.getHeight());
        }
    }

    @Test
    public void stepArcWrapsAfter24AndCloseEndsTheGame() throws Exception {
        // Step 24 is the last step; a right tap wraps the arc to 1 and the loaded words come from
        // module 1 again.
        GameDragDropActivityOld.currentStep = 24;
        GameDragDropActivityOld game = startBoard(DragType.FORM);
        ArcSeekBar arc = game.findViewById(R.id.puzzle_progresbar);
        assertEquals(24, arc.getProgress());
        tapCard(game, true);
        assertEquals(1, arc.getProgress());
        assertEquals(1, game.words.get(0).getIdModule());

        // Close is expected to finish the activity without any confirmation.
        game.findViewById(R.id.puzzle_close).performClick();
        assertTrue(game.isFinishing());
    }

    // ---- word-spelling task ----

    @Test
    public void spellingTheAnswerIsCorrectAndContinueOpensTheNextTaskWithTheProgress() {
        // The default lesson of four words, with the progress stored as 0.
        WordSpellTaskActivity task = startSpelling(0);
        assertEquals("Traduce esta palabra", text(task, R.id.translate_this_sentence));
        // answerOf fails the test if the question is not one of the four Spanish words.
        String answer = answerOf(text(task, R.id.question));
        Button check = task.findViewById(R.id.check_button);
        assertReadable(check);
        // On Java 8 and later, split("") yields each character with no leading empty string, so
        // "Ya'" taps "Y", "a" and "'".
        for (String letter : answer.split("")) {
            tapTile(task, letter);
        }
        check.performClick();
        assertEquals("You Are Correct!", ShadowToast.getTextOfLatestToast());
        // A correct check moves the stored 0 to 10 and turns the button into "continue";
        // assertReadable checks the contrast again because the button's look changes.
        assertEquals(10, ((ArcSeekBar) task.findViewById(R.id.task_progress_bar)).getProgress());
        assertEquals("continue", check.getText().toString());
        assertReadable(check);

        // The second click opens a new spelling task and finishes this one; the new task reads the
        // saved 10 back into its bar.
        check.performClick();
        Intent next = shadowOf(task).getNextStartedActivity();
        assertEquals(WordSpellTaskActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(task.isFinishing());
        WordSpellTaskActivity nextTask = Robolectric.buildActivity(WordSpellTaskActivity.class, next).setup().get();
        assertEquals(10, ((ArcSeekBar) nextTask.findViewById(R.id.task_progress_bar)).getProgress());
    }

    @Test
    public void aSecondSearchsWordsAreTheOnesTheNextTaskAsks() {
        // The first task is started only so that its setup state is in place before pending is
        // replaced.
        startSpelling(0);
        // A second search, whose words have letters enough for the task's pool of tiles.
        ArrayList<Card> found = new ArrayList<>();
        for (String texts : new String[]{",Casa,House,,,,,,,,,,Rochoch", ",Luna,Moon,,,,,,,,,,Ik'"}) {
            Card card = new Card();
            card.setTexts(texts);
            found.add(card);
        }
        // These cards have texts but no image; the next task must ask one of their words rather
        // than one from the earlier lesson.
        NotificationState.pending = found;
        WordSpellTaskActivity task = Robolectric.buildActivity(WordSpellTaskActivity.class, open(WordSpellTaskActivity.class)).setup().get();
        assertTrue(Arrays.asList("Casa", "Luna").contains(text(task, R.id.question)));
    }

    @Test
    public void anAnswerOfNineLettersIsSpelledFromItsTiles() {
        // "Kaqchikel" has nine letters, so every one of them must appear among the tiles.
        assertEquals("You Are Correct!", spellTheOnlyWord(",Idioma,Language,,,,,,,,,,Kaqchikel", "Kaqchikel"));
    }

    @Test
    public void aLessonWithTooFewLettersForDistractorsIsSpelledFromItsTiles() {
        // "Ja" has two letters, which leaves little to draw distractor tiles from.
        assertEquals("You Are Correct!", spellTheOnlyWord(",Sí,Yes,,,,,,,,,,Ja", "Ja"));
    }

    /** Opens the task on a lesson of one word, taps the answer's tiles in order and checks it. */
    private String spellTheOnlyWord(String texts, String answer) {
        // The single word uses the image name "word", for which no picture is written. The method
        // returns the latest toast so that the caller compares its text.
        WordSpellTaskActivity task = startSpelling(0, new String[][]{{"word", texts}});
        for (String letter : answer.split("")) {
            tapTile(task, letter);
        }
        task.findViewById(R.id.check_button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void wrongAnswerNeverGoesBelowZeroAndAFullBarCompletesTheLesson() {
        // Starts from 5 and spells wrong on purpose, so the first letter of the answer is not the
        // tapped one.
        WordSpellTaskActivity task = startSpelling(5);
        String answer = answerOf(text(task, R.id.question));
        tapWrongTile(task, answer.substring(0, 1));
        Button check = task.findViewById(R.id.check_button);
        check.performClick();
        // The wrong-answer toast names the right answer after a line break, and the bar drops from
        // 5 to 0.
        assertEquals("That's Not Correct. \n" + answer, ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ArcSeekBar) task.findViewById(R.id.task_progress_bar)).getProgress());

        // From 90, one correct answer fills the bar to 100. Continuing then resets the stored
        // value to 0 and still starts a next activity.
        task = startSpelling(90);
        answer = answerOf(text(task, R.id.question));
        for (String letter : answer.split("")) {
            tapTile(task, letter);
        }
        check = task.findViewById(R.id.check_button);
        check.performClick();
        assertEquals(100, ((ArcSeekBar) task.findViewById(R.id.task_progress_bar)).getProgress());
        check.performClick();
        assertEquals(0, PrefsStore.getValue("progressBarValue"));
        assertNotNull(shadowOf(task).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeQuittingAndQuitClearsTheProgress() {
        // Starts with progress 30 so that the reset to 0 after quitting can be seen.
        WordSpellTaskActivity task = startSpelling(30);
        task.onBackPressed();
        // The idle lets the MaterialDialog show; the activity must stay open until the positive
        // action is clicked.
        ShadowLooper.idleMainLooper();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!task.isFinishing());
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(task.isFinishing());
        assertEquals(0, PrefsStore.getValue("progressBarValue"));
    }

    // ---- drawing gallery ----

    @Test
    public void galleryListsDrawingsAndADrawingIsSavedUnderTheGivenName() throws Exception {
        // The permission is granted before the gallery is built, so the gallery lists files rather
        // than asking for access.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Android Draw/");
        dir.mkdirs();
        // One PNG in the gallery's folder gives one item in its list.
        writePng(new File(dir, "first.png"), 20, 20);
        GameDrawActivity gallery = Robolectric.buildActivity(GameDrawActivity.class, open(GameDrawActivity.class)).setup().get();
        RecyclerView list = gallery.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());

        // The add button starts the drawing screen for a result, which the test must hand back
        // itself.
        gallery.findViewById(R.id.fab_add_draw).performClick();
        Intent drawIntent = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(DrawingActivity.class.getName(), drawIntent.getComponent().getClassName());
        DrawingActivity drawing = Robolectric.buildActivity(DrawingActivity.class, drawIntent).setup().get();
        // The drawing screen's views are found by their index in the root layout: child 1 takes
        // the strokes and child 0 is clicked to finish. A change to that layout order breaks these
        // lines.
        ViewGroup root = (ViewGroup) ((ViewGroup) drawing.findViewById(android.R.id.content)).getChildAt(0);
        View sheet = root.getChildAt(1);
        // A down at (5,5) followed by a move to (60,60) leaves one stroke on the sheet.
        sheet.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        sheet.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 60, 0));
        root.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(drawing).getResultCode());

        // The result is fed back to the gallery, which opens a dialog asking for a file name;
        // saving writes sunset.png and adds a second item to the list.
        shadowOf(gallery).receiveResult(drawIntent, Activity.RESULT_OK, shadowOf(drawing).getResultIntent());
        AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) save.findViewById(R.id.editText_file_name)).setText("sunset");
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(new File(dir, "sunset.png").length() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void deniedStoragePermissionClosesTheGallery() {
        // Without a grant, building the gallery requests the write permission.
        GameDrawActivity gallery = Robolectric.buildActivity(GameDrawActivity.class, open(GameDrawActivity.class)).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(!gallery.isFinishing());
        // The denial is delivered straight to the callback rather than through a system dialog.
        gallery.onRequestPermissionsResult(102, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(gallery.isFinishing());
    }

    // ---- helpers ----

    private Intent open(Class<?> screen) {
        // Fails with a message if the screen is not declared in the manifest, before any activity
        // is built.
        Intent intent = new Intent(app, screen);
        assertNotNull("declared in the manifest", app.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    /** The puzzle type is drawn at random: opens the game until the wanted type comes up. */
    private GameDragDropActivityOld startBoard(DragType type) throws Exception {
        // Builds up to 200 games and compares the enum by identity. Each game is idled first so
        // its type is set before it is read; the test fails if no game of the wanted type appears.
        for (int i = 0; i < 200; i++) {
            GameDragDropActivityOld game = Robolectric.buildActivity(GameDragDropActivityOld.class, open(GameDragDropActivityOld.class)).setup().get();
            ShadowLooper.idleMainLooper();
            if (field(GameDragDropActivityOld.class, "puzzleType").get(game) == type) {
                return game;
            }
        }
        fail("no " + type + " board");
        return null;
    }

    /** Taps the picture named by the title (or another one) and waits for the round to be scored. */
    private void tapCard(GameDragDropActivityOld game, boolean right) throws Exception {
        // A tap is a down and an up at the same cell, with no move. With right true it picks the
        // card whose text matches the title, otherwise the first card whose text differs.
        DragDropView view = game.findViewById(R.id.puzzleView);
        GameBoard board = view.getDragDrop();
        render(view);
        String shown = text(game, R.id.puzzle_title);
        for (GameCard card : new ArrayList<>(board.cards)) {
            if (card.getText().equals(shown) == right) {
                touch(view, board, MotionEvent.ACTION_DOWN, num(card, "posX"), num(card, "posY"));
                touch(view, board, MotionEvent.ACTION_UP, num(card, "posX"), num(card, "posY"));
                // The 3000 ms idle lets the delayed scoring finish before the caller reads the
                // score.
                idle(3000);
                return;
            }
        }
        fail("no card to tap for " + shown);
    }

    /**
     * The width check fails the test if the view was never laid out; Bitmap.createBitmap would
     * reject a zero size anyway.
     */
    private static void render(View view) {
        assertTrue(view.getWidth() > 0);
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A touch at a point of the board, given in its cell units. */
    private static void touch(View view, GameBoard board, int action, float x, float y) throws Exception {
        // Screen pixels are origin plus units times cell size. For example, originX 20, cellSize
        // 50 and x 2.5 give 20 + 125 = 145.
        float cell = num(board, "cellSize");
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                num(board, "originX") + x * cell, num(board, "originY") + y * cell, 0));
    }

    /**
     * Each image name in the default lesson matches a PNG written in setUp.
     */
    private WordSpellTaskActivity startSpelling(int storedProgress) {
        return startSpelling(storedProgress, new String[][]{{"dog", ",Perro,Dog,,,,,,,,,,Tz'i'"}, {"cat", ",Gato,Cat,,,,,,,,,,Me's"},
                {"water", ",Agua,Water,,,,,,,,,,Ya'"}, {"sun", ",Sol,Sun,,,,,,,,,,Q'ij"}});
    }

    /**
     * The cards, languages and stored progress must all be set before the activity is built, since
     * the task reads them when it starts.
     */
    private WordSpellTaskActivity startSpelling(int storedProgress, String[][] words) {
        ArrayList<Card> cards = new ArrayList<>();
        for (String[] w : words) {
            Card card = new Card();
            card.setImage(w[0]);
            card.setTexts(w[1]);
            cards.add(card);
        }
        // as a module screen leaves them: the words of the lesson, asked in Spanish, answered in Kaqchikel
        NotificationState.pending = cards;
        NotificationState.language = 1;
        NotificationState.targetLanguage = 12;
        // PrefsStore.get(app) is called before putInt, so the store has the application before the
        // progress is written.
        PrefsStore.get(app);
        PrefsStore.putInt("progressBarValue", storedProgress);
        return Robolectric.buildActivity(WordSpellTaskActivity.class, open(WordSpellTaskActivity.class)).setup().get();
    }

    /** The button's text against its solid background: at least the 4.5:1 contrast of body text. */
    private static void assertReadable(Button button) {
        // The cast fails unless the button's background is a GradientDrawable.
        // ColorUtils.calculateContrast throws for a translucent background, so this check also
        // requires an opaque one.
        int background = ((android.graphics.drawable.GradientDrawable) button.getBackground()).getColor().getDefaultColor();
        assertTrue(Integer.toHexString(button.getCurrentTextColor()) + " on " + Integer.toHexString(background),
                androidx.core.graphics.ColorUtils.calculateContrast(button.getCurrentTextColor(), background) >= 4.5);
    }

    private static String answerOf(String question) {
        // Each Spanish question and its Kaqchikel answer share an index across the two arrays, in
        // the order of the default lesson.
        int i = Arrays.asList("Perro", "Gato", "Agua", "Sol").indexOf(question);
        assertTrue("question shown: " + question, i >= 0);
        return new String[]{"Tz'i'", "Me's", "Ya'", "Q'ij"}[i];
    }

    private static FlowLayout pool(Activity task) {
        // The tile pool is the first child of input_container.
        return (FlowLayout) ((RelativeLayout) task.findViewById(R.id.input_container)).getChildAt(0);
    }

    /**
     * Only an ACTION_DOWN at (1,1) is sent, and only to the first tile whose text equals the
     * letter. The test fails if there is no such tile.
     */
    private static void tapTile(Activity task, String letter) {
        FlowLayout pool = pool(task);
        for (int i = 0; i < pool.getChildCount(); i++) {
            TextView tile = (TextView) pool.getChildAt(i);
            if (tile.getText().toString().equals(letter)) {
                tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
                return;
            }
        }
        fail("no tile " + letter);
    }

    /**
     * If every tile equals notThis, nothing is tapped and no failure is raised.
     */
    private static void tapWrongTile(Activity task, String notThis) {
        FlowLayout pool = pool(task);
        for (int i = 0; i < pool.getChildCount(); i++) {
            String letter = ((TextView) pool.getChildAt(i)).getText().toString();
            if (!letter.equals(notThis)) {
                tapTile(task, letter);
                return;
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that becomes due in that
        // time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void writePng(File file, int w, int h) throws Exception {
        // A solid red square of the given size; the quality value of 100 has no effect on PNG
        // output.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones;
        // setAccessible opens private fields.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static float num(Object o, String name) throws Exception {
        // Looks the field up on the runtime class of o, and turns any Number, such as an int
        // position or a float cell size, into a float.
        return ((Number) field(o.getClass(), name).get(o)).floatValue();
    }
}
