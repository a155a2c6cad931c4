/*
 * Shows a searchable list of word cards. onCreate reads the user's language code from the local
 * database, then queries the Firestore cache for all words ordered by position, and loadResults
 * keeps the active ones in words. Typed text, a submitted query and a spoken phrase all go through
 * filterResults. It rebuilds the shared static NotificationState.pending list, toggles the
 * not-found layout and swaps in a fresh HomeWordAdapter. The language code picks the prompt, error
 * and label texts, and full-screen flags are reapplied whenever the window or the search field
 * loses and regains focus.
 */
package com.privedex.okan.view.activity;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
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
import java.util.Locale;
import java.util.Objects;

import app.locale.Language;
import app.locale.OptionKey;
import app.prefs.AppPrefs;
import app.progress.DeviceUtils;
import app.repository.FirestoreSync;
import app.repository.NotificationState;

import base.BaseActivity;

import me.grantland.widget.AutofitTextView;

import app.model.Card;

public class SearchActivity extends BaseActivity {

    private static final String TAG = HomeActivity.class.getSimpleName();
    private AutofitTextView titleText, notFoundText;
    private SwipeBackLayout swipeLayout;
    private RecyclerView resultsView;
    private SearchView searchView;
    private AppDatabase database;
    private FirebaseAnalytics analytics;
    /**
     * Holds the active cards from the last successful cache query. It stays null until loadResults
     * succeeds, which is why filterResults checks it first.
     */
    private List<Card> words;
    private boolean closing = false;
    private FirebaseFirestore firestore;
    private LinearLayout notFoundLayout;
    /**
     * Language code of the stored user. It is compared with 1, 2 and 3 for speech texts and with
     * Language.SPANISH.ordinal() for the labels.
     */
    private int language;

