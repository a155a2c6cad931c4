/*
 * Runs the home screen's data and onboarding: it reads the stored user row, refreshes its lesson
 * progress, reads the active cards from the Firestore cache and hands them, with two horizontal
 * layout managers and the user, to the BoardListener. initialize must come before reload or any
 * scroll, since it creates the Firebase handles, the layout managers and a timer. The timer polls
 * a preference flag and, when it is set, repaints by rereading the user row and reloading the
 * cards. Losing connection resets the view for users who are neither premium nor testers, and
 * reload fetches the signed-in user's Firestore profile and syncs it locally. A chain of showcase
 * overlays walks through the home buttons one by one in English or Spanish and ends by asking for
 * microphone and storage permissions.
 */
package app.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import callbacks.BoardListener;

import com.github.florent37.tutoshowcase.TutoShowcase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.privedex.okan.R;
import com.privedex.okanengine.database.AppDatabase;
import com.novoda.merlin.Merlin;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.progress.Feedback;
import app.progress.LessonProgress;

import app.locale.Language;
import app.model.UserProfile;
import app.prefs.AppPrefs;
import app.repository.FirestoreSync;
import app.repository.UserLocal;

import app.model.Card;

import com.google.android.gms.tasks.Task;

public class HomeScreen {

    private static final String TAG = "z";
    private final AppDatabase database;
    /**
     * Receives the loaded cards, the finish signal after a profile sync and the reset signal on
     * disconnect.
     */
    BoardListener view;
    private final Activity activity;
    /**
     * Only the forward manager is scrolled here; both are passed to the view with every card load.
     */
    private GridLayoutManager forwardLayoutManager;
    private GridLayoutManager reverseLayoutManager;
    /**
     * Count of active cards from the last successful load.
     */
    private int itemCount;
    private List<Card> modules;
    /**
     * Replaced by a fresh database read on every repaint.
     */
    private UserLocal user;
    private FirebaseAuth auth;
    private FirebaseFirestore firestore;
    /**
     * Created by initialize; RepaintTask cancels it once the activity is destroyed.
     */
    private Timer timer;

    /**
     * The user row is read at once, and initialize calls methods on it, so the row must exist
     * before the screen is set up.
     */
    public HomeScreen(final Activity activity, final BoardListener view) {
        this.activity = activity;
        this.view = view;
        database = AppDatabase.getInstance(activity.getApplicationContext());
        user = database.getUserDao().getUser();
    }

    /**
     * True below Android M, for a null context or array, or an empty array; otherwise false at the
     * first permission not granted.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Each disable method turns off and deactivates the view it receives; they differ only in
     * name.
     */
    private static void disableScoreButton(final View v) {
        v.setEnabled(false);
        v.setActivated(false);
    }

    private static void disableProfileButton(final View v) {
        v.setEnabled(false);
        v.setActivated(false);
    }

    private static void disableSearchButton(final View v) {
        v.setEnabled(false);
        v.setActivated(false);
    }

    private static void disableMoreButton(final View v) {
        v.setEnabled(false);
        v.setActivated(false);
    }

    private static void disableGemsButton(final View v) {
        v.setEnabled(false);
        v.setActivated(false);
    }

    private static void disableShopButton(final View v) {
        v.setEnabled(false);
        v.setActivated(false);
    }

    private static void disableLanguageButton(final View v) {
        v.setEnabled(false);
        v.setActivated(false);
    }

    private static void disableSettingsButton(final View v) {
        v.setEnabled(false);
        v.setActivated(false);
    }

    private static void disableGameButton(final View v) {
        v.setEnabled(false);
        v.setActivated(false);
    }

    private static void disableVocabularyButton(final View v) {
        v.setEnabled(false);
        v.setActivated(false);
    }

    /**
     * Each advanceTo method only forwards to its show method, carrying the Spanish flag to the
     * next step.
     */
    private void advanceToScoreTutorial(boolean es) {
        showScoreTutorial(es);
    }

    private void advanceToAboutUsTutorial(boolean es) {
        showAboutUsTutorial(es);
    }

    private void advanceToSearchTutorial(boolean es) {
        showSearchTutorial(es);
    }

    private void advanceToUnlockTutorial(boolean es) {
        showUnlockTutorial(es);
    }

    private void advanceToStoreTutorial(boolean es) {
        showStoreTutorial(es);
    }

    private void advanceToLanguageTutorial(boolean es) {
        showLangTutorial(es);
    }

    private void advanceToSettingsTutorial(boolean es) {
        showSettingsTutorial(es);
    }

    private void advanceToNavigateTutorial(boolean es) {
        showNavigateTutorial(es);
    }

    private void advanceToGameTutorial(boolean es) {
        showGameTutorial(es);
    }

