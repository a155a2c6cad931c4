/*
 * Builds the game module selection screen and turns taps on its six module tiles into category
 * selections. onCreateView inflates the layout, switches the activity window to fullscreen, logs a
 * screen view and refreshes the category lists from CategoryFactory. For each tile it then sets
 * the star image and lock tint from saved progress, a label in English or Spanish, and a click
 * handler, and plays a pop-in animation. Each click handler logs a SELECT_CONTENT analytics event.
 * An unlocked category plays a click sound and posts a CategorySelectedEvent on App.eventBus,
 * while a locked one plays an error sound. The code reads static state on App (context, activity,
 * language, targetLanguage, profileName), which must already be set when the view is created.
 */
package app.screens;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import app.core.App;
import app.game2.CategoryFactory;
import app.game2.GameCategory;
import app.locale.Language;
import app.nodes.CategorySelectedEvent;
import app.progress.DeviceUtils;
import app.progress.ExerciseProgress;
import app.progress.Feedback;
import res.LayoutIds;
import res.ViewIds;
import me.grantland.widget.AutofitTextView;

public class SelectionGameModuleFragment extends Fragment {

    /**
     * Doubles as the SCREEN_CLASS value in the screen-view analytics event.
     */
    private static final String TAG = SelectionGameModuleFragment.class.getSimpleName();

