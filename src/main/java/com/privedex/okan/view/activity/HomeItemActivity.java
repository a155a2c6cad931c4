/*
 * Shows the words of one vocabulary module as a scrolling list, with a rotating placeholder shown
 * while the words load. onCreate reads the module id, title and accent color from AppPrefs and the
 * language from the user record, styles the title bar, starts the placeholder animation, then
 * queries the Firestore cache. onWordsLoaded keeps the active cards, builds the adapter and, 600
 * ms later, showList swaps the placeholder for the list. Both leaving with back and destroying the
 * screen run resetFirstRunFlags.
 */
package com.privedex.okan.view.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.privedex.okan.R;
import com.privedex.okan.adapter.HomeWordAdapter;
import com.privedex.okanengine.database.AppDatabase;
import com.privedex.swipewindow.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import app.progress.DeviceUtils;
import app.model.Card;
import app.prefs.AppPrefs;
import app.repository.FirestoreSync;

import me.grantland.widget.AutofitTextView;

public class HomeItemActivity extends BaseActivity {

    private SwipeBackLayout swipeBackLayout;
    /**
     * The default accent is replaced in onCreate by the color saved in AppPrefs; the value must be
     * a string that Color.parseColor accepts, because the title background is set from it.
     */
    private String accentColor = "#ff2a72";
    private FirebaseFirestore firestore;
    private HomeWordAdapter adapter;
    private ObjectAnimator shimmerAnimator;
    private RecyclerView recyclerView;
    private AppDatabase database;
    private int languageId;
    private int moduleId;
    private FirebaseAnalytics analytics;
    private static final String TAG = HomeItemActivity.class.getSimpleName();

    /* Lister for load words */
    private void onWordsLoaded(Task<QuerySnapshot> task) {
        // Keeps only the cards whose isActive is true, in the query's position order, and shows
        // them in a one-column vertical grid. On failure only a debug log is written, so the
        // placeholder keeps turning and the list stays hidden.
        if (task.isSuccessful()) {
            List<Card> cards = new ArrayList<>();
            for (QueryDocumentSnapshot document : task.getResult()) {
                Card card = document.toObject(Card.class);
                if (card.isActive()) {
                    cards.add(card);
                }
            }
            adapter = new HomeWordAdapter(cards, getApplicationContext(), languageId, accentColor);
            GridLayoutManager gridLayoutManager =
                    new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
            showListDelayed();
        } else {
            Log.d(TAG, "Error getting documents: ", task.getException());
        }
    }

    /* button on click back on home item activity */
    private void onBackClick(View view) {
        // Calls the base back handling directly, bypassing this class's onBackPressed, so
        // resetFirstRunFlags runs only later, from onDestroy.
        super.onBackPressed();
    }

    private void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        findViewById(R.id.shimmer).setVisibility(View.GONE);
        // Pauses rather than cancels the animator; onDestroy cancels it.
        shimmerAnimator.pause();
    }

    private void loadWords() {
        // Reads only from the local Firestore cache, not the server, picking the words whose
        // idModule equals moduleId, sorted by position; the result goes to onWordsLoaded.
        firestore.collection("words")
                .whereEqualTo("idModule", moduleId)
                .orderBy("position")
                .get(Source.CACHE)
                .addOnCompleteListener(this::onWordsLoaded);
    }

    private void logScreenView() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "LIST ITEMS VOCABULARY");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, TAG);
        if (analytics != null) {
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        }
    }

    private void showListDelayed() {
        // Posts showList to the main thread to run 600 ms later, so the placeholder stays up for a
        // short time even when the cache answers at once.
        new Handler(Looper.getMainLooper()).postDelayed(this::showList, 600);
    }

    private void resetFirstRunFlags() {
        // Turns a pending confirm-repaint flag into a repaint flag. This runs on back and again on
        // destroy; the second call finds the confirm flag already false and changes nothing.
        boolean confirmingExit = AppPrefs.isConfirmRepaintScreen(getApplicationContext());
        if (confirmingExit) {
            AppPrefs.setConfirmRepaintScreen(getApplicationContext(), false);
            AppPrefs.setRepaintScreen(getApplicationContext(), true);
        }
    }

    @Override
    public void onBackPressed() {
        resetFirstRunFlags();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_item);
        // Applies the full-screen system UI flags at once instead of waiting for focus.
        onWindowFocusChanged(true);

        analytics = FirebaseAnalytics.getInstance(this);

        firestore = FirebaseFirestore.getInstance();
        try {
            // Firestore settings can be changed only before the instance is first used, so a later
            // launch of this screen throws here; the exception is ignored and the earlier settings
            // stay in force.
            firestore.setFirestoreSettings(FirestoreSync.firestoreSettings());
        } catch (Exception ignored) {}

        // The module id, title and color come from preferences, so they must be saved before this
        // screen starts.
        moduleId = AppPrefs.getPositionModule(getApplicationContext());
        String moduleName = AppPrefs.getTitle(getApplicationContext());
        accentColor = AppPrefs.getColor(getApplicationContext());
        AppPrefs.getProgressCurrentModule(getApplicationContext());

        database = AppDatabase.getInstance(this);
        languageId = database.getUserDao().getUser().getLanguage();
        database.getUserDao().getUser().refresh();


        swipeBackLayout = getSwipeBackLayout();
        // Swiping in from the left or right edge closes the screen.
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT | SwipeBackLayout.EDGE_RIGHT);
        swipeBackLayout.setEdgeSize(100);
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
            }

            @Override
            public void onScrollOverThreshold() {
            }
        });

        AutofitTextView textView = findViewById(R.id.home_item_title_text);
        RelativeLayout relativeLayout = findViewById(R.id.home_item_title_background);
        textView.setText(moduleName);
        // Color.parseColor throws IllegalArgumentException if the stored color string is
        // malformed.
        relativeLayout.setBackgroundColor(Color.parseColor(accentColor));

        // play animation for waiting from word list
        ImageView imageView = findViewById(R.id.shimmer_img);
        // Rotates the placeholder from 0 to 360 degrees over 1400 ms, reversing each time, so it
        // swings back and forth until showList pauses it or the screen is destroyed.
        shimmerAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        shimmerAnimator.setDuration(1400L);
        shimmerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        shimmerAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        shimmerAnimator.start();

        recyclerView = findViewById(R.id.menu_principal_item);
        // The query starts only after the list view and the animator exist, because onWordsLoaded
        // uses recyclerView and showList pauses shimmerAnimator.
        loadWords();
        findViewById(R.id.button_back_items).setOnClickListener(this::onBackClick);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also resets the flags when the screen closes without the back key.
        resetFirstRunFlags();
        try {
            shimmerAnimator.cancel();
            analytics = null;
        } catch (Exception ex) {
            ex.toString();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logScreenView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies immersive or plain full-screen flags whenever the window regains focus,
        // because the system can clear them.
        if (hasFocus) {
            int uiOptions;
            if (DeviceUtils.useImmersiveMode()) {
                uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            } else {
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }
}
