package com.privedex.okan;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.locale.Language;
import app.repository.UserLocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Fresh Firestore (seeded), Storage sample, local database and no signed-in user. */
    static void resetServices() throws Exception {
        System.setProperty("firestore.seed", new File("stubs/firestore-seed.json").getAbsolutePath());
        System.setProperty("storage.root", new File("stubs/storage-sample").getAbsolutePath());
        for (Class<?> cls : new Class<?>[]{FirebaseFirestore.class, AppDatabase.class}) {
            Field instance = cls.getDeclaredField("instance");
            instance.setAccessible(true);
            if (instance.get(null) instanceof AppDatabase) {
                ((AppDatabase) instance.get(null)).close();
            }
            instance.set(null, null);
        }
        FirebaseAuth.getInstance().signOut();
    }

    /** A signed-up user with a users/{uid} document and the local row that login leaves. */
    static String signIn(Context context, String name, int jades) {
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
        ShadowLooper.idleMainLooper();
        return uid;
    }

    static void setOnline(Context context, boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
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
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private SyncActivity startSync() {
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return sync;
    }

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
        assertEquals(0, count(firestore.collection("modules").get(Source.CACHE)));

        SyncActivity sync = startSync();

        assertEquals(HomeActivity.class.getName(), nextOf(sync));
        assertEquals(100, ((ArcSeekBar) sync.findViewById(R.id.progressBar)).getProgress());
        for (String collection : new String[]{"modules", "words"}) {
            int cached = count(firestore.collection(collection).get(Source.CACHE));
            assertTrue(cached > 0);
            assertEquals(count(firestore.collection(collection).get(Source.SERVER)), cached);
        }
        assertTrue(new File(context.getFilesDir(), "video/video_maya.mp4").exists());
        assertTrue(new File(context.getFilesDir(), "audiocak/tzi.mp3").exists());
    }

    @Test
    public void syncWithoutAUserOpensLogin() {
        assertEquals(LogInActivity.class.getName(), nextOf(startSync()));
    }

    @Test
    public void offlineSyncOpensTheLostConnectionScreenWhichReturnsToSync() {
        signIn(context, "Ana", 10);
        setOnline(context, false);
        ActivityController<SyncActivity> sync = Robolectric.buildActivity(SyncActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(ConnectionActivity.class.getName(), nextOf(sync.get()));
        assertTrue(sync.get().isFinishing());
        sync.pause().stop().destroy();

        ConnectionActivity lost = Robolectric.buildActivity(ConnectionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(null, nextOf(lost));
        assertFalse(lost.isFinishing());
        setOnline(context, true);
        assertEquals(SyncActivity.class.getName(), nextOf(lost));
        assertTrue(lost.isFinishing());
    }
}