    /**
     * Each overlay highlights one button with its English or Spanish layout and starts the next
     * step through its listener when it closes; the order is profile, score, about-us, search,
     * unlock, language, settings, navigate, game, store, then the welcome toast.
     */
    protected void showScoreTutorial(boolean es) {
        TutoShowcase.from(activity)
                .setListener(() -> advanceToAboutUsTutorial(es))
                .setContentView(es ? R.layout.tuto_home_score_es : R.layout.tuto_home_score_en)
                .setFitsSystemWindows(true)
                .on(R.id.button_score)
                .addCircle()
                .withBorder()
                .onClick(HomeScreen::disableScoreButton)
                .show();
    }

    /**
     * First step, started by startTutorial.
     */
    protected void showProfileTutorial(boolean es) {
        TutoShowcase.from(activity)
                .setListener(() -> advanceToScoreTutorial(es))
                .setContentView(es ? R.layout.tuto_home_profile_es : R.layout.tuto_home_profile_en)
                .setFitsSystemWindows(true)
                .on(R.id.button_profile)
                .addCircle()
                .withBorder()
                .onClick(HomeScreen::disableProfileButton)
                .show();
    }

    /**
     * The about-us text is shown on the more button.
     */
    protected void showAboutUsTutorial(boolean es) {
        TutoShowcase.from(activity)
                .setListener(() -> advanceToSearchTutorial(es))
                .setContentView(es ? R.layout.tuto_home_about_us_es : R.layout.tuto_home_about_us_en)
                .setFitsSystemWindows(true)
                .on(R.id.button_more)
                .addCircle()
                .withBorder()
                .onClick(HomeScreen::disableMoreButton)
                .show();
    }

    protected void showSearchTutorial(boolean es) {
        TutoShowcase.from(activity)
                .setListener(() -> advanceToUnlockTutorial(es))
                .setContentView(es ? R.layout.tuto_home_search_es : R.layout.tuto_home_search_en)
                .setFitsSystemWindows(true)
                .on(R.id.button_search)
                .addCircle()
                .withBorder()
                .onClick(HomeScreen::disableSearchButton)
                .show();
    }

    /**
     * The unlock text is shown on the gems button.
     */
    protected void showUnlockTutorial(boolean es) {
        TutoShowcase.from(activity)
                .setListener(() -> advanceToLanguageTutorial(es))
                .setContentView(es ? R.layout.tuto_home_unlock_es : R.layout.tuto_home_unlock_en)
                .setFitsSystemWindows(true)
                .on(R.id.button_gems)
                .addCircle()
                .withBorder()
                .onClick(HomeScreen::disableGemsButton)
                .show();
    }

    protected void showLangTutorial(boolean es) {
        TutoShowcase.from(activity)
                .setListener(() -> advanceToSettingsTutorial(es))
                .setContentView(es ? R.layout.tuto_home_lang_es : R.layout.tuto_home_lang_en)
                .setFitsSystemWindows(true)
                .on(R.id.button_language)
                .addCircle()
                .withBorder()
                .onClick(HomeScreen::disableLanguageButton)
                .show();
    }

    protected void showSettingsTutorial(boolean es) {
        TutoShowcase.from(activity)
                .setListener(() -> advanceToNavigateTutorial(es))
                .setContentView(es ? R.layout.tuto_home_settings_es : R.layout.tuto_home_settings_en)
                .setFitsSystemWindows(true)
                .on(R.id.button_settings)
                .addCircle()
                .withBorder()
                .onClick(HomeScreen::disableSettingsButton)
                .show();
    }

    /**
     * No tap handler here: the center swipe button is circled and swipe hints animate on the swipe
     * button, left after 1000 ms and right after 2000 ms.
     */
    protected void showNavigateTutorial(boolean es) {
        TutoShowcase.from(activity)
                .setListener(() -> advanceToGameTutorial(es))
                .setContentView(es ? R.layout.tuto_home_navigate_es : R.layout.tuto_home_navigate_en)
                .setFitsSystemWindows(true)
                .on(R.id.swipe_center_button)
                .addCircle()
                .withBorder()
                .on(R.id.swipe_button)
                .displaySwipableLeft()
                .delayed(1000)
                .animated(true)
                .on(R.id.swipe_button)
                .displaySwipableRight()
                .delayed(2000)
                .animated(true)
                .show();
    }

    /**
     * One overlay circles both the game and vocabulary buttons, each disabling its own view when
     * tapped.
     */
    protected void showGameTutorial(boolean es) {
        TutoShowcase.from(activity)
                .setListener(() -> advanceToStoreTutorial(es))
                .setContentView(es ? R.layout.tuto_home_navigate_buttons_es : R.layout.tuto_home_navigate_buttons_en)
                .setFitsSystemWindows(true)
                .on(R.id.button_game)
                .addCircle()
                .withBorder()
                .onClick(HomeScreen::disableGameButton)
                .on(R.id.button_vocabulary)
                .addCircle()
                .withBorder()
                .onClick(HomeScreen::disableVocabularyButton)
                .show();
    }