    /**
     * A locked category is not logged here and only plays the error sound. Acting on the selection
     * is left to whatever listens for CategorySelectedEvent on the event bus.
     */
    private static void onAnimalsClicked(GameCategory animalCategory, View view) {
        if (animalCategory.unlocked) {
            Bundle analytics = new Bundle();
            // ITEM_ID is the same for every module, so only ITEM_NAME and ITEM_CATEGORY tell the
            // modules apart in the logged events.
            analytics.putString(FirebaseAnalytics.Param.ITEM_ID, "SELECTION_GAME_MODULE_SELECTED");
            analytics.putString(FirebaseAnalytics.Param.ITEM_NAME, "MODULE_ANIMALS");
            analytics.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ANIMALS");
            analytics.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "GAME");
            FirebaseAnalytics.getInstance(App.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analytics);

            Feedback.playClick(view.getContext());
            // The category is the instance captured when the view was built, so `unlocked` is read
            // from that object at click time.
            App.eventBus.post(new CategorySelectedEvent(animalCategory));
        } else {
            Feedback.playError(view.getContext());
        }
    }

    /**
     * Follows the same pattern as the animals handler: log the event and post it only while
     * unlocked, otherwise play the error feedback.
     */
    private static void onGrammarClicked(GameCategory grammarCategory, View view) {
        if (grammarCategory.unlocked) {
            Bundle analytics = new Bundle();
            analytics.putString(FirebaseAnalytics.Param.ITEM_ID, "SELECTION_GAME_MODULE_SELECTED");
            analytics.putString(FirebaseAnalytics.Param.ITEM_NAME, "MODULE_GRAMMAR");
            analytics.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "GRAMMAR");
            analytics.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "GAME");
            FirebaseAnalytics.getInstance(App.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analytics);
            Feedback.playClick(view.getContext());

            App.eventBus.post(new CategorySelectedEvent(grammarCategory));
        } else {
            Feedback.playError(view.getContext());
        }
    }

    /**
     * Follows the same pattern as the animals handler, with NATURE as the logged category.
     */
    private static void onNatureClicked(GameCategory natureCategory, View view) {
        if (natureCategory.unlocked) {
            Bundle analytics = new Bundle();
            analytics.putString(FirebaseAnalytics.Param.ITEM_ID, "SELECTION_GAME_MODULE_SELECTED");
            analytics.putString(FirebaseAnalytics.Param.ITEM_NAME, "MODULE_NATURE");
            analytics.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "NATURE");
            analytics.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "GAME");
            FirebaseAnalytics.getInstance(App.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analytics);
            Feedback.playClick(view.getContext());

            App.eventBus.post(new CategorySelectedEvent(natureCategory));
        } else {
            Feedback.playError(view.getContext());
        }

    }

    /**
     * Follows the same pattern as the animals handler, with WORLD as the logged category.
     */
    private static void onWorldClicked(GameCategory worldCategory, View view) {
        if (worldCategory.unlocked) {
            Bundle analytics = new Bundle();
            analytics.putString(FirebaseAnalytics.Param.ITEM_ID, "SELECTION_GAME_MODULE_SELECTED");
            analytics.putString(FirebaseAnalytics.Param.ITEM_NAME, "MODULE_WORLD");
            analytics.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "WORLD");
            analytics.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "GAME");
            FirebaseAnalytics.getInstance(App.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analytics);
            Feedback.playClick(view.getContext());

            App.eventBus.post(new CategorySelectedEvent(worldCategory));
        } else {
            Feedback.playError(view.getContext());
        }

    }

    /**
     * Follows the same pattern as the animals handler, with PEOPLE as the logged category.
     */
    private static void onPeopleClicked(GameCategory peopleCategory, View view) {
        if (peopleCategory.unlocked) {
            Bundle analytics = new Bundle();
            analytics.putString(FirebaseAnalytics.Param.ITEM_ID, "SELECTION_GAME_MODULE_SELECTED");
            analytics.putString(FirebaseAnalytics.Param.ITEM_NAME, "MODULE_PEOPLE");
            analytics.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "PEOPLE");
            analytics.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "GAME");
            FirebaseAnalytics.getInstance(App.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analytics);
            Feedback.playClick(view.getContext());

            App.eventBus.post(new CategorySelectedEvent(peopleCategory));
        } else {
            Feedback.playError(view.getContext());
        }
    }

    private static void onFoodClicked(GameCategory foodsCategory, View view) {
        // The food selection is logged even while the category is locked
        Bundle analytics = new Bundle();
        analytics.putString(FirebaseAnalytics.Param.ITEM_ID, "SELECTION_GAME_MODULE_SELECTED");
        analytics.putString(FirebaseAnalytics.Param.ITEM_NAME, "MODULE_FOOD");
        analytics.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "FOOD");
        analytics.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "GAME");
        FirebaseAnalytics.getInstance(App.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analytics);

        // Only this check gates navigation, because the analytics event above has already been
        // sent either way.
        if (foodsCategory.unlocked) {

            Feedback.playClick(view.getContext());
            App.eventBus.post(new CategorySelectedEvent(foodsCategory));
        } else {
            Feedback.playError(view.getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // attachToRoot is false, so the fragment machinery attaches the returned view to the
        // parent later.
        View root = LayoutInflater.from(App.context).inflate(LayoutIds.selectionGameModuleFragment, parent, false);

        // setSystemUiVisibility needs API 11 or later, which is why the comparison is strictly
        // greater than GINGERBREAD_MR1 (API 10).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // In immersive mode both system bars are hidden and reappear only briefly after a
            // swipe. Otherwise only the status bar is hidden, and the content is laid out behind
            // it.
            int uiOptions = DeviceUtils.useImmersiveMode()
                    ?
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar
            // The flags go on the activity's decor view, so they affect the whole window, not just
            // this fragment's views.
            App.activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } else {
            // older devices fall back to the fullscreen window flag
            App.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Bundle trackingBundle = new Bundle();
        trackingBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "SELECTION GAME MODULE FRAGMENT");
        trackingBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, TAG);
        // This runs every time the view is created, so a screen view is logged again whenever the
        // fragment rebuilds its view.
        FirebaseAnalytics.getInstance(App.context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, trackingBundle);

        // findViewById returns null for an id missing from the inflated layout, and the lookups
        // below would then throw.
        View people = root.findViewById(ViewIds.peopleModule);
        View food = root.findViewById(ViewIds.foodModule);
        View animals = root.findViewById(ViewIds.animalsModule);
        View nature = root.findViewById(ViewIds.natureModule);
        View grammar = root.findViewById(ViewIds.grammarModule);
        View world = root.findViewById(ViewIds.worldModule);

        // Called before the six getters so that the categories they return, and their unlocked
        // flags, come from the refreshed lists.
        CategoryFactory.refreshCategoryLists();

        GameCategory peopleCategory = CategoryFactory.getPeopleCategory();
        ImageView peopleStars = people.findViewById(ViewIds.peopleStars);
        // The theme string becomes part of a drawable name. For example, "person" with an average
        // of 2 resolves game_theme_person_star_2.
        setStarImage(peopleStars, peopleCategory, "person");

        GameCategory foodCategory = CategoryFactory.getFoodsCategory();
        ImageView foodStars = food.findViewById(ViewIds.foodStars);
        setStarImage(foodStars, foodCategory, "food");

        GameCategory animalCategory = CategoryFactory.getAnimalsCategory();
        ImageView animalsStars = animals.findViewById(ViewIds.animalsStars);
        setStarImage(animalsStars, animalCategory, "animals");

        GameCategory natureCategory = CategoryFactory.getNatureCategory();
        ImageView natureStars = nature.findViewById(ViewIds.natureStars);
        setStarImage(natureStars, natureCategory, "nature");

        GameCategory grammarCategory = CategoryFactory.getGrammarCategory();
        ImageView grammarStars = grammar.findViewById(ViewIds.grammarStars);
        setStarImage(grammarStars, grammarCategory, "grammar");

        GameCategory worldCategory = CategoryFactory.getWorldCategory();
        ImageView worldStars = world.findViewById(ViewIds.worldStars);
        setStarImage(worldStars, worldCategory, "world");

        people.setVisibility(View.VISIBLE);
        // The lambda captures peopleCategory, so the handler uses the object fetched above rather
        // than fetching the category again at click time.
        people.setOnClickListener(view -> onPeopleClicked(peopleCategory, view));
        // Any language value other than the English ordinal falls through to the Spanish text.
        String peopleText = App.language == Language.ENGLISH.ordinal() ? "People" : "Personas";
        AutofitTextView peopleLabel = people.findViewById(ViewIds.peopleLabel);
        peopleLabel.setText(peopleText);

        food.setVisibility(View.VISIBLE);
        food.setOnClickListener(view -> onFoodClicked(foodCategory, view));
        String foodText = App.language == Language.ENGLISH.ordinal() ? "Food" : "Alimento";
        AutofitTextView foodLabel = food.findViewById(ViewIds.foodLabel);
        foodLabel.setText(foodText);

        animals.setVisibility(View.VISIBLE);
        animals.setOnClickListener(view -> onAnimalsClicked(animalCategory, view));
        String animalsString = App.language == Language.ENGLISH.ordinal() ? "Animals" : "Animales";
        AutofitTextView animalsLabel = animals.findViewById(ViewIds.animalsLabel);
        animalsLabel.setText(animalsString);

        nature.setVisibility(View.VISIBLE);
        nature.setOnClickListener(view -> onNatureClicked(natureCategory, view));
        String natureString = App.language == Language.ENGLISH.ordinal() ? "Nature" : "Naturaleza";
        AutofitTextView natureLabel = nature.findViewById(ViewIds.natureLabel);
        natureLabel.setText(natureString);

        grammar.setVisibility(View.VISIBLE);
        grammar.setOnClickListener(view -> onGrammarClicked(grammarCategory, view));
        String grammarString = App.language == Language.ENGLISH.ordinal() ? "Grammar" : "Gram\u00e1tica";
        AutofitTextView grammarLabel = grammar.findViewById(ViewIds.grammarLabel);
        grammarLabel.setText(grammarString);

        world.setVisibility(View.VISIBLE);
        world.setOnClickListener(view -> onWorldClicked(worldCategory, view));
        String worldString = App.language == Language.ENGLISH.ordinal() ? "World" : "Mundo";
        AutofitTextView worldLabel = world.findViewById(ViewIds.worldLabel);
        worldLabel.setText(worldString);

        // All six tiles start their animations together, each growing from half size.
        playPopAnimation(people);
        playPopAnimation(food);
        playPopAnimation(animals);
        playPopAnimation(nature);
        playPopAnimation(grammar);
        playPopAnimation(world);

        return root;
    }

    /**
     * Scales the view from 0.5 to 1.0 on both axes over 300 ms. The DecelerateInterpolator with
     * factor 2 makes it grow fast at first and settle slowly.
     */
    private void playPopAnimation(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);

        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setInterpolator(new DecelerateInterpolator(2));
        // Rendering the view into a hardware layer lets the scale change redraw a cached texture
        // instead of redrawing the view's contents.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animatorSet.start();
    }

    private void setStarImage(ImageView imageView, GameCategory gameCategory, String theme) {
        // Average the stars of the four levels to pick the theme image
        int starCount = 0;
        // Adds up the stars saved for levels 1 to 4 of this category, for the current target
        // language and profile.
        for (int i = 1; i <= 4; i++) {
            starCount += ExerciseProgress.getSelectionStar(gameCategory.id, i, App.targetLanguage, App.profileName, App.context);
        }
        // Integer division rounds down. For example, levels with 2, 3, 1 and 2 stars total 8,
        // giving image 2, and a total below 4 gives 0, which leaves the layout's default image
        // unchanged.
        int imageIndex = starCount / 4;
        if (imageIndex != 0) {
            // Locale.US keeps the number in ASCII digits whatever the device locale is, so the
            // resource name stays predictable.
            String starLevel = String.format(Locale.US, "game_theme_%s_star_%d", theme, imageIndex);
            // The drawable is looked up by name at runtime, and getIdentifier returns 0 when no
            // drawable has that name.
            int resourceId = App.context.getResources().getIdentifier(starLevel, "drawable", App.context.getPackageName());
            imageView.setImageResource(resourceId);
        }
        if (imageView != null) {
            // Locked categories get the filter from DeviceUtils. Unlocked ones have any color
            // filter left on the drawable cleared.
            if (!gameCategory.unlocked) {
                DeviceUtils.applyLockedFilter(imageView);
            } else {
                imageView.getDrawable().clearColorFilter();
            }
        }
    }
}
