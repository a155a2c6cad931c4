// The writing game's first screen: one tile per category with its stars; an unlocked tile posts its category, a locked one is refused.
package app.writing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.privedex.okan.R;

import app.core.App;
import app.game4.Category;
import app.game4.CategoryRepository;
import app.locale.Language;
import app.progress.ExerciseProgress;
import app.progress.Feedback;
import nodes.CategorySelectedEvent;

/**
 * Tiles are rebuilt on each onCreateView, so the stars and lock state shown are those read when
 * the view is created.
 */
public class ThemeFragment extends Fragment {

    private static final String TAG = ThemeFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.writing_theme_fragment, parent, false);

        Bundle trackingBundle = new Bundle();
        trackingBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "WRITING GAME THEME FRAGMENT");
        trackingBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, TAG);
        // One screen-view event is logged per view creation, using App.context rather than the
        // fragment's own context.
        FirebaseAnalytics.getInstance(App.context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, trackingBundle);

        // The buckets are refilled from App.cards before the categories are built.
        CategoryRepository.reloadWords();

        // Each tile gets a category built from the refreshed buckets, plus its English and Spanish
        // labels; each view id pairs one layout tile with one builder.
        setupTile(root.findViewById(R.id.writing_theme_person), CategoryRepository.buildPerson(), "People", "Personas");
        setupTile(root.findViewById(R.id.writing_theme_food), CategoryRepository.buildFoods(), "Food", "Alimento");
        setupTile(root.findViewById(R.id.writing_theme_animals), CategoryRepository.buildAnimals(), "Animals", "Animales");
        setupTile(root.findViewById(R.id.writing_theme_nature), CategoryRepository.buildNature(), "Nature", "Naturaleza");
        setupTile(root.findViewById(R.id.writing_theme_grammar), CategoryRepository.buildGrammar(), "Grammar", "Gram\u00e1tica");
        setupTile(root.findViewById(R.id.writing_theme_world), CategoryRepository.buildWorld(), "World", "Mundo");
        return root;
    }

    /**
     * Label in the interface language, the stars of the category's six levels, and the locked
     * look for a locked category.
     */
    private void setupTile(View tile, Category category, String english, String spanish) {
        TextView label = tile.findViewById(R.id.theme_label);
        // Spanish is shown only when App.language equals SPANISH's ordinal; any other value falls
        // back to English.
        label.setText(App.language == Language.SPANISH.ordinal() ? spanish : english);

        int stars = 0;
        // Sums the stars of levels 1 to 6. The text reads out of 18, three per level; for example,
        // stars 3, 2, 0, 0, 0, 0 show "5/18".
        for (int level = 1; level <= 6; level++) {
            stars += ExerciseProgress.getWritingStar(category.id, level, App.targetLanguage, App.profileName, App.context);
        }
        TextView starsText = tile.findViewById(R.id.theme_stars);
        starsText.setText(stars + "/18");

        // Only a locked category changes the background. Since the tile is inflated fresh each
        // time, an unlocked tile keeps the layout's background and needs no reset.
        if (!category.unlocked) {
            tile.setBackgroundResource(R.drawable.writing_theme_tile_locked);
        }
        // The listener captures this Category object, so the click checks the unlocked flag of the
        // category built here.
        tile.setOnClickListener(view -> onThemeClicked(category, view));
    }

    private static void onThemeClicked(Category category, View view) {
        // Unlocked path: analytics, click sound, then CategorySelectedEvent carrying the whole
        // category to the bus subscribers.
        if (category.unlocked) {
            Bundle analytics = new Bundle();
            analytics.putString(FirebaseAnalytics.Param.ITEM_ID, "WRITING_GAME_MODULE_SELECTED");
            analytics.putString(FirebaseAnalytics.Param.ITEM_NAME, "MODULE_" + category.name.toUpperCase());
            analytics.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "GAME");
            FirebaseAnalytics.getInstance(App.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analytics);
            Feedback.playClick(view.getContext());
            App.eventBus.post(new CategorySelectedEvent(category));
        } else {
            // A locked category only plays the error sound; nothing is posted and no analytics are
            // logged.
            Feedback.playError(view.getContext());
        }
    }
}