    /**
     * Last overlay; closing it shows the welcome toast and asks for permissions.
     */
    protected void showStoreTutorial(boolean es) {
        TutoShowcase.from(activity)
                .setListener(() -> showWelcomeAndRequestPermissions(es))
                .setContentView(es ? R.layout.tuto_home_store_es : R.layout.tuto_home_store_en)
                .setFitsSystemWindows(true)
                .on(R.id.button_shop)
                .addCircle()
                .withBorder()
                .onClick(HomeScreen::disableShopButton)
                .show();
    }

    /**
     * Microphone and storage are requested separately with request codes 0 and 112, under which
     * the results reach the activity's onRequestPermissionsResult.
     */
    private void showWelcomeAndRequestPermissions(boolean es) {
        Toast.makeText(activity, es ? "¡Diviértete!" : "Have a lot of fun!", Toast.LENGTH_LONG).show();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        }

        // Storage is only checked on Android M and later; older versions get neither a request nor
        // the granted toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!hasPermissions(this.activity.getApplicationContext(), PERMISSIONS_STORAGE)) {
                ActivityCompat.requestPermissions(
                        this.activity,
                        PERMISSIONS_STORAGE,
                        112
                );
            } else {
                Toast.makeText(activity, es ? "¡Permisos garantizados!" : "Guaranteed permits!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A failed read only logs, and the view is not called; on success the cards keep the order
     * Firestore returned by position.
     */
    private void onModulesLoaded(final Task task) {
        if (task.isSuccessful()) {
            modules = new ArrayList<>();
            for (com.google.firebase.firestore.DocumentSnapshot document : (com.google.firebase.firestore.QuerySnapshot) task.getResult()) {
                Card module = document.toObject(Card.class);
                // Inactive cards are dropped before counting, so itemCount counts only cards that
                // are shown.
                if (module.isActive()) {
                    modules.add(module);
                }
            }

            itemCount = modules.size();
            // The card count is passed as the position, and scrollToModule compares it with the
            // user's progress.
            scrollToModule(itemCount);
            view.onCardsUpdated(modules, forwardLayoutManager, reverseLayoutManager, user);
        } else {
            Log.e(TAG, "Error getting documents: ", task.getException());
        }
    }

    private static void logConnect() {
        Log.e(TAG, "onConnect");
    }

    /**
     * Premium users and testers keep their screen when the connection drops.
     */
    private void onDisconnect() {
        Log.e(TAG, "### registerDisconnectable()");
        if (!user.isPremium() && !user.isTester()) {
            notifyDisconnected();
        }
    }

    /**
     * Syncs and finishes only when the document maps to a profile whose uid matches the signed-in
     * user, compared ignoring case; a missing document maps to null and nothing happens.
     */
    private void onUserDocumentLoaded(
            final FirebaseUser firebaseUser,
            final com.google.firebase.firestore.DocumentSnapshot userDocumentSnapshot) {

        final UserProfile userProfile = userDocumentSnapshot.toObject(UserProfile.class);
        if (userProfile != null && userProfile.getUid().equalsIgnoreCase(firebaseUser.getUid())) {
            FirestoreSync.syncAll(userProfile, user, activity.getApplicationContext(), database);
            view.onFinish();
        }
    }

    /**
     * Source.CACHE reads only the local Firestore cache, so the cards are those already cached on
     * the device, with no server round trip.
     */
    private void loadModules() {
        firestore.collection("modules")
                .orderBy("position")
                .get(Source.CACHE)
                .addOnCompleteListener(this::onModulesLoaded);
    }

    private void repaintScreen() {
        Log.e(TAG, "REPAINTING SCREEN :D");
        // The row may have changed since (stars from a lesson), so the repaint starts from it.
        user = database.getUserDao().getUser();
        // Here progress comes from LessonProgress for every language, without the fixed value
        // initialize uses for two of them.
        user.setProgress(
                LessonProgress.getProgress(
                        activity.getApplicationContext(),
                        user.getLearning(),
                        user.getUid()));
        // Progress is written back to the row before the cards are reloaded and scrolled against
        // it.
        database.getUserDao().update(user);
        loadModules();
    }

    /**
     * Cards load once straight away; reconnecting only logs, and disconnecting may reset the view.
     */
    private void bindConnectivity(final Merlin connectivity) {
        loadModules();
        connectivity.registerConnectable(HomeScreen::logConnect);
        connectivity.registerDisconnectable(this::onDisconnect);
    }

    private void notifyDisconnected() {
        view.onReset();
    }

    /**
     * Nothing beyond Feedback setup happens without a signed-in user; Source.DEFAULT asks the
     * server and falls back to the cache offline, and only success is handled, so a failed read
     * stays silent.
     */
    private void loadCurrentUser() {
        Feedback.setup(activity.getApplicationContext());
        final FirebaseUser user = auth.getCurrentUser();

        if (user != null) {
            firestore.collection("users")
                    .document(user.getUid())
                    .get(Source.DEFAULT)
                    .addOnSuccessListener(userDocumentSnapshot -> onUserDocumentLoaded(user, userDocumentSnapshot));
        }
    }

    /**
     * es picks the Spanish layouts and messages for every step of the chain.
     */
    public void startTutorial(boolean es) {
        showProfileTutorial(es);
    }

    /**
     * Creates the Firebase handles and layout managers that reload and scrollToModule use, so it
     * has to run first.
     */
    public void initialize(Merlin connectivity) {
        auth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();

        // Firestore refuses new settings once the instance has been used; the exception is ignored
        // so setup goes on with the settings already in force.
        try {
            firestore.setFirestoreSettings(FirestoreSync.firestoreSettings());
        } catch (Exception e) {
        }

        // Q'eqchi' and Itza' use a fixed progress value
        if (user.getLearning() != Language.QEQCHI.ordinal() &&
                user.getLearning() != Language.ITZA.ordinal()
        ) {
            user.setProgress(
                    LessonProgress.getProgress(
                            activity.getApplicationContext(),
                            user.getLearning(),
                            user.getUid()));
        } else {
            user.setProgress(25);
        }
        // The user's recordings are kept under this folder (lessons and the account reset read it).
        user.setPath(activity.getFilesDir().getAbsolutePath());
        database.getUserDao().update(user);

        // The token is logged only as a mask or null, never its value.
        Log.e(TAG, "### token: " + (user.getTokenText() != null ? "***" : null));
        Log.e(TAG, "### name: " + user.getName());
        Log.e(TAG, "### learning: " + user.getLearning());
        Log.e(TAG, "### language: " + user.getLanguage());
        Log.e(TAG, "### progress: " + user.getProgress());
        Log.e(TAG, "### path: " + user.getPath());
        Log.e(TAG, "### uid: " + user.getUid());
        Log.e(TAG, "### stars: " + user.getStars());
        Log.e(TAG, "### isPremium: " + user.isPremium());
        Log.e(TAG, "### isTester: " + user.isTester());


        // One-row horizontal grids; the reverse flag makes the second lay items out from the end.
        forwardLayoutManager = new GridLayoutManager(activity.getApplicationContext(), 1, RecyclerView.HORIZONTAL, false);

        reverseLayoutManager = new GridLayoutManager(activity.getApplicationContext(), 1, RecyclerView.HORIZONTAL, true);

        timer = new Timer();
        RepaintTask repaintTask = new RepaintTask();
        // First check after 50 ms, then every 100 ms on the timer's own background thread; the
        // connectivity hookup then loads the cards.
        timer.schedule(repaintTask, 50L, 100L);
        bindConnectivity(connectivity);
    }

    /**
     * Fetches the signed-in user's profile again.
     */
    public void reload() {
        loadCurrentUser();
    }

    /**
     * With progress 25 and 30 cards, 30 is not below 25, so the row goes to index 24, the 25th
     * card; with 10 cards it goes to index 0. Offset 0 puts that card at the row's start.
     */
    public void scrollToModule(int position) {
        if (position < user.getProgress()) {
            forwardLayoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            forwardLayoutManager.scrollToPositionWithOffset(user.getProgress() - 1, 0);
        }
    }

    // Periodically checks whether a repaint was requested and repaints the screen on the UI thread.
    private class RepaintTask extends TimerTask {

        /**
         * Runs on the timer thread, so the repaint, which touches views and the layout manager, is
         * posted to the UI thread.
         */
        @Override
        public void run() {
            // The checks end with the screen: a destroyed activity stops its timer thread.
            if (activity.isDestroyed()) {
                timer.cancel();
                return;
            }
            // An exception escaping run would stop the timer thread, so errors are printed
            // instead.
            try {
                activity.runOnUiThread(() -> repaintIfNeeded());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * The flag is cleared before the repaint, so one request gives one repaint and a request
         * made during it is seen on a later tick.
         */
        private void repaintIfNeeded() {
            if (AppPrefs.isRepaintScreen(activity.getApplicationContext())) {
                AppPrefs.setRepaintScreen(activity.getApplicationContext(), false);
                Log.e(TAG, "START REPAINT SCREEN :D");
                repaintScreen();
            }
        }
    }
}
