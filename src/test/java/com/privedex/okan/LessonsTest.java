/*
 * Drives the lesson screens end to end under Robolectric: the word list, the swipeable lesson
 * pages, recording and replay, search, the trophy, help and the image viewer. Each test starts
 * from setUp's state: stub data read into the local cache, a local upload server, a fake 1000 ms
 * length for every media source, and one user with 5 stars. Time moves only through the looper
 * idles, so the delays after taps are what let playback and recording finish before the asserts
 * read progress, stars and files.
 */
package com.privedex.okan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.privedex.okan.view.activity.AnimationActivity;
import com.privedex.okan.view.activity.FinishActivity;
import com.privedex.okan.view.activity.HelpActivity;
import com.privedex.okan.view.activity.HomeItemActivity;
import com.privedex.okan.view.activity.PagerActivity;
import com.privedex.okan.view.activity.SearchActivity;
import com.privedex.okan.view.fragments.PopUpNotify;
import com.privedex.okanengine.database.AppDatabase;
import com.yqritc.scalablevideoview.ScalableVideoView;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.image.ImageViewActivity;
import app.locale.Language;
import app.locale.OptionKey;
import app.prefs.AppPrefs;
import app.progress.LessonProgress;
import app.repository.NotificationState;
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
public class LessonsTest {

    /**
     * Ordinal of the learning language, passed with UID to each progress lookup below.
     */
    private static final int KAQCHIKEL = Language.KAQCHIKEL.ordinal();
    private static final String UID = "demo-user";
    private Context ctx;
    private UserLocalDao dao;
    /**
     * Local server that receives recordings; its URL reaches the app through a system property,
     * and it is stopped after each test.
     */
    private DropboxServer dropbox;

    @Before
    public void setUp() throws Exception {
        System.setProperty("firestore.seed", new File("stubs/firestore-seed.json").getAbsolutePath());
        System.setProperty("storage.root", new File("stubs/storage-sample").getAbsolutePath());
        // A fresh temporary folder per test keeps uploads from earlier tests out of the file count
        // checked later.
        dropbox = new DropboxServer(Files.createTempDirectory("dropbox").toFile());
        System.setProperty("okan.dropboxUrl", dropbox.url());
        // Every media source reports a 1000 ms length and no preparation delay, so a played word
        // has ended within the 1100 and 1200 ms idles used below.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ctx = RuntimeEnvironment.getApplication();
        // Granted up front so the recorder is not held back by a missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // As the sync step does: a server read fills the local cache the lesson screens read.
        FirebaseFirestore.getInstance().collection("words").get(Source.SERVER);
        FirebaseFirestore.getInstance().collection("modules").get(Source.SERVER);
        // Lets both server reads complete before any activity reads the cache.
        ShadowLooper.idleMainLooper();
        dao = AppDatabase.getInstance(ctx).getUserDao();
        // The row is inserted only when none exists, so repeated setUps keep a single user, whose
        // fields are then reset one by one.
        if (dao.getUser() == null) dao.insert(new UserLocal());
        UserLocal user = dao.getUser();
        user.setUid(UID);
        user.setLanguage(Language.ENGLISH.ordinal());
        user.setLearning(KAQCHIKEL);
        // Points the user's path at the files directory, the same place the asserts look for
        // images, cached audio and takes.
        user.setPath(ctx.getFilesDir().getAbsolutePath());
        // Five stars is the baseline the account-star asserts count from; a lesson opened from
        // search leaves it at 5.
        user.setStars(5);
        dao.update(user);
        // These statics are cleared so each test begins with no pending notification and with help
        // at page 0, which the help test relies on when it reopens help.
        NotificationState.pending = null;
        HelpActivity.currentPage = 0;
    }

    @After
    public void tearDown() {
        dropbox.stop();
    }

