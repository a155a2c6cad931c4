/*
 * Drives the home hub's popups under Robolectric, against the Firestore and storage backends
 * configured from the stubs files and the local user database. Each test opens a popup through a
 * hub show method, a hub button or the fragment's own show call, then taps views by id. It then
 * asserts on the added fragment, the local user row and the users document read back through
 * remoteUser. The home, click and open helpers idle the main looper after acting, so fragment
 * transactions and posted listener work finish before the asserts; tests that rely on delays
 * advance the clock with idleFor instead. setUp gives every test a fresh auth user with a matching
 * local row and Firestore profile holding 2500 stars and 30 jades. The last group feeds touch
 * events straight to SwipeDismissListener and counts dismissals in the dismissed field.
 */
package com.privedex.okan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.privedex.okan.games.memory.GameMemoryActivity;
import com.privedex.okan.games.selection.GameSelectionActivity;
import com.privedex.okan.helper.PopUpGame;
import com.privedex.okan.helper.SwipeDismissListener;
import com.privedex.okan.view.activity.HomeActivity;
import com.privedex.okan.view.activity.SyncActivity;
import com.privedex.okan.view.fragments.PopUpAbout;
import com.privedex.okan.view.fragments.PopUpLanguage;
import com.privedex.okan.view.fragments.PopUpNotify;
import com.privedex.okan.view.fragments.PopUpProfile;
import com.privedex.okan.view.fragments.PopUpPurchaseJades;
import com.privedex.okan.view.fragments.PopUpStatistics;
import com.privedex.okan.view.fragments.PopUpStore;
import com.privedex.okan.view.fragments.PopUpTopUsers;
import com.privedex.okan.view.fragments.PopUpUnlock;
import com.privedex.okan.view.fragments.PopUpWebView;
import com.privedex.okan.view.session.LogInActivity;
import com.privedex.okanengine.database.AppDatabase;

