// Tests of the accounts part (issue 3): welcome, log in (e-mail, Google, language, links), password reset, both sign-ups, push notifications.
package com.privedex.okan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.privedex.okan.view.activity.HomeActivity;
import com.privedex.okan.view.activity.SyncActivity;
import com.privedex.okan.view.session.LogInActivity;
import com.privedex.okan.view.session.ResetPasswordActivity;
import com.privedex.okan.view.session.SignInEmailActivity;
import com.privedex.okan.view.session.SignInGoogleActivity;
import com.privedex.okan.view.session.WelcomeActivity;
import com.privedex.okanengine.database.AppDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.Supplier;

import app.locale.Language;
import app.model.UserProfile;
import app.repository.UserLocalDao;
import app.repository.UserLocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts with a fresh local user row and no signed-in account. Each test ends with every
 * screen it opened torn down and no account signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Static, so the counter keeps rising across all tests in the run. With the nano time added,
     * every address newEmail returns is distinct.
     */
    private static int accounts;
    /**
     * Controllers of the screens opened through start. A new list is made for each test instance,
     * so the first entry is always that test's first screen.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Runs in this order. The database singleton is cleared first, so dao() then builds a database
     * for the current application, inserts one blank UserLocal row and signs out.
     */
    @Before
    public void freshRowSignedOut() throws Exception {
        // The database singleton would outlive this test's application: open it anew.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        // The private static field is reached by reflection and set to null.
        instance.setAccessible(true);
        instance.set(null, null);
        // The blank row is the signed-out state the screens read. The banned-login test checks
        // that its uid stays null.
        dao().insert(new UserLocal());
        FirebaseAuth.getInstance().signOut();
    }

    /** Screens are stopped and destroyed, so their timers stop and cannot take the next test's static flags. */
    @After
    public void closeScreensAndSignOut() {
        // Each screen goes through pause, stop and destroy in lifecycle order, so timers started
        // by a screen end with it.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        FirebaseAuth.getInstance().signOut();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start and resume. Idling the main looper then
        // runs the work those steps posted, so the returned screen has settled.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    private <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    // ---------------------------------------------------------------- helpers

    private static UserLocalDao dao() {
        // Called each time rather than cached, so after the reset it always reaches the current
        // test's database.
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getUserDao();
    }

    private static String newEmail() {
        // Pre-increment: the first address uses 1, the next 2, and so on.
        return "user" + (++accounts) + "." + System.nanoTime() + "@example.com";
    }

    /** A signed-out account in the auth stand-in with, when profile is true, its users/{uid} document; returns its uid. */
    private static String account(String email, String password, boolean banned, boolean profile) {
        // Creating the account also signs it in. That is why getCurrentUser can supply the uid
        // next, and why the method signs out at the end.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        if (profile) {
            UserProfile p = new UserProfile();
            p.setUid(uid);
            p.setName("Ana");
            p.setBanned(banned);
            // The profile is stored under users with the uid as document id. The login and Google
            // tests read the banned flag and the name from there.
            FirebaseFirestore.getInstance().collection("users").document(uid).set(p);
        }
        // Leaves nobody signed in, so the screen under test must log in itself.
        FirebaseAuth.getInstance().signOut();
        return uid;
    }

    private static UserProfile profile(String uid) {
        // Source.SERVER asks for the stored document. getResult does not wait, so the task must
        // already be complete when this runs.
        return FirebaseFirestore.getInstance().collection("users").document(uid).get(Source.SERVER).getResult().toObject(UserProfile.class);
    }

    private LogInActivity login() {
        return start(LogInActivity.class);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        // performClick runs the listener on this thread. Idling afterwards runs what the listener
        // posted, such as view changes and toasts.
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean shown(View root, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String next(Activity a) {
        // Each call takes the recorded intent, so a later call sees the next start or null. Null
        // means the screen opened nothing.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The view of the pager page of the given fragment class. */
    private static View page(FragmentActivity a, Class<?> cls) {
        // The pager adds its pages as fragments of the activity, and the first fragment of the
        // class is returned.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.requireView();
        }
        // A missing page fails the test here instead of giving a null view.
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    private static int pageShown(Activity a) {
        // The index of the page on screen. The sign-up tests expect 0, 1 or 2 as the forms move
        // forward.
        return ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem();
    }

    /**
     * The sign-up and reset screens act on their buttons' flags from their own 100 ms java.util.Timer, which posts
     * to the main looper from its thread: idle the looper until the posted work has happened (bounded wait).
     */
    private static <T> T awaitTimer(Supplier<T> result) {
        // Ten-second bound; after that the test fails instead of looping forever.
        long end = System.currentTimeMillis() + 10000;
        T value;
        // Keeps waiting while the supplier returns null or Boolean.FALSE. This lets one helper
        // wait both for objects, like a dialog or a class name, and for boolean checks. Any other
        // value ends the wait and is returned.
        while ((value = result.get()) == null || Boolean.FALSE.equals(value)) {
            if (System.currentTimeMillis() > end) fail("the screen's timer did not act");
            ShadowLooper.idleMainLooper();
            // Yields so the timer's thread gets a chance to post before the next idle.
            Thread.yield();
        }
        return value;
    }

    /** Clicks the button that raises a dialog flag, waits for the timer to show the list dialog and picks an item. */
    private static void pickFromDialog(View root, int button, int item) {
        // The dialog shown before the click is remembered, so an older dialog is not taken for the
        // new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(root, button);
        AlertDialog dialog = awaitTimer(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // Accepts only a different dialog that is showing; otherwise it returns null, which
            // keeps awaitTimer waiting.
            return latest != before && latest != null && latest.isShowing() ? latest : null;
        });
        // Picks the item at that index as a tap on the list would.
        shadowOf(dialog).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    private static void confirmLatestDialog() {
        // Acts on the most recent alert dialog, so it must be called right after the step that
        // opened the confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The result intent of Google's sign-in screen as GoogleSignIn.getSignedInAccountFromIntent reads it. */
    private static Intent googleResult(String googleId, String email, String name) throws Exception {
        // The same token goes into the account JSON, carrying the Google id, address and name as
        // claims.
        String idToken = idToken(googleId, email, name);
        JSONObject account = new JSONObject().put("id", googleId).put("tokenId", idToken).put("email", email)
                .put("displayName", name).put("expirationTime", "4102444800").put("obfuscatedIdentifier", googleId)
                .put("grantedScopes", new org.json.JSONArray());
        // The library's own reader of a stored account (its JSON form): play-services-auth has no documented builder
        // of an account with an id token.
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab(account.toString()));
    }

    /** A Google id token (JWT) whose claims the auth stand-in reads. */
    private static String idToken(String googleId, String email, String name) throws Exception {
        // The token carries three claims: sub, email and name.
        JSONObject claims = new JSONObject().put("sub", googleId).put("email", email).put("name", name);
        // Three dot-separated JWT parts: a fixed header, the claims as URL-safe Base64 of their
        // UTF-8 JSON, and a fixed signature part.
        return "e30." + Base64.getUrlEncoder().encodeToString(claims.toString().getBytes("UTF-8")) + ".sig";
    }

    private static void signInWithGoogle(String name) throws Exception {
        // A new Google id and address each call, so each call signs in a separate account. The
        // name given here is the one the Google sign-up form shows.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken("g" + System.nanoTime(), newEmail(), name), null));
    }

    private String googleLogIn(LogInActivity a, Intent result) {
        // The click starts sign-in for a result. The test reads that request back instead of
        // opening any real screen.
        a.findViewById(R.id.google_signin).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(a).getNextStartedActivityForResult();
        // The screen must start sign-in with request code 9001. The result below is delivered for
        // that same request.
        assertEquals(9001, signIn.requestCode);
        // Delivers the prepared account as RESULT_OK, as if the user had chosen it.
        shadowOf(a).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        // Returns the class name of the screen the login then opened, or null.
        return next(a);
    }

    // ---------------------------------------------------------------- welcome

    @Test
    public void welcomeGetStartedOpensLogin() {
        WelcomeActivity a = start(WelcomeActivity.class);
        a.findViewById(R.id.get_started_button).performClick();
        // The button must start LogInActivity next.
        assertEquals(LogInActivity.class.getName(), next(a));
    }

    // ---------------------------------------------------------------- log in with e-mail

    @Test
    public void emailLogInSavesTheProfileLocallyAndOpensSync() {
        String email = newEmail();
        // Not banned and with a profile, so this login should succeed.
        String uid = account(email, "secret1", false, true);
        LogInActivity a = login();
        // The fields sit in the activity's content view, so lookups start from
        // android.R.id.content.
        View root = a.findViewById(android.R.id.content);
        type(root, R.id.email, email);
        type(root, R.id.password, "secret1");
        click(root, R.id.log_in_button);

        // Sync must open, this uid must be signed in, and the local row must now carry the
        // profile's uid and name.
        assertEquals(SyncActivity.class.getName(), next(a));
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        UserLocal row = dao().getUser();
        assertEquals(uid, row.getUid());
        assertEquals("Ana", row.getName());
    }

    @Test
    public void emailLogInChecksTheFieldsInOrderAndTheConnection() {
        LogInActivity a = login();
        View root = a.findViewById(android.R.id.content);
        // Both fields empty: the mandatory warning shows.
        click(root, R.id.log_in_button);
        assertTrue(shown(root, R.id.text_login_mandatory));

        // An address without an at sign and a five-character password. Only the address warning
        // may show, so the address is checked before the password length.
        type(root, R.id.email, "ana.example.com");
        type(root, R.id.password, "abcde");
        click(root, R.id.log_in_button);
        assertTrue(shown(root, R.id.text_warn_email_invalidate));
        assertFalse(shown(root, R.id.text_warn_size_pass));

        // With the address fixed, the short password now raises its warning.
        type(root, R.id.email, "ana@example.com");
        click(root, R.id.log_in_button);
        assertTrue(shown(root, R.id.text_warn_size_pass));
        // Advances the main looper's clock three seconds; the length warning must hide itself
        // within that time.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(shown(root, R.id.text_warn_size_pass));

        // Without a network the monitor reports offline: nothing is sent, the warning shows.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the login screen started next sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        String email = newEmail();
        account(email, "secret1", false, true);
        LogInActivity offline = login();
        View offRoot = offline.findViewById(android.R.id.content);
        type(offRoot, R.id.email, email);
        type(offRoot, R.id.password, "secret1");
        click(offRoot, R.id.log_in_button);
        assertTrue(shown(offRoot, R.id.text_login_no_internet));
        // Offline: the no-internet warning shows, nobody is signed in and no screen opens.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(next(offline));
    }

    @Test
    public void emailLogInRefusesAWrongPasswordAndABannedProfile() {
        String email = newEmail();
        account(email, "secret1", false, true);
        LogInActivity a = login();
        View root = a.findViewById(android.R.id.content);
        type(root, R.id.email, email);
        // Wrong password: the failure toast shows and no screen opens.
        type(root, R.id.password, "secret2");
        click(root, R.id.log_in_button);
        assertEquals(a.getString(R.string.auth_failed_en), ShadowToast.getTextOfLatestToast());
        assertNull(next(a));

        String banned = newEmail();
        // Banned profile on the same screen. The credentials are right, but access is refused: the
        // user toast shows, the user ends signed out and the local row's uid stays null.
        account(banned, "secret1", true, true);
        type(root, R.id.email, banned);
        type(root, R.id.password, "secret1");
        click(root, R.id.log_in_button);
        assertEquals(a.getString(R.string.user_access_en), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(next(a));
        assertNull(dao().getUser().getUid());
    }

    // ---------------------------------------------------------------- log in with Google

    @Test
    public void googleLogInOpensSignUpForANewAccountAndSyncOnceItHasAProfile() throws Exception {
        // One sign-in result is used for both logins, so both reach the same Google account.
        Intent result = googleResult("g" + System.nanoTime(), newEmail(), "Ana Google");
        // First login: no profile exists yet, so the screen sends the user to Google sign-up.
        assertEquals(SignInGoogleActivity.class.getName(), googleLogIn(login(), result));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        UserProfile p = new UserProfile();
        p.setUid(uid);
        p.setName("Ana Google");
        // Writes the profile directly, then signs out so the second login starts clean.
        FirebaseFirestore.getInstance().collection("users").document(uid).set(p);
        FirebaseAuth.getInstance().signOut();

        // Now that a profile exists, the same login opens Sync and saves the uid in the local row.
        assertEquals(SyncActivity.class.getName(), googleLogIn(login(), result));
        assertEquals(uid, dao().getUser().getUid());
    }

    // ---------------------------------------------------------------- language and links

    @Test
    public void languageDialogSavesSpanishAndRestartsIntoASpanishLogin() {
        LogInActivity a = login();
        a.findViewById(R.id.language_button).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picks Spanish in the language dialog.
        dialog.findViewById(R.id.choose_es).performClick();
        ShadowLooper.idleMainLooper();

        // The choice is saved in the local row as the enum's ordinal.
        assertEquals(Language.SPANISH.ordinal(), dao().getUser().getLanguage());
        // The app restarts through ProcessPhoenix, and its first restart intent must reopen login.
        Intent phoenix = shadowOf(a).getNextStartedActivity();
        assertEquals(ProcessPhoenix.class.getName(), phoenix.getComponent().getClassName());
        List<Intent> restart = phoenix.getParcelableArrayListExtra("phoenix_restart_intents");
        assertEquals(LogInActivity.class.getName(), restart.get(0).getComponent().getClassName());

        // Starting login with that intent must show the Spanish text on the login button.
        LogInActivity reborn = start(LogInActivity.class, restart.get(0));
        assertEquals(reborn.getString(R.string.action_login_es), ((Button) reborn.findViewById(R.id.log_in_button)).getText().toString());
    }

    @Test
    public void registerAndForgotPasswordLinksOpenTheirScreens() {
        LogInActivity a = login();
        a.findViewById(R.id.register_button).performClick();
        assertEquals(SignInEmailActivity.class.getName(), next(a));
        // A second login screen, so each link's check sees only the intent its own screen started.
        LogInActivity b = login();
        b.findViewById(R.id.forgot_password).performClick();
        assertEquals(ResetPasswordActivity.class.getName(), next(b));
    }

    // ---------------------------------------------------------------- password reset

    @Test
    public void resetPasswordRefusesBadAddressesThenSendsTheEmailAndReturnsToLogin() {
        String email = newEmail();
        // An account without a profile document; the reset only needs the account itself.
        account(email, "secret1", false, false);
        ResetPasswordActivity a = start(ResetPasswordActivity.class);
        // The reset form is a pager page, so its views are reached through its fragment.
        View root = page(a, ResetPasswordActivity.ForgotPasswordFragment.class);
        click(root, R.id.login_button_send);
        // Empty address: text_warn_age_mandatory must show.
        assertTrue(shown(root, R.id.text_warn_age_mandatory));
        type(root, R.id.login_text_email, "not-an-address");
        click(root, R.id.login_button_send);
        assertTrue(shown(root, R.id.text_warn_email_invalidate));
        // An invalid address must not reach the list of sent reset emails.
        assertFalse(FirebaseAuth.sentPasswordResetEmails().contains("not-an-address"));

        type(root, R.id.login_text_email, email);
        click(root, R.id.login_button_send);
        // The screen acts on the send from its timer, so the return to login is awaited.
        assertEquals(LogInActivity.class.getName(), awaitTimer(() -> next(a)));
        assertTrue(FirebaseAuth.sentPasswordResetEmails().contains(email));
        // The toast text must match this fixed English string exactly.
        assertEquals("Verify your email to reset password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetPasswordCancelAsksFirstThenReturnsToLogin() {
        // Started, then recreated once as on rotation. started.get(0) is this screen's controller,
        // and recreate gives the new activity.
        start(ResetPasswordActivity.class);
        // Turned once: the pager restores its own page, and a send from that page leaves the screen working.
        ResetPasswordActivity a = (ResetPasswordActivity) started.get(0).recreate().get();
        View root = page(a, ResetPasswordActivity.ForgotPasswordFragment.class);
        type(root, R.id.login_text_email, newEmail());
        // A send goes first, then the cancel, on the recreated screen.
        click(root, R.id.login_button_send);
        click(root, R.id.login_button_cancel);
        // Cancel first asks for confirmation and leaves the screen in place.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(next(a));
        // Confirming returns to login, again through the timer.
        confirmLatestDialog();
        assertEquals(LogInActivity.class.getName(), awaitTimer(() -> next(a)));
    }

    // ---------------------------------------------------------------- sign up with e-mail

    @Test
    public void emailSignUpCreatesTheAccountProfileAndRowAndOpensSync() {
        SignInEmailActivity a = start(SignInEmailActivity.class);
        View personal = page(a, SignInEmailActivity.PersonalInfoFragment.class);
        type(personal, R.id.login_text_name, "Ana Email");
        type(personal, R.id.login_text_age, "30");
        // Gender item 1 is picked from the dialog the timer opens.
        pickFromDialog(personal, R.id.signin_gender_button, 1);
        click(personal, R.id.login_button_next);
        // Valid name, age and gender move the pager to page 1.
        assertEquals(1, pageShown(a));

        String email = newEmail();
        View credentials = page(a, SignInEmailActivity.CredentialsFragment.class);
        type(credentials, R.id.login_text_email, email);
        type(credentials, R.id.login_text_password, "secret12");
        click(credentials, R.id.login_button_next_b);
        // Valid credentials move the pager to page 2.
        assertEquals(2, pageShown(a));

        View profile = page(a, SignInEmailActivity.ProfileFragment.class);
        // Community item 0; the saved profile below must read "kaqchikel".
        pickFromDialog(profile, R.id.signin_community_button, 0);
        ((CheckBox) profile.findViewById(R.id.checkBoxTerms)).setChecked(true);
        click(profile, R.id.login_button_finish);

        // Finishing is timer-driven, so Sync is awaited. Then the test checks the account, the
        // profile document, the local row and the notify topic.
        assertEquals(SyncActivity.class.getName(), awaitTimer(() -> next(a)));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        UserProfile saved = profile(uid);
        assertEquals("Ana Email", saved.getName());
        assertEquals("kaqchikel", saved.getLearning());
        UserLocal row = dao().getUser();
        assertEquals(uid, row.getUid());
        assertEquals("Ana Email", row.getName());
        // The profile stores the learning language as a name, while the local row stores it as the
        // enum ordinal.
        assertEquals(Language.KAQCHIKEL.ordinal(), row.getLearning());
        assertTrue(FirebaseMessaging.getInstance().subscribedTopics().contains("notify"));
    }

    @Test
    public void emailSignUpPagesRefuseMissingAndOutOfRangeFields() {
        SignInEmailActivity a = start(SignInEmailActivity.class);
        View personal = page(a, SignInEmailActivity.PersonalInfoFragment.class);
        // An empty page shows all three mandatory warnings at once.
        click(personal, R.id.login_button_next);
        assertTrue(shown(personal, R.id.text_warn_age_mandatory));
        assertTrue(shown(personal, R.id.text_warn_name_mandatory));
        assertTrue(shown(personal, R.id.text_warn_gender_mandatory));

        pickFromDialog(personal, R.id.signin_gender_button, 0);
        // A 37-character name and age 91: both warnings show and the pager stays on page 0.
        type(personal, R.id.login_text_name, "A name that is far longer than thirty");
        type(personal, R.id.login_text_age, "91");
        click(personal, R.id.login_button_next);
        assertTrue(shown(personal, R.id.text_warn_age_invalid));
        assertTrue(shown(personal, R.id.text_warn_name_err));
        assertEquals(0, pageShown(a));
        // An eleven-digit age also keeps the pager on page 0.
        type(personal, R.id.login_text_age, "12345678901");
        click(personal, R.id.login_button_next);
        assertEquals(0, pageShown(a));
        type(personal, R.id.login_text_name, "Ana");
        // Age 90 with a short name passes, so 90 is accepted while 91 was refused.
        type(personal, R.id.login_text_age, "90");
        click(personal, R.id.login_button_next);
        assertEquals(1, pageShown(a));

        View credentials = page(a, SignInEmailActivity.CredentialsFragment.class);
        // Empty address and password raise both mandatory warnings.
        click(credentials, R.id.login_button_next_b);
        assertTrue(shown(credentials, R.id.text_warn_email_mandatory));
        assertTrue(shown(credentials, R.id.text_warn_mandatory_pass));
        type(credentials, R.id.login_text_email, "ana.example.com");
        // A six-character password is refused with the seven-character message. The
        // seven-character secret1 below passes.
        type(credentials, R.id.login_text_password, "secret");
        click(credentials, R.id.login_button_next_b);
        assertTrue(shown(credentials, R.id.text_warn_email_invalidate));
        assertTrue(shown(credentials, R.id.text_warn_size_pass));
        assertEquals("The password needs at least 7 characters", ((TextView) credentials.findViewById(R.id.text_warn_size_pass)).getText().toString());
        assertEquals(1, pageShown(a));
        type(credentials, R.id.login_text_email, "ana@example.com");
        type(credentials, R.id.login_text_password, "secret1");
        click(credentials, R.id.login_button_next_b);
        assertEquals(2, pageShown(a));

        // No community chosen and the terms unchecked: the warning shows and nothing is created.
        View profile = page(a, SignInEmailActivity.ProfileFragment.class);
        ((CheckBox) profile.findViewById(R.id.checkBoxTerms)).setChecked(true);
        // Finishing without a chosen community shows text_warn_email, keeps the finish button
        // enabled and creates no account.
        click(profile, R.id.login_button_finish);
        assertTrue(shown(profile, R.id.text_warn_email));
        assertTrue(profile.findViewById(R.id.login_button_finish).isEnabled());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    // ---------------------------------------------------------------- sign up with Google

    @Test
    public void googleSignUpWritesTheProfileAndRowAndOpensSync() throws Exception {
        // The user is signed in with Google before the sign-up screen starts.
        signInWithGoogle("Ana Google");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        SignInGoogleActivity a = start(SignInGoogleActivity.class);
        View form = page(a, SignInGoogleActivity.SignInFormFragment.class);
        // The name field is filled in from the signed-in account's name.
        assertEquals("Ana Google", ((TextView) form.findViewById(R.id.login_text_name)).getText().toString());
        type(form, R.id.login_text_age, "25");
        pickFromDialog(form, R.id.signin_gender_button, 0);
        click(form, R.id.login_button_next);
        assertEquals(1, pageShown(a));

        View finish = page(a, SignInGoogleActivity.SignInFinishFragment.class);
        // Community item 1; the saved profile must read "qanjobal".
        pickFromDialog(finish, R.id.signin_community_button, 1);
        ((CheckBox) finish.findViewById(R.id.checkBoxTerms)).setChecked(true);
        click(finish, R.id.login_button_finish);

        // Sync is awaited. Then the profile, the local row's uid and learning ordinal, and the
        // notify topic are checked.
        assertEquals(SyncActivity.class.getName(), awaitTimer(() -> next(a)));
        UserProfile saved = profile(uid);
        assertEquals("Ana Google", saved.getName());
        assertEquals("qanjobal", saved.getLearning());
        assertEquals(uid, dao().getUser().getUid());
        assertEquals(Language.QANJOBAL.ordinal(), dao().getUser().getLearning());
        assertTrue(FirebaseMessaging.getInstance().subscribedTopics().contains("notify"));
    }

    @Test
    public void googleSignUpCancelSignsOutAndReturnsToLogin() throws Exception {
        signInWithGoogle("Ana");
        SignInGoogleActivity a = start(SignInGoogleActivity.class);
        // Cancel on the form, then confirm the dialog that follows.
        click(page(a, SignInGoogleActivity.SignInFormFragment.class), R.id.login_button_cancel);
        confirmLatestDialog();
        assertEquals(LogInActivity.class.getName(), awaitTimer(() -> next(a)));
        // The cancel signs the Google user out, and login opens.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    // ---------------------------------------------------------------- push notifications

    @Test
    public void aMessageWithANotificationPostsOneThatOpensHome() {
        // Creates the service through its lifecycle so it can post notifications.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle data = new Bundle();
        data.putString("gcm.n.title", "New words");
        data.putString("gcm.n.body", "Module 3 is open");
        // The first message carries a title and body under the gcm.n keys; the second carries no
        // data.
        service.onMessageReceived(new RemoteMessage(data));
        service.onMessageReceived(new RemoteMessage(new Bundle()));

        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        // Only the message with a title and body posts a notification.
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("New words", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Module 3 is open", n.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(n.contentIntent);
        // Tapping the notification must open HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
