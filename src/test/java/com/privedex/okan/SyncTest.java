/*
 * Drives the start-up flow under Robolectric against seeded stub services: splash, then sync, then
 * home, login or the lost-connection screen. setUp clears the Firestore and database singletons
 * and signs out, so each test builds its own state. signIn provides that state: an account, a
 * users document and a matching local row. Tests then start activities and idle the main looper so
 * queued callbacks run. Each test then reads the next started activity with nextOf. The helpers
 * resetServices, signIn, setOnline and count are static and package-private, so they need no test
 * instance.
 */
package com.privedex.okan;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.privedex.okan.view.activity.ConnectionActivity;
import com.privedex.okan.view.activity.HomeActivity;
import com.privedex.okan.view.activity.SplashScreenActivity;
import com.privedex.okan.view.activity.SyncActivity;
import com.privedex.okan.view.session.LogInActivity;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.locale.Language;
import app.module.ModuleItemViewHolder;
import app.repository.UserLocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * The Robolectric application, which Robolectric creates fresh for each test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Fresh Firestore (seeded), Storage sample, local database and no signed-in user. */
    static void resetServices() throws Exception {
        // Both paths are relative, so they resolve against the working directory; the tests must
        // run from the directory that holds stubs/.
        System.setProperty("firestore.seed", new File("stubs/firestore-seed.json").getAbsolutePath());
        System.setProperty("storage.root", new File("stubs/storage-sample").getAbsolutePath());
        // Sets the static field named instance to null on both classes by reflection, so the
        // objects from an earlier test are dropped before this test asks for them.
        for (Class<?> cls : new Class<?>[]{FirebaseFirestore.class, AppDatabase.class}) {
            Field instance = cls.getDeclaredField("instance");
            instance.setAccessible(true);
            // Only the database is closed before its reference is dropped; the Firestore object is
            // just discarded.
            if (instance.get(null) instanceof AppDatabase) {
                ((AppDatabase) instance.get(null)).close();
            }
            instance.set(null, null);
        }
        // Leaves nobody signed in, which syncWithoutAUserOpensLogin depends on.
        FirebaseAuth.getInstance().signOut();
    }

    /** A signed-up user with a users/{uid} document and the local row that login leaves. */
    static String signIn(Context context, String name, int jades) {
        // A random address cannot clash with an account an earlier test made. Creating the account
        // also signs it in, so getCurrentUser on the next line is not null.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(UUID.randomUUID() + "@example.com", "secret1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> profile = new HashMap<>();
        profile.put("uid", uid);
        profile.put("name", name);
        profile.put("photo", "avatar_1");
        profile.put("learning", "Kaqchikel");
        profile.put("jades", jades);
        profile.put("stars", 5);
        profile.put("experience", 1200);
        // The remote profile and the local row share the uid, name, photo, jades and stars. The
        // local row stores both languages as Language ordinals, while the profile stores the
        // learning language as text.
        FirebaseFirestore.getInstance().collection("users").document(uid).set(profile);
        UserLocal user = new UserLocal();
        user.setUid(uid);
        user.setName(name);
        user.setPhoto("avatar_1");
        user.setJades(jades);
        user.setStars(5);
        user.setLearning(Language.KAQCHIKEL.ordinal());
        user.setLanguage(Language.ENGLISH.ordinal());
        AppDatabase.getInstance(context).getUserDao().insert(user);
        // Lets pending main-thread callbacks from the sign-up and the write run before the uid
        // goes back to the caller.
        ShadowLooper.idleMainLooper();
        return uid;
    }

    static void setOnline(Context context, boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; online is a connected Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The broadcast tells any registered connectivity receiver about the change, and the idle
        // delivers it. The offline test relies on this to wake the connection screen.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void setUp() throws Exception {
        resetServices();
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    private static String nextOf(android.app.Activity activity) {
        // Robolectric returns null when no activity was started, hence the check. It also takes
        // the intent off its queue, so a second call sees only later starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private SyncActivity startSync() {
        // setup runs create, start and resume. The idle then lets the sync work queued on the main
        // looper finish before the caller checks where it led.
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return sync;
    }

    /**
     * The idle first lets the query task finish, since getResult throws on a task that has not
     * completed. The count comes from iterating the snapshot's documents.
     */
    static int count(Task<QuerySnapshot> read) {
        ShadowLooper.idleMainLooper();
        int n = 0;
        for (Object document : read.getResult()) {
            n++;
        }
        return n;
    }

    @Test
    public void syncFillsTheCacheAndTheArcThenOpensHome() {
        signIn(context, "Ana María López", 10);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(SyncActivity.class.getName(), nextOf(splash));
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // The reset leaves the modules cache at 0, so the counts after sync show only what sync
        // itself wrote.
        assertEquals(0, count(firestore.collection("modules").get(Source.CACHE)));

        SyncActivity sync = startSync();

        assertEquals(HomeActivity.class.getName(), nextOf(sync));
        // By the time home has been started, the arc must stand at 100.
        assertEquals(100, ((ArcSeekBar) sync.findViewById(R.id.progressBar)).getProgress());
        // For each collection, at least one document must be cached, and the cached count must
        // equal what a server read returns.
        for (String collection : new String[]{"modules", "words"}) {
            int cached = count(firestore.collection(collection).get(Source.CACHE));
            assertTrue(cached > 0);
            assertEquals(count(firestore.collection(collection).get(Source.SERVER)), cached);
        }
        // Media is written under the app's files directory, into the video and audiocak folders.
        assertTrue(new File(context.getFilesDir(), "video/video_maya.mp4").exists());
        assertTrue(new File(context.getFilesDir(), "audiocak/tzi.mp3").exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReturningUserLogsInInSpanishAndTheHubShowsTheirLearningLanguageAndJades() {
        // The account and its remote profile are made and then signed out, so the user must log in
        // through the form. No local row is inserted, so the row checked after login is the one
        // login wrote.
        String email = UUID.randomUUID() + "@example.com";
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> profile = new HashMap<>();
        profile.put("uid", uid);
        profile.put("name", "Ana María López");
        profile.put("learning", "kaqchikel");
        profile.put("jades", 120);
        FirebaseFirestore.getInstance().collection("users").document(uid).set(profile);
        FirebaseAuth.getInstance().signOut();
        // Every media source reports a 1000 ms duration and no preparation delay, so the players
        // the screens create can prepare without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        ShadowLooper.idleMainLooper();
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.language_button).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_es).performClick();
        // A new login screen is built after choosing Spanish, and the rest of the flow runs on it.
        login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.log_in_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(SyncActivity.class.getName(), nextOf(login));
        // Login must have saved the local row under the signed-in uid before handing over to sync.
        assertEquals(uid, AppDatabase.getInstance(context).getUserDao().getUser().getUid());

        assertEquals(HomeActivity.class.getName(), nextOf(startSync()));
        assertTrue(new File(context.getFilesDir(), "audiocak/tzi.mp3").exists());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The Spanish greeting uses only the first word of "Ana María López". The 120 jades come
        // from the remote profile, since this test never wrote them locally.
        assertEquals("Hola, Ana", ((TextView) home.findViewById(R.id.text_user_name)).getText().toString());
        assertEquals("120", ((TextView) home.findViewById(R.id.text_jades)).getText().toString());
        home.findViewById(R.id.button_vocabulary).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView modules = home.findViewById(R.id.menu_vocabulary_list);
        // The list is measured at exactly 1080 wide and at most 1920 tall, then laid out. A
        // RecyclerView binds no view holders until it has a layout, and
        // findViewHolderForAdapterPosition would return null.
        modules.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        modules.layout(0, 0, 1080, modules.getMeasuredHeight());
        ModuleItemViewHolder first = (ModuleItemViewHolder) modules.findViewHolderForAdapterPosition(0);
        assertEquals("Animales", first.titleText.getText().toString());
        assertEquals("Chikopi'", first.subtitleText.getText().toString());
    }

    @Test
    public void syncWithoutAUserOpensLogin() {
        // resetServices left nobody signed in, so sync goes straight to login.
        assertEquals(LogInActivity.class.getName(), nextOf(startSync()));
    }

    @Test
    public void offlineSyncOpensTheLostConnectionScreenWhichReturnsToSync() {
        signIn(context, "Ana", 10);
        // The network is dropped before sync starts, so its first check already sees no
        // connection.
        setOnline(context, false);
        ActivityController<SyncActivity> sync = Robolectric.buildActivity(SyncActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(ConnectionActivity.class.getName(), nextOf(sync.get()));
        // Sync finishes itself as it hands over. Its controller is then torn down, so only the
        // connection screen is left.
        assertTrue(sync.get().isFinishing());
        sync.pause().stop().destroy();

        ConnectionActivity lost = Robolectric.buildActivity(ConnectionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // While still offline, the connection screen starts nothing and stays open.
        assertEquals(null, nextOf(lost));
        assertFalse(lost.isFinishing());
        // Going online sends the connectivity broadcast. The screen reacts by starting sync and
        // finishing.
        setOnline(context, true);
        assertEquals(SyncActivity.class.getName(), nextOf(lost));
        assertTrue(lost.isFinishing());
    }
}
