/*
 * Checks where the splash screen sends the app. With nobody signed in, it opens login and leaves a
 * local user row in the database. With a signed-in user, it opens sync instead. Both tests start
 * the splash through startSplash. signOut runs after each test so one test's session does not
 * reach the next.
 */
package com.privedex.okan;

import android.content.Intent;
import android.widget.EditText;

import com.privedex.okan.view.activity.SplashScreenActivity;
import com.privedex.okan.view.activity.SyncActivity;
import com.privedex.okan.view.session.LogInActivity;
import com.privedex.okanengine.database.AppDatabase;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs after every test because the auth session is shared, and the first test needs nobody
     * signed in.
     */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    private static Intent startSplash() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Runs the queued main-thread work, so any navigation the splash posts has already
        // happened before the started intent is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashCreatesTheLocalRowAndOpensLoginWithoutAUser() {
        Intent next = startSplash();
        assertEquals(LogInActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getUserDao().getUser());
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.email));
    }

    @Test
    public void splashOpensSyncForASignedInUser() {
        // Creating the account also signs it in, and that is what makes the splash choose sync
        // over login.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ana@example.com", "secret1");
        ShadowLooper.idleMainLooper();
        assertEquals(SyncActivity.class.getName(), startSplash().getComponent().getClassName());
    }
}