    /**
     * Codes 1, 2 and 3 each pick their own prompt string resource. Any other code returns early
     * and leaves the intent without a prompt.
     */
    private void putSpeechPrompt(Intent intent) {

        String speech = null;
        if (language == 1)
            speech = getResources().getString(R.string.info_speech);

        else if (language == 2)
            speech = getResources().getString(R.string.info_speech_en);

        else if (language == 3)
            speech = getResources().getString(R.string.info_speech_ru);

        else
            return;

        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, speech);
    }

    /**
     * Runs when the cache query completes. On success it resets the shared result list, copies
     * every active card into words and sets up a one-column vertical grid. The adapter is bound to
     * the freshly emptied shared list, so nothing is listed until a filter fills it. A failed task
     * is only logged, and words keeps its old value.
     */
    private void loadResults(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            NotificationState.pending = new ArrayList<>();
            words = new ArrayList<>();

            for (QueryDocumentSnapshot document : task.getResult()) {
                Card card = document.toObject(Card.class);
                if (card.isActive()) {
                    words.add(card);
                }
            }

            resultsView = findViewById(R.id.search_result);
            GridLayoutManager libraryLayoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
            resultsView.setLayoutManager(libraryLayoutManager);
            // Create a word adapter that takes a list of words as input
            HomeWordAdapter wordAdapter = new HomeWordAdapter(NotificationState.pending, getApplicationContext(), language, "#1de8d0");
            // Set the adapter on the RecyclerView so the list can be populated in the user interface
            resultsView.setAdapter(wordAdapter);


        } else {
            Log.d(TAG, "Error getting documents: ", task.getException());

        }
    }

    private void handleNavigationBack(View view) {
        SearchActivity.this.onBackPressed();
    }

    /**
     * When the search field loses focus, for example after a submit clears it, the full-screen
     * flags are reapplied through onWindowFocusChanged(true).
     */
    private void onSearchFocusChanged(View view, boolean hasFocus) {

        if (!hasFocus) {
            Log.e("COLAPSED", "SEARCH VIEW");
            onWindowFocusChanged(true);
        }
    }

    /**
     * Reads the words collection sorted by position from the local Firestore cache only, without
     * contacting the server, and hands the finished task to loadResults.
     */
    private void queryWords() {
        firestore.collection("words")
                .orderBy("position")
                .get(Source.CACHE)
                .addOnCompleteListener(task -> loadResults(task));
    }

    /**
     * The null check matters because onDestroy sets analytics to null.
     */
    private void logScreenView() {
        Bundle params = new Bundle();
        params.putString("screen_name", "SEARCH");
        params.putString("screen_class", TAG);
        if (analytics != null) {
            analytics.logEvent("screen_view", params);
        }
    }

    /**
     * Launches the system speech recognizer with the free-form model and the device locale, and
     * the answer comes back in onActivityResult under request code 100. If no app can handle the
     * intent, the language-specific error toast is shown instead.
     */
    private void startVoiceSearch() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        putSpeechPrompt(intent);

        try {
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException a) {
            showVoiceError();
        }
    }

    /********************************************************************
     * Filtering
     *******************************************************************/
    private void filterResults(String query) {
        // Nothing to filter until the cache query has loaded the words.
        if (words == null) return;

        // The shared list is rebuilt from scratch on every call. A card matches when its text in
        // the current language contains the query case-sensitively, or equals it ignoring case.
        // For the phrase Casa, the query as matches, cas does not, and casa matches through the
        // second test.
        NotificationState.pending = new ArrayList<>();
        for (Card word : words) {
            String phrase = DeviceUtils.getLocalizedText(word.getTexts(), language);
            if (phrase.contains(query) || phrase.equalsIgnoreCase(query)) {
                NotificationState.pending.add(word);
            }
        }
        // The not-found layout is shown only when no card matched.
        if (NotificationState.pending.size() > 0) {
            notFoundLayout.setVisibility(View.GONE);
        } else {
            notFoundLayout.setVisibility(View.VISIBLE);
        }
        // Stores position 0, the match count as text and the list colour in preferences, so three
        // matches store SIZE as "3".
        AppPrefs.setPreference(getApplicationContext(), OptionKey.POSITION_MODULE, Integer.toString(0));
        AppPrefs.setPreference(getApplicationContext(), OptionKey.SIZE, Integer.toString(NotificationState.pending.size()));
        AppPrefs.setPreference(getApplicationContext(), OptionKey.COLOR, "#1de8d0");
        // Create a word adapter that takes a list of words as input
        HomeWordAdapter wordAdapter = new HomeWordAdapter(NotificationState.pending, getApplicationContext(), language, "#1de8d0");
        // Set the adapter on the RecyclerView so the list can be populated in the user interface
        resultsView.setAdapter(wordAdapter);
        if (NotificationState.pending.size() == 1) {
            Intent cardIntent = new Intent(getApplicationContext(), PagerActivity.class);
        } else if (NotificationState.pending.size() > 1) {
            Intent cardIntent = new Intent(getApplicationContext(), HomeItemActivity.class);
        }
    }

    /**
     * Codes 1, 2 and 3 show their own error string, and any other code shows nothing.
     */
    private void showVoiceError() {

        String toast = null;
        if (language == 1)
            toast = getResources().getString(R.string.err_speech);

        else if (language == 2)
            toast = getResources().getString(R.string.err_speech_en);

        else if (language == 3)
            toast = getResources().getString(R.string.err_speech_ru);

        else
            return;

        DeviceUtils.showToast(this, toast);
    }

    /*********************************************************************
     * Activity
     ********************************************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one startVoiceSearch uses. A cancelled result or missing data is
        // ignored, and only the first recognized phrase is searched.
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(
                            RecognizerIntent.EXTRA_RESULTS);
                    String voiceInText = result.get(0);
                    Log.e("  VOICE SEARCH", voiceInText);
                    filterResults(voiceInText);
                }
                break;
        }
    }

    /**
     * Empties the shared static result list before finishing, so it does not keep this search's
     * matches after the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (NotificationState.pending != null)
            NotificationState.pending.clear();
        finish();
        if (closing) closing = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Applies the full-screen flags at once rather than waiting for the first focus callback.
        onWindowFocusChanged(true);
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        /*********************************************************
         * Swipe Back
         *********************************************************/
        swipeLayout = this.getSwipeBackLayout();
        // Allows swipe-to-close from both the left and the right edge; the listener below reacts
        // to none of its events.
        swipeLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT | SwipeBackLayout.EDGE_RIGHT);
        swipeLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onStateChanged(int state) {

            }

            @Override
            public void onEdgeDrag(int edgeFlag, float fraction) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
        /*****************************************************
         *  Firestore
         *******************************************************/
        firestore = FirebaseFirestore.getInstance();
        try {
            // Firestore rejects new settings once the instance has been used, as can happen when
            // this screen is created again. The exception is dropped and the existing settings
            // stay in force.
            firestore.setFirestoreSettings(FirestoreSync.firestoreSettings());
        } catch (Exception e) {
        }
        database = AppDatabase.getInstance(this);
        //get system service
        Vibrator myVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The language must be read before the labels and the query below, since both depend on
        // it.
        language = database.getUserDao().getUser().getLanguage();
        database.getUserDao().getUser().refresh();
        /*****************************************************
         *  Toolbar
         *******************************************************/
        Toolbar toolbar = findViewById(R.id.home_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        /*****************************************************
         *  Navigation
         ***************************************************/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Up navigation runs the same path as the back button, including clearing the shared
        // results.
        toolbar.setNavigationOnClickListener((final View v) -> SearchActivity.this.handleNavigationBack(v));

        titleText = findViewById(R.id.title_search);
        notFoundText = findViewById(R.id.not_found_text);
        notFoundLayout = findViewById(R.id.not_found_item);

        // Spanish gets Spanish labels, and every other code falls back to English.
        if (language == Language.SPANISH.ordinal()) {
            notFoundText.setText("Sin resultados");
            titleText.setText("Búsqueda");
        } else {
            notFoundText.setText("Not found");
            titleText.setText("Search");
        }

        queryWords();

    }

    /**
     * Builds the search action view already expanded and focused, with its hint in the user's
     * language. It wires text and submit events to filterResults and watches focus so full screen
     * can be restored.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // Associate searchable configuration with the SearchView
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.onActionViewExpanded();
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(true);
        searchView.requestFocusFromTouch();
        TextView searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setHint(language == Language.SPANISH.ordinal() ? "Buscar" : "Search");
        // requireNonNull makes a missing search service fail here with a NullPointerException.
        searchView.setSearchableInfo(
                Objects.requireNonNull(searchManager).getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setIconifiedByDefault(true);
        searchView.onActionViewExpanded();
        searchView.requestFocus();
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();

        // Expanding the item focuses its view and toggles the soft keyboard. Returning true in
        // both callbacks lets the expand and collapse go ahead.
        menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Do something when action item expands
                item.getActionView().requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                return true; // Return true to expand action view
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;  // Return true to collapse action view
            }
        });

        // Configure the search info and add any event listeners...
        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                // Submitting filters the list, logs a SEARCH analytics event with the term and
                // then drops focus from the field. Dropping focus fires the focus listener, which
                // restores full screen, and returning true marks the submit as handled.
                @Override
                public boolean onQueryTextSubmit(String query) {
                    filterResults(query);

                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, "SEARCH WORD");
                    params.putString(FirebaseAnalytics.Param.SEARCH_TERM, query);
                    if (analytics != null) {
                        analytics.logEvent(FirebaseAnalytics.Event.SEARCH, params);
                    }
                    Log.e(TAG, "SEARCH_WORD: " + query);
                    searchView.clearFocus();
                    return true;
                }

                // Filters on every non-empty change, so clearing the field leaves the previous
                // results in place. Returning false leaves default handling to the SearchView.
                @Override
                public boolean onQueryTextChange(String query) {
                    if (query.length() > 0) {
                        filterResults(query);
                        Log.e("TEXT TYPED: ", query);
                    }
                    return false;
                }


            });

            searchView.setOnQueryTextFocusChangeListener((View v, boolean hasFocus) -> SearchActivity.this.onSearchFocusChanged(v, hasFocus));
        }


        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            analytics = null;
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * The item with id action_settings starts voice search. The search item is consumed without
     * further action, because its action view handles input.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startVoiceSearch();
            return true;
        }
        if (id == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        logScreenView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * With focus, hides the status bar and lets content lay out behind it. When immersive mode is
     * on, it also hides the navigation bar with sticky immersive behaviour and a stable layout.
     * Losing focus changes nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (DeviceUtils.useImmersiveMode()) {
                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }
}