import org.eazegraph.lib.charts.PieChart;
import org.eazegraph.lib.charts.ValueLineChart;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.dialog.ChoiceRes;
import app.dialog.ItemPickerDialog;
import app.locale.Language;
import app.model.UserProfile;
import app.progress.DeviceUtils;
import app.progress.LessonProgress;
import app.repository.FirestoreSync;
import app.repository.UserLocalDao;
import app.repository.UserLocal;
import app.ui.selection.SelectionViewHolder;
import items.ListItem;
import server.PurchaseCheckServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The popups of the home hub, each opened the way the hub opens it, with a signed-in user and a local row. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    /**
     * Application context, used to look up the expected string resources and the files directory
     * stored in the local row.
     */
    private Context ctx;
    /**
     * DAO of the local user row; tests read it back through getUser to see what a popup saved on
     * the device.
     */
    private UserLocalDao dao;
    /**
     * Uid of the auth user created in setUp; both the local row and the users document are keyed
     * by it.
     */
    private String uid;

    @Before
    public void setUp() {
        // The relative stubs paths resolve against the working directory, so they are turned into
        // absolute paths before the properties are set.
        System.setProperty("firestore.seed", new File("stubs/firestore-seed.json").getAbsolutePath());
        System.setProperty("storage.root", new File("stubs/storage-sample").getAbsolutePath());
        // Every media data source reports a 1000 ms duration, so any playback a popup starts can
        // prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ctx = RuntimeEnvironment.getApplication();
        // nanoTime makes each email unique, so creating the user cannot collide with an account
        // made by an earlier test.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ana" + System.nanoTime() + "@example.com", "secret1");
        // Lets the create-user task complete; without it getCurrentUser would still be null on the
        // next line.
        ShadowLooper.idleMainLooper();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        UserLocal row = new UserLocal();
        row.setUid(uid);
        row.setName("Ana Lopez");
        row.setLanguage(Language.ENGLISH.ordinal());
        row.setLearning(Language.KAQCHIKEL.ordinal());
        row.setStars(2500);
        row.setJades(30);
        row.setShowTutorial(true);
        row.setPath(ctx.getFilesDir().getPath());
        dao = AppDatabase.getInstance(ctx).getUserDao();
        // A row may remain from an earlier test, so it is updated rather than inserted a second
        // time; either way getUser then returns these values.
        if (dao.getUser() == null) dao.insert(row); else dao.update(row);
        UserProfile profile = new UserProfile();
        profile.setUid(uid);
        profile.setName("Ana Lopez");
        profile.setPhoto("okan_avatar_a");
        profile.setLearning("Kaqchikel");
        profile.setStars(2500);
        profile.setJades(30);
        // One comma-separated list, ending in a comma, is written unchanged to all four per-game
        // count fields of the profile.
        String counts = "0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,";
        profile.setVocabularies(counts);
        profile.setGameMemories(counts);
        profile.setGameSelections(counts);
        profile.setGameWritings(counts);
        // Writes the profile to the users document; the idle below lets the write finish before
        // any popup or remoteUser reads it.
        FirestoreSync.saveUserData(profile);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // Signing out leaves no current user behind; the purchase URL property is only set by the
        // purchase test and is cleared so later tests never see it.
        FirebaseAuth.getInstance().signOut();
        System.clearProperty("okan.verifyPurchaseUrl");
    }

    private HomeActivity home() {
        // setup runs the activity through create, start and resume; idling afterwards runs the
        // work that startup posted.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /**
     * Returns the first fragment of the type that is still added, or null; asserting null is how
     * tests check that a popup was dismissed.
     */
    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The word shown on a button drawn as a bar. */
    private static String word(View root, int id) {
        // Bar buttons are ViewGroups whose first child is the TextView that carries the label.
        return ((TextView) ((ViewGroup) root.findViewById(id)).getChildAt(0)).getText().toString();
    }

    private static void click(View root, int id) {
        // Idling after the click runs the transactions and callbacks the click posted, so the
        // caller can assert at once.
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private UserProfile remoteUser() {
        // Source.SERVER skips the local cache, so the value shows what reached the server side;
        // getResult needs the task complete, which the idle ensures.
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection("users").document(uid).get(Source.SERVER);
        ShadowLooper.idleMainLooper();
        return task.getResult().toObject(UserProfile.class);
    }

    @Test
    public void aboutShowsTeamTextsAndOpensEachLinkInTheWebPopup() {
        HomeActivity home = home();
        // No view is clicked here, so null is passed as the view argument of the show method.
        home.showAboutUs(null);
        ShadowLooper.idleMainLooper();
        View about = shown(home, PopUpAbout.class).getView();
        assertEquals(ctx.getString(R.string.action_about_us_en), text(about, R.id.about_title));
        assertEquals(ctx.getString(R.string.text_developer_en), text(about, R.id.aboout_text_lex));

        // A link button opens PopUpWebView on top of the about popup and loads that link's
        // address.
        click(about, R.id.button_facebook);
        PopUpWebView web = shown(home, PopUpWebView.class);
        WebView page = web.getView().findViewById(R.id.webView);
        assertEquals("https://www.facebook.com/exampleorg", shadowOf(page).getLastLoadedUrl());
        // The Robolectric WebView loads nothing, so the test calls onPageFinished itself; the next
        // two asserts check that this callback sets the title and hides the loading view.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.facebook.com/exampleorg");
        assertEquals("Facebook", text(web.getView(), R.id.web_title));
        assertEquals(View.GONE, web.getView().findViewById(R.id.popup_loading).getVisibility());
        // Closing the web popup removes only that fragment; the about popup underneath stays
        // added.
        click(web.getView(), R.id.close_left);
        assertNull(shown(home, PopUpWebView.class));
        assertNotNull(shown(home, PopUpAbout.class));
    }

    @Test
    public void languagePickIsSavedLocallyAndInFirestoreAndGoesBackThroughSync() {
        // The controller is kept so the test can later pause and stop the hub while the popup is
        // still open.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        HomeActivity home = controller.get();
        home.showLanguage(null);
        ShadowLooper.idleMainLooper();
        // Tapping a language saves it at once: the ordinal goes into the local row and the name
        // from DeviceUtils goes to the users document.
        click(shown(home, PopUpLanguage.class).getView(), R.id.layout_qanjobal);

        assertEquals(Language.QANJOBAL.ordinal(), dao.getUser().getLearning());
        assertEquals(DeviceUtils.getLanguageName(Language.QANJOBAL.ordinal()), remoteUser().getLearning());
        // The user leaves the app within the second the popup waits before it closes.
        controller.pause().stop();
        // One second of clock time runs the popup's delayed close even though the hub is stopped;
        // the hub then starts SyncActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shown(home, PopUpLanguage.class));
        assertEquals(SyncActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notifyShowsTheModuleCompletedAndTheModuleUnlockedNotices() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With false the popup shows the module-completed texts; tapping the content view
        // dismisses it.
        PopUpNotify.newInstance("Notify", false).show(host.getSupportFragmentManager(), PopUpNotify.TAG);
        ShadowLooper.idleMainLooper();
        PopUpNotify completed = shown(host, PopUpNotify.class);
        assertEquals(ctx.getString(R.string.module_title_en), text(completed.getView(), R.id.notify_up));
        assertEquals(ctx.getString(R.string.module_complete_en), text(completed.getView(), R.id.notify_down));
        click(completed.getView(), R.id.content_notify);
        assertNull(shown(host, PopUpNotify.class));

        // With true the same popup shows the module-unlocked title and hides the star view.
        PopUpNotify.newInstance("Notify", true).show(host.getSupportFragmentManager(), PopUpNotify.TAG);
        ShadowLooper.idleMainLooper();
        View unlocked = shown(host, PopUpNotify.class).getView();
        assertEquals(ctx.getString(R.string.module_new_en), text(unlocked, R.id.notify_up));
        assertEquals(View.GONE, unlocked.findViewById(R.id.starcOn).getVisibility());
    }

    @Test
    public void profileEditsNameAndAvatarAndLogsOut() {
        HomeActivity home = home();
        home.showProfile(null);
        ShadowLooper.idleMainLooper();
        View profile = shown(home, PopUpProfile.class).getView();
        assertEquals("Ana Lopez", text(profile, R.id.name));
        assertEquals("2500", text(profile, R.id.stars_achieved));
        // The edit and log-out buttons are bar buttons, so their labels are read from the first
        // child.
        assertEquals("Edit", word(profile, R.id.button_edit));
        assertEquals("Log out", word(profile, R.id.button_log_out));

        // an empty name is refused
        click(profile, R.id.button_edit);
        // The edit dialog is the latest dialog; its buttons live under the window's content view.
        Dialog edit = ShadowDialog.getLatestDialog();
        // Sending with the name field left empty changes nothing, so the local name stays as setUp
        // wrote it.
        click(edit.findViewById(android.R.id.content), R.id.button_send);
        assertEquals("Ana Lopez", dao.getUser().getName());

        click(profile, R.id.button_edit);
        edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.user_name)).setText("Ana Maria");
        click(edit.findViewById(android.R.id.content), R.id.button_send);
        // A valid name is saved in three places: the local row, the users document and the profile
        // popup's own text.
        assertEquals("Ana Maria", dao.getUser().getName());
        assertEquals("Ana Maria", remoteUser().getName());
        assertEquals("Ana Maria", text(profile, R.id.name));

        click(profile, R.id.avatar_profile);
        // Picking an avatar writes its name to the photo field; the next assert shows that this
        // write keeps the name edited just before.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.avatar_c);
        assertEquals("okan_avatar_c", remoteUser().getPhoto());
        assertEquals("Ana Maria", remoteUser().getName());

        click(profile, R.id.button_log_out);
        // Log out starts LogInActivity, clears the uid in the local row and signs out of auth.
        assertEquals(LogInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(dao.getUser().getUid());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void profileAndUnlockPopUpsRestoredInANewProcessClose() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        controller.get().showProfile(null);
        ShadowLooper.idleMainLooper();
        // The jades button on the profile opens the unlock popup on top of it, so both popups are
        // in the saved state.
        click(shown(controller.get(), PopUpProfile.class).getView(), R.id.button_jades);
        assertNotNull(shown(controller.get(), PopUpUnlock.class));
        Bundle saved = new Bundle();
        // State is saved before stop, as on a process kill, and the activity is then destroyed.
        controller.pause().saveInstanceState(saved).stop().destroy();
        // A new process starts with the popups' static users empty.
        ReflectionHelpers.setStaticField(PopUpProfile.class, "currentUser", null);
        ReflectionHelpers.setStaticField(PopUpUnlock.class, "user", null);
        // The fragment manager recreates both popups from the bundle; with their static users
        // null, neither remains added once the looper idles.
        HomeActivity restored = Robolectric.buildActivity(HomeActivity.class).setup(saved).get();
        ShadowLooper.idleMainLooper();
        assertNull(shown(restored, PopUpProfile.class));
        assertNull(shown(restored, PopUpUnlock.class));
    }

    private PopUpPurchaseJades openJades(HomeActivity home) {
        // The store action of the hub opens the jades popup, which is returned for the buttons.
        home.showStore(null);
        ShadowLooper.idleMainLooper();
        return shown(home, PopUpPurchaseJades.class);
    }

    private static void confirm() {
        // Taps the confirm button of the latest dialog, the question shown after a pack is chosen.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.notify_want_unlock_button);
    }

    @Test
    public void jadesAreRedeemedForStarsButPaidPacksBuyNothingWhileBillingAnswersUnpaid() {
        HomeActivity home = home();
        View jades = openJades(home).getView();
        java.util.Set<String> words = new java.util.HashSet<>();
        // Four redeem packs and two paid packs; a set of size 6 proves that each button carries a
        // different label.
        for (int id : new int[]{R.id.redeem_jade_10, R.id.redeem_jade_200, R.id.redeem_jade_500, R.id.redeem_jade_1000, R.id.buy_jade_200, R.id.buy_jade_1000}) {
            words.add(word(jades, id));
        }
        assertEquals(6, words.size());
        assertTrue(words.contains("10 jades for 200 stars"));
        click(jades, R.id.redeem_jade_10);
        // Redeeming 10 jades costs 200 stars: 2500 − 200 = 2300 stars and 30 + 10 = 40 jades, both
        // locally and on the server.
        confirm();
        assertEquals(2300, dao.getUser().getStars());
        assertEquals(40, dao.getUser().getJades());
        assertEquals(2300, remoteUser().getStars());
        assertEquals(40, remoteUser().getJades());

        // 3500 stars are needed for 1000 jades
        click(jades, R.id.redeem_jade_1000);
        // The 1000-jade pack needs 3500 stars and only 2300 are left, so a not-enough dialog opens
        // and the stars stay at 2300.
        Dialog notEnough = ShadowDialog.getLatestDialog();
        assertTrue(notEnough.isShowing());
        assertEquals(ctx.getString(R.string.not_enough_jades_en), text(notEnough.findViewById(android.R.id.content), R.id.notify_not_enough_title));
        assertEquals(2300, dao.getUser().getStars());

        // A paid pack goes to billing, which answers unpaid here, so after confirming the jades
        // stay at 40 on both sides.
        click(jades, R.id.buy_jade_200);
        confirm();
        assertEquals(40, dao.getUser().getJades());
        assertEquals(40, remoteUser().getJades());
    }

    @Test
    public void aPurchaseSetByTheTestIsCheckedByTheServerConsumedAndCredited() throws Exception {
        // The app reads the check server's address from the okan.verifyPurchaseUrl property, so it
        // is set before the hub is built.
        PurchaseCheckServer server = new PurchaseCheckServer(0, true);
        System.setProperty("okan.verifyPurchaseUrl", server.url());
        try {
            HomeActivity home = home();
            openJades(home);
            String pack = ctx.getString(R.string.purchase_pack_1_id);
            // deliverPurchase hands the app a purchase whose JSON carries the order id, token,
            // time and the first pack's product id, as if billing had returned it.
            BillingClient.deliverPurchase(new Purchase("{\"orderId\":\"GPA.1\",\"purchaseToken\":\"tok-1\",\"purchaseTime\":7,\"productId\":\"" + pack + "\"}", "sig"));
            long deadline = System.currentTimeMillis() + 10000;
            // The credit arrives asynchronously, so the loop alternates idling the main looper and
            // sleeping 10 ms until the jades leave 30 or 10 seconds pass; a timeout ends in the
            // failing asserts below.
            while (dao.getUser().getJades() == 30 && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // The server's first recorded query carries the token, time and order id taken from
            // the purchase JSON, in that order.
            assertEquals("purchaseToken=tok-1&purchaseTime=7&orderId=GPA.1", server.queries.get(0));
            // The pack adds 200 jades: 30 + 200 = 230, locally and on the server.
            assertEquals(230, dao.getUser().getJades());
            assertEquals(230, remoteUser().getJades());
        } finally {
            // The server is stopped in finally, so an assertion failure does not leave it running.
            server.stop();
        }
    }

    @Test
    public void statisticsChartTheStarsLessonsSavedPerCachedModule() {
        // Fetching the modules from the server fills the cache that the statistics popup reads
        // module by module.
        FirebaseFirestore.getInstance().collection("modules").get(Source.SERVER);
        ShadowLooper.idleMainLooper();
        // Saving 3 stars yields one pie slice, labelled with the module name from the cache and
        // valued 3.
        LessonProgress.saveStars(ctx, 1, 3, Language.KAQCHIKEL.ordinal(), uid);
        HomeActivity home = home();
        home.showStatistics(null);
        ShadowLooper.idleMainLooper();
        View stats = shown(home, PopUpStatistics.class).getView();
        PieChart pie = stats.findViewById(R.id.piechart);
        assertEquals(1, pie.getData().size());
        assertEquals("Chikopi'", pie.getData().get(0).getLegendLabel());
        assertEquals(3f, pie.getData().get(0).getValue(), 0f);
        ValueLineChart week = stats.findViewById(R.id.cubiclinechart);
        // The weekly chart has seven points; the first equals the 2500 stars of the user.
        assertEquals(7, week.getDataSeries().get(0).getSeries().size());
        assertEquals(2500f, week.getDataSeries().get(0).getSeries().get(0).getValue(), 0f);
        ValueLineChart modules = stats.findViewById(R.id.module_wrong);
        // The per-module chart holds two points.
        assertEquals(2, modules.getDataSeries().get(0).getSeries().size());
    }

    @Test
    public void storeOpensWithItsTitle() {
        HomeActivity home = home();
        // Opened directly with its tag rather than through a hub method.
        new PopUpStore().show(home.getSupportFragmentManager(), PopUpStore.TAG);
        ShadowLooper.idleMainLooper();
        PopUpStore store = shown(home, PopUpStore.class);
        assertEquals(ctx.getString(R.string.action_store_en), text(store.getView(), R.id.store_lang));
        // Dismissed at the end so the popup is not left open when the activity is torn down.
        store.dismiss();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void leaderboardListsTopUsersByStarsAndByExperienceWithAvatars() {
        Map<String, Object> top = new HashMap<>();
        top.put("stars", 99999);
        top.put("experience", 88888);
        // Stars and experience higher than any other user's put this user first in both orderings
        // of the board.
        FirebaseFirestore.getInstance().collection("users").document(uid).update(top);
        ShadowLooper.idleMainLooper();
        HomeActivity home = home();
        home.showTopUsers(null);
        // A second of clock time lets the board's loading finish before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View board = shown(home, PopUpTopUsers.class).getView();
        RecyclerView list = board.findViewById(R.id.recyclerViewTopUsers);
        assertEquals(View.VISIBLE, list.getVisibility());
        View first = list.getChildAt(0);
        assertEquals("Ana Lopez", text(first, R.id.text_view_lang));
        assertEquals("99999", text(first, R.id.text_view_points));

        ((Switch) board.findViewById(R.id.switch_list)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("88888", text(list.getChildAt(0), R.id.text_view_points));
    }

    @Test
    public void leaderboardSearchForTheListedUserIdListsUsersAndShowsThePick() {
        UserLocal admin = dao.getUser();
        // With this fixed uid in the local row, the board shows its search button, as the next
        // assert checks.
        admin.setUid("5bjAIHgFtIQyLDLxRqpDCHh9x492");
        dao.update(admin);
        HomeActivity home = home();
        home.showTopUsers(null);
        ShadowLooper.idleMainLooper();
        View board = shown(home, PopUpTopUsers.class).getView();
        assertEquals(View.VISIBLE, board.findViewById(R.id.popup_top_users_search).getVisibility());
        // The search button opens a picker dialog listing at least two users.
        click(board, R.id.popup_top_users_search);
        View picker = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        RecyclerView users = picker.findViewById(R.id.choice_recycler_view);
        assertTrue(users.getAdapter().getItemCount() >= 2);
        TextView row = users.getChildAt(0).findViewById(R.id.choice_label);
        String name = row.getText().toString();
        // Tapping a row shows a toast that names the picked user.
        row.performClick();
        assertEquals("Selected: " + name, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUserPickerShowsAgainAfterItWasClosed() {
        ItemPickerDialog picker = new ItemPickerDialog(home());
        picker.setItems(Arrays.asList("Ana Lopez", "Luis Perez"));
        // Shown, dismissed, made non-cancelable and shown again; the latest dialog must be showing
        // after the second show.
        picker.show("", "", item -> { });
        picker.dismiss();
        picker.setCancelable(false);
        picker.show("", "", item -> { });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPickListWithNoChoiceModeSetFiltersAsTheUserTypes() {
        HomeActivity home = home();
        ViewGroup root = new RelativeLayout(home);
        // Inflated and attached to a plain root, so the search field and the list are found by id
        // from that root.
        LayoutInflater.from(home).inflate(ChoiceRes.singleChoiceLayoutId, root, true);
        SelectionViewHolder list = new SelectionViewHolder(root);
        list.setItems(Arrays.asList(new ListItem.ItemBuilder().setId("1").setName("Ana").build(),
                new ListItem.ItemBuilder().setId("2").setName("Luis").build()));
        ((EditText) root.findViewById(R.id.choice_search_field)).setText("an");
        // Typing "an" leaves one of the two items in the adapter.
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.choice_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void unlockShowsJadesAndGamesAndALockedTileAsksTheHubToUnlock() {
        HomeActivity home = home();
        // The gems button is looked up on the hub's decor view and opens the unlock popup.
        click(home.getWindow().getDecorView(), R.id.button_gems);
        View unlock = shown(home, PopUpUnlock.class).getView();
        assertEquals("30", text(unlock, R.id.unlock_text_jades));
        assertEquals(ctx.getString(R.string.game_selection_en), text(unlock, R.id.unlock_selection_game));
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.unblock_selection_lock).getVisibility());

        // Tapping a locked game tile closes the unlock popup and opens a dialog asking to unlock
        // it with jades.
        click(unlock, R.id.item_selection_game);
        assertNull(shown(home, PopUpUnlock.class));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(ctx.getString(R.string.jade_title_unlock_en), text(ask.findViewById(android.R.id.content), R.id.notify_want_unlock_title));
    }

    @Test
    public void unlockAddJadesOpensTheJadesPopup() {
        HomeActivity home = home();
        click(home.getWindow().getDecorView(), R.id.button_gems);
        // Add jades closes the unlock popup and opens the jades popup in its place.
        click(shown(home, PopUpUnlock.class).getView(), R.id.button_add_jades);
        assertNull(shown(home, PopUpUnlock.class));
        assertNotNull(shown(home, PopUpPurchaseJades.class));
    }

    @Test
    public void gameCentreCarouselOpensTheSelectionAndTheMemoryGame() {
        HomeActivity home = home();
        home.showGame(null);
        ShadowLooper.idleMainLooper();
        ViewPager pager = shown(home, PopUpGame.class).getView().findViewById(R.id.cyrcleViewPager);
        // The first carousel page starts the selection game and the second the memory game;
        // getNextStartedActivity returns each start in turn.
        pager.getChildAt(0).performClick();
        assertEquals(GameSelectionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        pager.getChildAt(1).performClick();
        assertEquals(GameMemoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void swipingAPopupSidewaysDismissesIt() {
        HomeActivity home = home();
        View decor = aboutWindow(home);
        View.OnTouchListener swipe = shadowOf(decor).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        // Down at (100, 200), then moves 500 px to the right with 10 px of vertical drift, then
        // up; two seconds of clock time run the dismiss animation.
        swipe.onTouch(decor, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        swipe.onTouch(decor, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 205, 0));
        swipe.onTouch(decor, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 600, 210, 0));
        swipe.onTouch(decor, MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 600, 210, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shown(home, PopUpAbout.class));
    }

    @Test
    public void aSidewaysSwipeThatDriftsDownStillDismissesThePopup() {
        HomeActivity home = home();
        View decor = aboutWindow(home);
        // The finger goes 500 px right and then 290 px down before lifting; the popup still
        // closes.
        touch(decor, MotionEvent.ACTION_DOWN, 100, 200);
        touch(decor, MotionEvent.ACTION_MOVE, 600, 210);
        touch(decor, MotionEvent.ACTION_MOVE, 600, 500);
        touch(decor, MotionEvent.ACTION_UP, 600, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shown(home, PopUpAbout.class));
    }

    @Test
    public void aSwipedAwayViewIsSwipedAgainAndAnEdgeTapDismissesIt() {
        View view = swipeable(false);
        // A 150 px drag right on the 200 px view dismisses it once; a later tap at x = 5, near the
        // edge, dismisses it a second time.
        drag(view, 20, 100, 170, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, dismissed);
        touch(view, MotionEvent.ACTION_DOWN, 5, 100);
        touch(view, MotionEvent.ACTION_UP, 5, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, dismissed);
    }

    @Test
    public void aVerticalSwipeSlidesTheListViewDownAndItComesBackInPlace() {
        View view = swipeable(true);
        // A 150 px drag down; after 100 ms the view has not moved sideways, and after two seconds
        // it is dismissed once and back at translationY 0.
        drag(view, 100, 20, 100, 170);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0f, view.getTranslationX(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, dismissed);
        assertEquals(0f, view.getTranslationY(), 0f);
    }

    @Test
    public void aTapWithASlightJitterOnTheListViewStillClicks() {
        View view = swipeable(true);
        int[] clicks = {0};
        view.setOnClickListener(v -> clicks[0]++);
        // A move of 1 px across and 2 px down is not consumed as a swipe, so touch passes it to
        // the view and the click fires.
        drag(view, 100, 100, 101, 102);
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicks[0]);
        assertEquals(0, dismissed);
    }

    /** Opens the about popup from the hub and gives the window it is drawn in. */
    private View aboutWindow(HomeActivity home) {
        home.showAboutUs(null);
        ShadowLooper.idleMainLooper();
        // The popup's dialog window decor view, whose touch listener the swipe tests drive.
        return shown(home, PopUpAbout.class).getDialog().getWindow().getDecorView();
    }

    /**
     * JUnit creates a new test instance per test, so the count always starts at 0.
     */
    private int dismissed;

    /** A 200 px square laid out on a screen, with the swipe-to-dismiss listener the popups use; counts dismissals. */
    private View swipeable(boolean listVariant) {
        // The view is placed in a laid-out activity and the looper idled, so it has the 200 px
        // size the listener measures against.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.widget.FrameLayout frame = new android.widget.FrameLayout(host);
        View view = new View(host);
        frame.addView(view, new android.widget.FrameLayout.LayoutParams(200, 200));
        host.setContentView(frame);
        ShadowLooper.idleMainLooper();
        // The token is null and canDismiss always allows, so every gesture the listener treats as
        // a dismissal reaches the counter.
        view.setOnTouchListener(new SwipeDismissListener(listVariant, view, null, new SwipeDismissListener.DismissCallback() {
            @Override
            public void onDismiss(View v, Object token) {
                dismissed++;
            }

            @Override
            public boolean canDismiss(Object token) {
                return true;
            }
        }));
        return view;
    }

    /** A finger put down at one point, moved to another and lifted there. */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /** Hands a touch to the view's listener, and to the view itself when the listener does not consume it. */
    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both the current uptime.
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
        // A false result from the listener lets onTouchEvent see the event, which is how a tap
        // turns into a click.
        if (!shadowOf(view).getOnTouchListener().onTouch(view, event)) {
            view.onTouchEvent(event);
        }
    }
}