    /** As the hub's module list does when a module is opened. */
    private void chooseModule(int module, int item) {
        // Values are stored as strings. Module and item are the positions the lesson reads to pick
        // its words and its first page, so item 1 opens on page 1.
        AppPrefs.setPreference(ctx, OptionKey.POSITION_MODULE, Integer.toString(module));
        AppPrefs.setPreference(ctx, OptionKey.POSITION_ITEM, Integer.toString(item));
        AppPrefs.setPreference(ctx, OptionKey.COLOR, "#1DE8D0");
        AppPrefs.setPreference(ctx, OptionKey.TITLE, "Animals");
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that span; this
     * is how the tests let timed playback and recording end.
     */
    private static void idleFor(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * intent is null for a lesson opened from the preferences that chooseModule set, while a
     * search result passes its own intent. The 700 ms idle lets delayed loading run before the
     * pages are read.
     */
    private PagerActivity openLesson(Intent intent) {
        PagerActivity lesson = Robolectric.buildActivity(PagerActivity.class, intent).setup().get();
        idleFor(700);
        return lesson;
    }

    /**
     * ViewPager2 keeps its pages in an inner RecyclerView at child 0. Measuring and laying it out
     * at 1080x1920 creates a view holder for the current page so it can be looked up; a position
     * without a holder gives null, and the itemView call then throws.
     */
    private static View page(PagerActivity lesson, int pos) {
        ViewPager2 pager = lesson.findViewById(R.id.container_view_pager);
        RecyclerView rv = (RecyclerView) pager.getChildAt(0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Hears the word on the page (tap on the picture), records the user's voice and replays it. */
    static void hearRecordReplay(PagerActivity lesson, int pos) throws Exception {
        ((ViewPager2) lesson.findViewById(R.id.container_view_pager)).setCurrentItem(pos, false);
        // Jumping without smooth scrolling and then idling once makes pos the laid-out page before
        // page() looks it up.
        ShadowLooper.idleMainLooper();
        // The picture tap plays the word; 1100 ms outlasts the fake 1000 ms media length.
        page(lesson, pos).findViewById(R.id.image_pager).performClick();
        idleFor(1100);
        // A long press records for the configured audio time; the extra 100 ms lets the stop run.
        lesson.findViewById(R.id.button_user_record_img).performLongClick();
        idleFor(AppPrefs.getAudioTime(lesson) + 100);
        // Replaying the take is the last step; after it the asserts expect the word to be counted.
        lesson.findViewById(R.id.button_user_play_img).performClick();
        idleFor(1200);
    }

    private static List<String> startedActivities(Activity activity) {
        List<String> started = new ArrayList<>();
        // Drains the shadow's queue of started intents, so a second call sees only activities
        // started since the first; implicit intents are listed by their action.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        return started;
    }

    @Test
    public void homeItemListsTheModulesActiveWordsAndOpensTheLessonAtTheTappedWord() {
        chooseModule(1, 0);
        HomeItemActivity list = Robolectric.buildActivity(HomeItemActivity.class).setup().get();
        idleFor(700);
        RecyclerView rv = list.findViewById(R.id.menu_principal_item);
        assertEquals(View.VISIBLE, rv.getVisibility());
        // Module 1 in the seed has two active words, so the list shows two rows.
        assertEquals(2, rv.getAdapter().getItemCount());
        // A 4000 px tall layout gives both rows view holders, so each can be fetched by position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        View second = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Dog", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_word)).getText().toString());
        assertEquals("Cat", ((TextView) second.findViewById(R.id.text_word)).getText().toString());
        // Lets the picture load posted for the second row finish; the picture is also saved under
        // files/images.
        ShadowLooper.idleMainLooper();
        assertNotNull(((ImageView) second.findViewById(R.id.image_item_word)).getDrawable());
        assertTrue(new File(ctx.getFilesDir(), "images/cat.png").exists());

        // Tapping a row stores its position as the item the lesson opens at, and starts the
        // lesson.
        second.findViewById(R.id.item_layout_word).performClick();
        assertEquals(1, AppPrefs.getPositionItem(ctx));
        assertEquals(PagerActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingThePictureFetchesTheWordsAudioIntoTheCacheAndPlaysIt() {
        // Item 1 makes the lesson open on its second page.
        chooseModule(1, 1);
        PagerActivity lesson = openLesson(null);
        assertEquals(1, ((ViewPager2) lesson.findViewById(R.id.container_view_pager)).getCurrentItem());
        page(lesson, 1).findViewById(R.id.image_pager).performClick();
        ShadowLooper.idleMainLooper();
        // One idle is enough here: the audio is copied into the audiocak cache and the word counts
        // as played for module 1, word 2, but not as recorded.
        assertTrue(new File(ctx.getFilesDir(), "audiocak/mes.mp3").exists());
        assertTrue(LessonProgress.isPlayed(ctx, 1, 2, KAQCHIKEL, UID));
        assertFalse(LessonProgress.isRecorded(ctx, 1, 2, KAQCHIKEL, UID));
    }

    @Test
    public void recordingUploadsTheTakeAndReplayAdvancesProgressStarsPopupAndRepaintFlag() throws Exception {
        chooseModule(1, 0);
        PagerActivity lesson = openLesson(null);
        // Here recording comes before the word is heard, and the long press shows the animation
        // screen.
        lesson.findViewById(R.id.button_user_record_img).performLongClick();
        assertTrue(startedActivities(lesson).contains(AnimationActivity.class.getName()));
        idleFor(AppPrefs.getAudioTime(ctx) + 100);
        File take = new File(ctx.getFilesDir(), "user/cak/dog.wav");
        // More than 44 bytes, the usual WAV header size, means sound data was written after the
        // header.
        assertTrue(take.length() > 44);
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.button_user_play).getVisibility());
        // The upload is awaited on the server side rather than by idling the looper; the argument
        // bounds the wait.
        assertTrue(dropbox.awaitUpload(20));
        // One file lands in the word's folder. Its name starts with the user id and ends in .mp3,
        // and its length matches the local WAV take.
        File[] uploaded = new File(dropbox.root(), "audio/cak/dog").listFiles();
        assertEquals(1, uploaded.length);
        assertTrue(uploaded[0].getName().startsWith(UID) && uploaded[0].getName().endsWith(".mp3"));
        assertEquals(take.length(), uploaded[0].length());

        // Hearing the word after it was recorded still completes it, so the order of hearing and
        // recording does not change the count.
        page(lesson, 0).findViewById(R.id.image_pager).performClick();
        idleFor(1100);
        lesson.findViewById(R.id.button_user_play_img).performClick();
        idleFor(1200);
        // One of two words heard and recorded: half the module, 2 stars, module 2 unlocked.
        assertEquals(2, LessonProgress.getStars(ctx, 1, KAQCHIKEL, UID));
        assertEquals(2, LessonProgress.getProgress(ctx, KAQCHIKEL, UID));
        assertEquals(6, dao.getUser().getStars());
        assertTrue(AppPrefs.isConfirmRepaintScreen(ctx));
        // The notify popup is found by its tag on the lesson's fragment manager.
        assertNotNull(lesson.getSupportFragmentManager().findFragmentByTag(PopUpNotify.TAG));
    }

    @Test
    public void starsComeAtAThirdAHalfAndAllOfTheModule() throws Exception {
        chooseModule(24, 0);
        PagerActivity lesson = openLesson(null);
        // After 1, 2, 3 and 4 of the module's four words: 1 star, 2 at half, still 2 at three
        // quarters, and 3 when all are done.
        int[] expected = {1, 2, 2, 3};
        for (int pos = 0; pos < 4; pos++) {
            hearRecordReplay(lesson, pos);
            assertEquals("stars after word " + (pos + 1), expected[pos], LessonProgress.getStars(ctx, 24, KAQCHIKEL, UID));
        }
        // Completing module 24 sets progress to 25, one past it, and account stars rise from 5 to
        // 8.
        assertEquals(25, LessonProgress.getProgress(ctx, KAQCHIKEL, UID));
        assertEquals(8, dao.getUser().getStars());
        // Hearing and recording a word again counts nothing more.
        hearRecordReplay(lesson, 3);
        // Repeating a word leaves the module's count at 4, account stars at 8, and starts no
        // trophy screen.
        assertEquals(4, LessonProgress.getModule(ctx, 24, KAQCHIKEL, UID));
        assertEquals(8, dao.getUser().getStars());
        assertFalse(startedActivities(lesson).contains(FinishActivity.class.getName()));
    }

    @Test
    public void aWordLearntInTheLastModuleLeadsToTheTrophy() throws Exception {
        // With progress already saved at 24, a single word in that module is enough to start the
        // trophy; the module then reads 3 stars and the account 6.
        LessonProgress.saveProgress(ctx, 24, KAQCHIKEL, UID);
        chooseModule(24, 0);
        PagerActivity lesson = openLesson(null);
        hearRecordReplay(lesson, 0);
        assertTrue(startedActivities(lesson).contains(FinishActivity.class.getName()));
        assertEquals(3, LessonProgress.getStars(ctx, 24, KAQCHIKEL, UID));
        assertEquals(6, dao.getUser().getStars());
        assertTrue(AppPrefs.isConfirmRepaintScreen(ctx));
    }

    @Test
    public void theRecordTutorialShowsOnlyOnce() {
        chooseModule(1, 0);
        PagerActivity first = openLesson(null);
        ViewGroup decor = (ViewGroup) first.getWindow().getDecorView();
        // The tutorial is added as the decor view's last child, on top of the lesson.
        assertTrue(hasText(decor.getChildAt(decor.getChildCount() - 1), ctx.getString(R.string.tuto_pager_record_en)));
        // A second lesson opened in the same test must not show it again, so having shown it once
        // is remembered beyond the first activity.
        PagerActivity second = openLesson(null);
        assertFalse(hasText(second.getWindow().getDecorView(), ctx.getString(R.string.tuto_pager_record_en)));
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly; unlike collectTexts in the
     * launch walk, hidden views are searched too.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * The search action is clicked after a 100 ms idle so the field that type writes into is
     * expanded.
     */
    private SearchActivity openSearch() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        idleFor(100);
        search.findViewById(R.id.action_search).performClick();
        ShadowLooper.idleMainLooper();
        return search;
    }

    /**
     * Sets the search field's text and idles, so the filtered list is in the adapter before it is
     * counted.
     */
    private static void type(SearchActivity search, String text) {
        ((TextView) search.findViewById(R.id.search_src_text)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void searchFiltersTheCachedWordsInTheUsersLanguageAndShowsTheEmptyPanel() {
        SearchActivity search = openSearch();
        RecyclerView results = search.findViewById(R.id.search_result);
        // The filter runs over cached words in the user's language, English here. A query matching
        // one word gives one row; a query matching none empties the list and shows the not-found
        // panel.
        type(search, "Wat");
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.not_found_item).getVisibility());
        type(search, "Gato");
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.not_found_item).getVisibility());

        // Voice search hands the recognizer's best guess to the same filter.
        shadowOf(search).clickMenuItem(R.id.action_settings);
        // The voice action starts the speech recognizer for a result. Feeding back a list whose
        // first entry is Old filters as if it were typed, and matches two words.
        Intent asked = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        ArrayList<String> heard = new ArrayList<>();
        heard.add("Old");
        shadowOf(search).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        ShadowLooper.idleMainLooper();
        assertEquals(2, results.getAdapter().getItemCount());
    }

    @Test
    public void aSearchResultOpensTheLessonInSearchModeWhichRecordsNoProgress() throws Exception {
        SearchActivity search = openSearch();
        type(search, "Sun");
        RecyclerView results = search.findViewById(R.id.search_result);
        // Measured and laid out so the first result row has a view holder to click.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout_word).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(PagerActivity.class.getName(), next.getComponent().getClassName());

        // The search intent opens a lesson holding only the chosen word.
        PagerActivity lesson = openLesson(next);
        assertEquals(1, ((ViewPager2) lesson.findViewById(R.id.container_view_pager)).getAdapter().getItemCount());
        assertEquals("Q'ij", ((TextView) page(lesson, 0).findViewById(R.id.slide_txt_ma)).getText().toString());
        hearRecordReplay(lesson, 0);
        assertTrue(new File(ctx.getFilesDir(), "user/cak/sun.wav").exists());
        // In search mode the take is still saved on disk, but nothing is counted: no play or
        // record flags, no module stars, account stars stay at 5, and no repaint is asked for.
        assertFalse(LessonProgress.isPlayed(ctx, 0, 1, KAQCHIKEL, UID));
        assertFalse(LessonProgress.isRecorded(ctx, 0, 1, KAQCHIKEL, UID));
        assertEquals(0, LessonProgress.getStars(ctx, 0, KAQCHIKEL, UID));
        assertEquals(5, dao.getUser().getStars());
        assertFalse(AppPrefs.isConfirmRepaintScreen(ctx));
    }

    @Test
    public void backFromTheWordListTurnsTheConfirmFlagIntoTheHubsRepaintFlag() {
        chooseModule(1, 0);
        // The word list screen, once it closes, must turn this confirm flag into the hub's repaint
        // flag.
        AppPrefs.setConfirmRepaintScreen(ctx, true);
        ActivityController<HomeItemActivity> controller = Robolectric.buildActivity(HomeItemActivity.class).setup();
        controller.get().findViewById(R.id.button_back_items).performClick();
        assertTrue(controller.get().isFinishing());
        // Running the lifecycle to destroy before checking lets whichever of those callbacks swaps
        // the flags run.
        controller.pause().stop().destroy();
        assertTrue(AppPrefs.isRepaintScreen(ctx));
        assertFalse(AppPrefs.isConfirmRepaintScreen(ctx));
    }

    @Test
    public void trophyPlaysItsSoundGreetsAndSharesThePicture() throws Exception {
        FinishActivity trophy = Robolectric.buildActivity(FinishActivity.class).setup().get();
        // The congratulation toast is shown during setup.
        assertEquals(ctx.getString(R.string.finish_congrats_en), ShadowToast.getTextOfLatestToast());
        trophy.findViewById(R.id.shar_button).performClick();
        Intent chooser = shadowOf(trophy).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream is a content URI with read permission
        // granted to the receiving app.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Opening the URI through the resolver and reading one byte shows the shared picture can
        // be read.
        try (InputStream image = ctx.getContentResolver().openInputStream(stream)) {
            assertTrue(image.read() != -1);
        }
    }

    @Test
    public void helpShowsSixCaptionedPagesWithVideosFromPageTwoAndCloses() throws Exception {
        // Only the video for the second page is copied, so page two has a file to play.
        File videos = new File(ctx.getFilesDir(), "video");
        videos.mkdirs();
        Files.copy(new File("stubs/storage-sample/video/okan_video_2.mp4").toPath(), new File(videos, "okan_video_2.mp4").toPath());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = help.findViewById(R.id.container_help);
        assertEquals(6, pager.getAdapter().getCount());
        assertTrue(hasText(pager, "Instructions"));

        help.findViewById(R.id.intro_btn_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(hasText(pager, "Slide to navigate between modules"));
        // findVideo returns a view only while its player is playing, so a non-null result shows
        // the second page started its video.
        ScalableVideoView video = findVideo(pager);
        assertNotNull(video);

        // Four more taps from page 1 reach the last page, index 5.
        for (int i = 2; i < 6; i++) help.findViewById(R.id.intro_btn_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(5, pager.getCurrentItem());
        assertEquals(View.VISIBLE, help.findViewById(R.id.intro_btn_finish).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.intro_btn_next).getVisibility());
        help.findViewById(R.id.intro_btn_finish).performClick();
        assertTrue(help.isFinishing());

        // A new help screen reopens at the page the last one ended on, with the finish button
        // showing; setUp resets that page through HelpActivity.currentPage.
        help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(5, ((ViewPager) help.findViewById(R.id.container_help)).getCurrentItem());
        assertEquals(View.VISIBLE, help.findViewById(R.id.intro_btn_finish).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.intro_btn_next).getVisibility());
    }

    /** The video view whose player is playing, if any. */
    private static ScalableVideoView findVideo(View v) throws Exception {
        // A visible video view ends the search, giving itself or null depending on whether its
        // player is playing; its children are not searched.
        if (v instanceof ScalableVideoView && v.getVisibility() == View.VISIBLE) {
            // The player is a private field of the video view, so it is read by reflection.
            Field f = ScalableVideoView.class.getDeclaredField("mediaPlayer");
            f.setAccessible(true);
            MediaPlayer player = (MediaPlayer) f.get(v);
            return player != null && player.isPlaying() ? (ScalableVideoView) v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ScalableVideoView found = findVideo(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void imageViewShowsThePictureAtTheGivenPath() {
        String path = new File("stubs/storage-sample/images/dog.png").getAbsolutePath();
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class,
                new Intent(ctx, ImageViewActivity.class).putExtra("image_path", path)).setup().get();
        ImageView image = viewer.findViewById(R.id.image_view);
        // Glide decodes on its own threads and sets the picture through the main looper.
        for (long end = System.currentTimeMillis() + 10000; image.getDrawable() == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        assertNotNull(image.getDrawable());
    }
}
