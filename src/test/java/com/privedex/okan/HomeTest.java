/*
 * Robolectric tests for the home hub, covering its greeting and counters, the vocabulary and games
 * menus, game unlocking, first-run help and tutorial, pop-ups, account reset, the repaint timer
 * and behaviour when the connection drops. Each test signs a user in through the SyncTest helpers,
 * edits the local user row, and lets SyncActivity start Home before building HomeActivity itself.
 * Helpers drive the UI by clicking views and idling the main looper so posted work runs before
 * asserting. Started activities are read one at a time from the application's queue, so tests
 * consume earlier launches before checking later ones.
 */
package com.privedex.okan;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.privedex.okan.games.memory.GameMemoryActivity;
import com.privedex.okan.games.selection.GameSelectionActivity;
import com.privedex.okan.games.writing.GameWritingActivity;
import com.privedex.okan.helper.PopUpGame;
import com.privedex.okan.sample.menucircle.TurnLayoutManager;
import com.privedex.okan.view.activity.ConnectionActivity;
import com.privedex.okan.view.activity.HelpActivity;
import com.privedex.okan.view.activity.HomeActivity;
import com.privedex.okan.view.activity.HomeItemActivity;
import com.privedex.okan.view.activity.PagerActivity;
import com.privedex.okan.view.activity.SearchActivity;
import com.privedex.okan.view.activity.SyncActivity;
import com.privedex.okan.view.fragments.PopUpAbout;
import com.privedex.okan.view.fragments.PopUpLanguage;
import com.privedex.okan.view.fragments.PopUpProfile;
import com.privedex.okan.view.fragments.PopUpPurchaseJades;
import com.privedex.okan.view.fragments.PopUpSettings;
import com.privedex.okan.view.fragments.PopUpStatistics;
import com.privedex.okan.view.fragments.PopUpTopUsers;
import com.privedex.okan.view.fragments.PopUpUnlock;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import app.model.UserProfile;
import app.module.ModuleItemViewHolder;
import app.module.ThemeViewHolder;
import app.prefs.AppPrefs;
import app.progress.Feedback;
import app.progress.LessonProgress;
import app.repository.UserLocalDao;
import app.repository.UserLocal;
import server.DropboxServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /**
     * The application context shared by the database, preferences, Firebase calls and file paths
     * in every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private UserLocalDao dao;
    private String uid;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    /**
     * Each test starts from reset services, gives every media source a 1000 ms duration and no
     * preparation delay through the shadow player, and reuses the app's user DAO.
     */
    @Before
    public void setUp() throws Exception {
        SyncTest.resetServices();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        dao = AppDatabase.getInstance(context).getUserDao();
    }

    /**
     * Signing out keeps the next test's sign-in from seeing this test's user.
     */
    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
    }

    /** Signs in a user with a profile, lets the row be changed as login left it, syncs, then opens Home. */
    private void openHome(int jades, Consumer<UserLocal> row) {
        // The returned uid is kept for reading the server user document and for saving lesson
        // progress.
        uid = SyncTest.signIn(context, "Ana María López", jades);
        UserLocal user = dao.getUser();
        // The tutorial flag is set before the callback runs, so a test can override it, as the
        // first-run test does.
        user.setShowTutorial(true);
        row.accept(user);
        dao.update(user);
        // Sync must hand over to Home before Home is built; the sync activity is torn down so only
        // one Home instance stays alive.
        ActivityController<SyncActivity> sync = Robolectric.buildActivity(SyncActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(HomeActivity.class.getName(), nextStarted());
        sync.pause().stop().destroy();
        relaunch();
    }

    private void relaunch() {
        // setup() runs create, start and resume; idling afterwards lets the hub's posted work fill
        // the views.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the class name of the next explicit launch, or null when the queue is empty; each
     * call removes what it reads.
     */
    private String nextStarted() {
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents without a component are skipped, so only explicit activity launches are
        // compared.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private RecyclerView list(int id) {
        RecyclerView list = home.findViewById(id);
        // The list is measured at 1080 px wide and up to 1920 px high, then laid out, so that
        // findViewHolderForAdapterPosition can return bound holders instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The hub's repaint timer runs on its own thread: idles the looper until the list gets its new adapter (bounded wait). */
    private static void awaitNewAdapter(RecyclerView list, RecyclerView.Adapter<?> before) {
        // Gives up after 10 seconds without failing; callers assert on the adapter or on its
        // effects afterwards.
        for (long end = System.currentTimeMillis() + 10000; list.getAdapter() == before && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
        }
    }

    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the first added fragment of the given type, or null, so a dismissed pop-up is not
     * reported as shown.
     */
    private <T extends Fragment> T shown(Class<T> popUp) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (popUp.isInstance(fragment) && fragment.isAdded()) {
                return popUp.cast(fragment);
            }
        }
        return null;
    }

    private UserProfile userDocument() {
        DocumentSnapshot[] result = new DocumentSnapshot[1];
        // Source.SERVER skips the local cache; the array lets the listener hand the snapshot out,
        // and it stays null if the read never succeeds.
        FirebaseFirestore.getInstance().collection("users").document(uid).get(Source.SERVER).addOnSuccessListener(d -> result[0] = d);
        ShadowLooper.idleMainLooper();
        return result[0].toObject(UserProfile.class);
    }

    @Test
    public void hubShowsGreetingCountersAndActiveModulesAndOpensTheMenuPages() {
        // A module stored with active set to false should stay out of the vocabulary carousel.
        Map<String, Object> inactive = new HashMap<>();
        inactive.put("idModule", 3);
        inactive.put("position", 3);
        inactive.put("active", false);
        inactive.put("color", "#000000");
        inactive.put("image", "module_hidden");
        inactive.put("texts", ",Oculto,Hidden");
        FirebaseFirestore.getInstance().collection("modules").document("module_3").set(inactive);
        openHome(10, user -> { });

        // The greeting uses only the first word of the signed-in name.
        assertEquals("Hi, Ana", ((TextView) home.findViewById(R.id.text_user_name)).getText().toString());
        assertEquals("5", ((TextView) home.findViewById(R.id.text_stars)).getText().toString());
        assertEquals("10", ((TextView) home.findViewById(R.id.text_jades)).getText().toString());

        click(R.id.button_vocabulary);
        assertEquals(View.VISIBLE, home.findViewById(R.id.menu_vocabulary_page).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.menu_games_page).getVisibility());
        RecyclerView modules = list(R.id.menu_vocabulary_list);
        int all = SyncTest.count(FirebaseFirestore.getInstance().collection("modules").get(Source.SERVER));
        // The count includes the inactive module written above, so the carousel holds one fewer.
        assertEquals(all - 1, modules.getAdapter().getItemCount());
        ModuleItemViewHolder first = (ModuleItemViewHolder) modules.findViewHolderForAdapterPosition(0);
        assertEquals("Animals", first.titleText.getText().toString());
        assertEquals("Chikopi'", first.subtitleText.getText().toString());

        // A second click on the same button closes the menu; visibility is checked on the page's
        // parent.
        click(R.id.button_vocabulary);
        assertEquals(View.GONE, ((View) home.findViewById(R.id.menu_vocabulary_page).getParent()).getVisibility());
        click(R.id.button_game);
        assertEquals(View.VISIBLE, home.findViewById(R.id.menu_games_page).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.menu_vocabulary_page).getVisibility());
        // The games menu always offers three tiles.
        assertEquals(3, list(R.id.menu_games_list).getAdapter().getItemCount());
    }

    @Test
    public void moduleOpensItsWordsAndGameTilesOpenTheUnlockedGames() {
        // Only the writing game is unlocked here, on top of what sign-in grants.
        openHome(10, user -> user.setWritingGame(true));
        click(R.id.button_vocabulary);
        ((ModuleItemViewHolder) list(R.id.menu_vocabulary_list).findViewHolderForAdapterPosition(0)).image.performClick();
        // The clock is advanced 1100 ms before the launch from the module tap is checked.
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(HomeItemActivity.class.getName(), nextStarted());
        ((ModuleItemViewHolder) list(R.id.menu_vocabulary_list).findViewHolderForAdapterPosition(1)).image.performClick();
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // At the starting progress, the second module opens nothing.
        assertNull(nextStarted());

        click(R.id.button_vocabulary);
        click(R.id.button_game);
        RecyclerView games = list(R.id.menu_games_list);
        // Tile 1 is the locked selection game, so tapping its image starts no activity.
        Class<?>[] expected = {GameMemoryActivity.class, null, GameWritingActivity.class};
        for (int position = 0; position < 3; position++) {
            ((ThemeViewHolder) games.findViewHolderForAdapterPosition(position)).cardImage.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(expected[position] == null ? null : expected[position].getName(), nextStarted());
        }
    }

    @Test
    public void starsEarnedInALessonStayOnTheHubAfterItRepaints() throws Exception {
        // A local server in a temporary folder takes the place of the remote storage; its URL is
        // passed through a system property.
        DropboxServer dropbox = new DropboxServer(java.nio.file.Files.createTempDirectory("dropbox").toFile());
        System.setProperty("okan.dropboxUrl", dropbox.url());
        // Recording needs the microphone permission to be granted, or the lesson steps cannot
        // record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openHome(10, user -> { });
        click(R.id.button_vocabulary);
        RecyclerView modules = list(R.id.menu_vocabulary_list);
        ((ModuleItemViewHolder) modules.findViewHolderForAdapterPosition(0)).image.performClick();
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(HomeItemActivity.class.getName(), nextStarted());
        ActivityController<HomeItemActivity> words = Robolectric.buildActivity(HomeItemActivity.class).setup();
        PagerActivity lesson = Robolectric.buildActivity(PagerActivity.class).setup().get();
        ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Hearing, recording and replaying words 0 and 1 raises the stars from the 5 shown at
        // start to 7.
        LessonsTest.hearRecordReplay(lesson, 0);
        LessonsTest.hearRecordReplay(lesson, 1);
        dropbox.stop();
        assertEquals(7, dao.getUser().getStars());
        lesson.finish();
        // Going back from the word list returns to the hub, whose timer then repaints with a new
        // adapter.
        words.get().findViewById(R.id.button_back_items).performClick();
        words.pause().stop().destroy();

        RecyclerView.Adapter<?> before = modules.getAdapter();
        awaitNewAdapter(modules, before);
        assertTrue(modules.getAdapter() != before);
        click(R.id.button_vocabulary);
        // The repaint must not overwrite the earned stars, neither in the row nor on the counter.
        assertEquals(7, dao.getUser().getStars());
        assertEquals("7", ((TextView) home.findViewById(R.id.text_stars)).getText().toString());
    }

    @Test
    public void firstRunOpensHelpOnceThenTheTutorialOnceEndingWithThePermissions() {
        // Help is pending and the tutorial not yet marked, as on a first start.
        openHome(10, user -> {
            user.setShowInformation(true);
            user.setShowTutorial(false);
        });
        assertEquals(HelpActivity.class.getName(), nextStarted());
        assertFalse(dao.getUser().isShowInformation());
        // After help opens, the information flag is cleared and the tutorial flag is set so help
        // is not shown again.
        assertTrue(dao.getUser().isShowTutorial());

        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        int steps = 0;
        // Each tutorial step is a view added on top of the decor; clicking the topmost one
        // advances it. The cap of 20 stops an endless loop if the overlay never goes away.
        while (decor.getChildCount() > 1 && steps < 20) {
            decor.getChildAt(decor.getChildCount() - 1).performClick();
            ShadowLooper.idleMainLooper();
            steps++;
        }
        // Exactly ten clicks end the tutorial, and the last step shows the toast and asks for a
        // permission.
        assertEquals(10, steps);
        assertEquals("Have a lot of fun!", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(home).getLastRequestedPermission() != null);

        controller.pause().stop().destroy();
        relaunch();
        assertNull(nextStarted());
        // On a later start, neither help nor the tutorial comes back: no launch, and the decor
        // holds only its content.
        assertEquals(1, ((ViewGroup) home.getWindow().getDecorView()).getChildCount());
    }

    @Test
    public void unlockingTheSelectionGameCosts500Jades() {
        // 730 jades cover the 500 unlock cost, leaving 730 - 500 = 230.
        openHome(730, user -> { });
        click(R.id.button_game);
        ((ThemeViewHolder) list(R.id.menu_games_list).findViewHolderForAdapterPosition(1)).cardLayout.performClick();
        ShadowLooper.idleMainLooper();
        clickIn(ShadowDialog.getLatestDialog(), R.id.notify_want_unlock_button);

        assertEquals(230, dao.getUser().getJades());
        assertTrue(dao.getUser().isSelectionGame());
        UserProfile document = userDocument();
        assertEquals(230, document.getJades());
        assertEquals(1700, document.getExperience());
        assertTrue(document.isSelectionGame());
        // After unlocking, the hub starts SyncActivity.
        assertEquals(SyncActivity.class.getName(), nextStarted());

        controller.pause().stop().destroy();
        // A fresh Home reads the updated row, so tapping the tile's image now opens the game.
        relaunch();
        click(R.id.button_game);
        ((ThemeViewHolder) list(R.id.menu_games_list).findViewHolderForAdapterPosition(1)).cardImage.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(GameSelectionActivity.class.getName(), nextStarted());
    }

    @Test
    public void tooFewJadesShowTheNotEnoughDialogWhoseButtonOpensTheJadesPopUp() {
        // 499 is one jade short of the 500 cost.
        openHome(499, user -> { });
        click(R.id.button_game);
        ((ThemeViewHolder) list(R.id.menu_games_list).findViewHolderForAdapterPosition(2)).cardLayout.performClick();
        ShadowLooper.idleMainLooper();
        // The sound pool is a static field of Feedback; clearing its record first means only
        // sounds from the unlock press are checked.
        SoundPool sounds = (SoundPool) ReflectionHelpers.getStaticField(Feedback.class, "soundPool");
        shadowOf(sounds).clearPlayed();
        clickIn(ShadowDialog.getLatestDialog(), R.id.notify_want_unlock_button);

        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.error));
        // A failed unlock changes neither the jade count nor the writing-game flag.
        assertEquals(499, dao.getUser().getJades());
        assertFalse(dao.getUser().isWritingGame());
        Dialog notEnough = ShadowDialog.getLatestDialog();
        assertTrue(notEnough.isShowing());
        assertEquals(context.getString(R.string.jade_not_enough_jades_en),
                ((TextView) notEnough.findViewById(R.id.notify_not_enough_title)).getText().toString());
        // The not-enough dialog's button closes it and opens the jade shop pop-up.
        clickIn(notEnough, R.id.notify_not_enough_button);
        assertFalse(notEnough.isShowing());
        assertNotNull(shown(PopUpPurchaseJades.class));
    }

    @Test
    public void everyPopUpOpensFromItsButton() {
        openHome(10, user -> { });
        // Pairs each hub button id with the pop-up fragment class it should add.
        Object[][] buttons = {
                {R.id.button_profile, PopUpProfile.class}, {R.id.button_gems, PopUpUnlock.class},
                {R.id.button_score, PopUpTopUsers.class}, {R.id.button_language, PopUpLanguage.class},
                {R.id.button_more, PopUpAbout.class}, {R.id.button_statistics, PopUpStatistics.class},
                {R.id.button_shop, PopUpPurchaseJades.class}, {R.id.button_settings, PopUpSettings.class},
                {R.id.button_game_center, PopUpGame.class}};
        for (Object[] button : buttons) {
            click((Integer) button[0]);
            Fragment popUp = shown((Class<? extends Fragment>) button[1]);
            assertNotNull(((Class<?>) button[1]).getSimpleName(), popUp);
            ((androidx.fragment.app.DialogFragment) popUp).dismiss();
            ShadowLooper.idleMainLooper();
        }
        // Search starts an activity instead of showing a pop-up.
        click(R.id.button_search);
        assertEquals(SearchActivity.class.getName(), nextStarted());
    }

    @Test
    public void resetAccountFromTheProfileWipesTheRowAndFoldersAndSignsOut() throws Exception {
        // The first start after sign-up, which opens the help once.
        openHome(10, user -> user.setShowInformation(true));
        // Reading the help launch here leaves the login launch as the next one in the queue.
        assertEquals(HelpActivity.class.getName(), nextStarted());
        // An empty recording file under the user's files folder lets the test check that reset
        // wipes saved recordings.
        File recordings = new File(context.getFilesDir(), "user/cak");
        recordings.mkdirs();
        File recording = new File(recordings, "tzi.mp3");
        new java.io.FileOutputStream(recording).close();
        click(R.id.button_profile);
        PopUpProfile profile = shown(PopUpProfile.class);
        profile.getView().findViewById(R.id.button_log_out).performClick();
        ShadowLooper.idleMainLooper();

        // The local row remains, but its uid is cleared and its jades drop to 0.
        assertNull(dao.getUser().getUid());
        assertEquals(0, dao.getUser().getJades());
        // The recordings folder itself is kept and only its contents are removed.
        assertTrue(recordings.isDirectory());
        assertEquals(0, recordings.list().length);
        assertFalse(recording.exists());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(com.privedex.okan.view.session.LogInActivity.class.getName(), nextStarted());
    }

    @Test
    public void raisedRepaintFlagRepaintsTheCarouselAndALostConnectionOpensTheLostScreen() {
        openHome(10, user -> { });
        click(R.id.button_vocabulary);
        RecyclerView modules = home.findViewById(R.id.menu_vocabulary_list);
        RecyclerView.Adapter<?> before = modules.getAdapter();
        // Saves progress 2 for the user's current learning value, then raises the repaint flag for
        // the hub's timer to pick up.
        LessonProgress.saveProgress(context, 2, dao.getUser().getLearning(), uid);
        AppPrefs.setRepaintScreen(context, true);
        awaitNewAdapter(modules, before);
        assertEquals(2, dao.getUser().getProgress());
        ModuleItemViewHolder second = (ModuleItemViewHolder) list(R.id.menu_vocabulary_list).findViewHolderForAdapterPosition(1);
        // With progress at 2, the second module is drawn fully opaque.
        assertEquals(1.0f, second.image.getAlpha(), 0f);

        // Going offline makes an ordinary user leave Home for the connection screen.
        SyncTest.setOnline(context, false);
        assertEquals(ConnectionActivity.class.getName(), nextStarted());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aClosedHubLeavesTheRepaintFlagToTheNextOne() {
        openHome(10, user -> { });
        controller.pause().stop().destroy();
        AppPrefs.setRepaintScreen(context, true);
        // Idles for one second of wall-clock time so any timer left running has a chance to react.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
        }
        // The flag stays raised for the next hub, since a destroyed hub does not consume it.
        assertTrue(AppPrefs.isRepaintScreen(context));
    }

    @Test
    public void premiumAndTesterUsersStayOnHomeWhenTheConnectionIsLost() {
        // A premium user is checked first, then a tester with premium off, each on a fresh Home.
        openHome(10, user -> user.setPremium(true));
        SyncTest.setOnline(context, false);
        assertNull(nextStarted());
        controller.pause().stop().destroy();
        // The connection is restored before the row is changed, so the next Home starts online.
        SyncTest.setOnline(context, true);
        UserLocal user = dao.getUser();
        user.setPremium(false);
        user.setTester(true);
        dao.update(user);
        relaunch();
        SyncTest.setOnline(context, false);
        assertNull(nextStarted());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aListOnTheTurningMenuLayoutShowsItsItems() {
        // A plain activity hosts the list, so the turning layout manager is checked apart from the
        // hub.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        // The layout manager is created through an empty anonymous subclass.
        list.setLayoutManager(new TurnLayoutManager() {});
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("Item " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        host.setContentView(list);
        ShadowLooper.idleMainLooper();
        // All three items fit, so each one becomes a laid-out child.
        assertEquals(3, list.getChildCount());
    }
}
