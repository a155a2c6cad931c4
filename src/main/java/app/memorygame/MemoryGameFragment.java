/*
 * Builds the memory-game screen: six category cards, each with a star badge drawn from saved
 * progress, a title in English or Spanish, and a click handler. onCreateView does the work in
 * order. It applies fullscreen window flags, logs a screen-view event, calls
 * GameCategories.categorizeModules() and then creates the six categories, and passes each to
 * loadStars and to a click listener. The card views are animated in last. State comes from the
 * static AppState fields (context, activity, eventBus, language, targetLanguage, profileName)
 * rather than from fragment arguments. A tap on an active card is passed on as a
 * ThemeSelectedEvent posted to AppState.eventBus.
 */
package app.memorygame;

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

import app.anim.Animations;
import app.game.GameCategories;
import app.game.GameCategory;
import res.LayoutIds;
import res.ViewIds;
import app.gameevents.ThemeSelectedEvent;
import app.locale.Language;
import app.progress.DeviceUtils;
import app.progress.ExerciseProgress;
import app.progress.Feedback;
import app.state.AppState;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import me.grantland.widget.AutofitTextView;

public class MemoryGameFragment extends Fragment {
	/**
	 * Sent as SCREEN_CLASS in the screen-view event, so it is the bare class name.
	 */
	private static final String TAG = MemoryGameFragment.class.getSimpleName();

	/**
	 * Grows a card from half size to full size on both axes at once, over 300 ms.
	 */
	private void animateScaleIn(View v) {

		ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(v, "scaleX", 0.5f,
				1f);

		ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(v, "scaleY", 0.5f,
				1f);

		AnimatorSet scaleDown = new AnimatorSet();

		scaleDown.setDuration(300);

		scaleDown.playTogether(scaleDownX, scaleDownY);

		// A factor of 2.0 slows the end more sharply than the default of 1.0, so most of the
		// growth happens early.
		scaleDown.setInterpolator(new DecelerateInterpolator(2.0f));
		// A hardware layer lets the scaling render from a cached texture; nothing here sets the
		// layer type back after the animation ends.
		v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		scaleDown.start();
	}

	/**
	 * An inactive category only plays the error sound. An active one logs SELECT_CONTENT, plays a
	 * click and posts a ThemeSelectedEvent for that category. The other five handlers differ only in the
	 * category string. ITEM_NAME stays "MODULE_" plus the ITEM_CATEGORY value.
	 */
	private static void onPeopleClick(GameCategory gameCategory, View view) {
		if (gameCategory.active) {
			Bundle param = new Bundle();
			param.putString(FirebaseAnalytics.Param.ITEM_ID, "MEMORY_GAME_MODULE_SELECTED");
			param.putString(FirebaseAnalytics.Param.ITEM_NAME, "MODULE_" + "PEOPLE");
			param.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "PEOPLE");
			param.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "GAME");
			// Analytics is tied to the shared AppState.context, while the click and error sounds
			// use the tapped view's context.
			FirebaseAnalytics.getInstance(AppState.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param);
			Feedback.playClick(view.getContext());
			// The fragment does not navigate by itself; the tapped category is handed on only
			// through this event.
			AppState.eventBus.post(new ThemeSelectedEvent(gameCategory));
		} else {
			Feedback.playError(view.getContext());
		}
	}

	private static void onFoodClick(GameCategory gameCategory, View view) {
		if (gameCategory.active) {
			Bundle param = new Bundle();
			param.putString(FirebaseAnalytics.Param.ITEM_ID, "MEMORY_GAME_MODULE_SELECTED");
			param.putString(FirebaseAnalytics.Param.ITEM_NAME, "MODULE_" + "FOOD");
			param.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "FOOD");
			param.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "GAME");
			FirebaseAnalytics.getInstance(AppState.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param);
			Feedback.playClick(view.getContext());
			AppState.eventBus.post(new ThemeSelectedEvent(gameCategory));
		} else {
			Feedback.playError(view.getContext());
		}
	}

	private static void onAnimalsClick(GameCategory gameCategory, View view) {
		if (gameCategory.active) {
			Bundle param = new Bundle();
			param.putString(FirebaseAnalytics.Param.ITEM_ID, "MEMORY_GAME_MODULE_SELECTED");
			param.putString(FirebaseAnalytics.Param.ITEM_NAME, "MODULE_" + "ANIMALS");
			param.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ANIMALS");
			param.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "GAME");
			FirebaseAnalytics.getInstance(AppState.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param);
			Feedback.playClick(view.getContext());
			AppState.eventBus.post(new ThemeSelectedEvent(gameCategory));
		} else {
			Feedback.playError(view.getContext());
		}
	}

	private static void onNatureClick(GameCategory gameCategory, View view) {
		if (gameCategory.active) {
			Bundle param = new Bundle();
			param.putString(FirebaseAnalytics.Param.ITEM_ID, "MEMORY_GAME_MODULE_SELECTED");
			param.putString(FirebaseAnalytics.Param.ITEM_NAME, "MODULE_" + "NATURE");
			param.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "NATURE");
			param.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "GAME");
			FirebaseAnalytics.getInstance(AppState.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param);
			Feedback.playClick(view.getContext());
			AppState.eventBus.post(new ThemeSelectedEvent(gameCategory));
		} else {
			Feedback.playError(view.getContext());
		}
	}

	private static void onGrammarClick(GameCategory gameCategory, View view) {
		if (gameCategory.active) {
			Bundle param = new Bundle();
			param.putString(FirebaseAnalytics.Param.ITEM_ID, "MEMORY_GAME_MODULE_SELECTED");
			param.putString(FirebaseAnalytics.Param.ITEM_NAME, "MODULE_" + "GRAMMAR");
			param.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "GRAMMAR");
			param.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "GAME");
			FirebaseAnalytics.getInstance(AppState.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param);
			Feedback.playClick(view.getContext());
			AppState.eventBus.post(new ThemeSelectedEvent(gameCategory));
		} else {
			Feedback.playError(view.getContext());
		}
	}

	private static void onWorldClick(GameCategory gameCategory, View view) {
		if (gameCategory.active) {
			Bundle param = new Bundle();
			param.putString(FirebaseAnalytics.Param.ITEM_ID, "MEMORY_GAME_MODULE_SELECTED");
			param.putString(FirebaseAnalytics.Param.ITEM_NAME, "MODULE_" + "WORLD");
			param.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "WORLD");
			param.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "GAME");
			FirebaseAnalytics.getInstance(AppState.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param);
			Feedback.playClick(view.getContext());
			AppState.eventBus.post(new ThemeSelectedEvent(gameCategory));
		} else {
			Feedback.playError(view.getContext());
		}
	}

	/**
	 * Averages the memory stars of levels 1 to 6 for one category and shows the matching badge
	 * drawable. Inactive categories then pulse, and active ones have their color filter cleared.
	 */
	private void loadStars(ImageView starsImage, GameCategory gameCategory, String suffix) {
		int total = 0;
		// Level numbers are 1-based and inclusive, so exactly six levels are summed for each
		// category.
		for (int index = 1; index <= 6; index++) {
			int stars = ExerciseProgress.getMemoryStar(gameCategory.id, index, AppState.targetLanguage, AppState.profileName, AppState.context);
			total = total + stars;
		}

		// Integer division truncates. Stars of 3, 3, 3, 2, 2 and 1 sum to 14, and 14 / 6 gives 2.
		// Any total below 6 gives 0.
		int starsTotal = total / 6;

		// When the average is 0, the image from the layout is left unchanged.
		if (starsTotal != 0) {
			// Locale.US keeps %d in ASCII digits, so the name matches a drawable name (for example
			// game_theme_person_star_2) whatever the device locale.
			String resource = String.format(Locale.US, "game_theme_%s_star_%d", suffix, starsTotal);
			// The drawable is looked up by name at runtime, and getIdentifier returns 0 when no
			// drawable has that name.
			starsImage.setImageResource(AppState.context.getResources().getIdentifier(resource, "drawable", AppState.context.getPackageName()));
		}

		if (starsImage != null) {
			if (!gameCategory.active) {
				Animations.pulse(starsImage);
			} else {
				// clearColorFilter runs on the current drawable, so the ImageView must already
				// hold one at this point.
				starsImage.getDrawable().clearColorFilter();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup modulesContainer, Bundle savedInstanceState) {
		// Inflates through AppState.context instead of the supplied inflater. attachToRoot is
		// false because the fragment framework attaches the returned view itself.
		final View root = LayoutInflater.from(AppState.context).inflate(
				LayoutIds.memoryGameFragment, modulesContainer, false);

		// API 11 and above use system UI visibility flags; older versions fall back to the
		// window's FLAG_FULLSCREEN.
		if (Build.VERSION.SDK_INT > 10) {
			int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			if (DeviceUtils.useImmersiveMode()) {
				// In immersive mode the navigation bar is hidden too, and IMMERSIVE_STICKY lets
				// the bars reappear briefly on a swipe and then hide again.
				uiOptions = uiOptions | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
			// The flags go on the AppState.activity window, so they affect the whole activity and
			// not only this fragment.
			AppState.activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
		} else {
			AppState.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		Bundle param = new Bundle();
		param.putString(FirebaseAnalytics.Param.SCREEN_NAME, "MEMORY GAME MODULE FRAGMENT");
		param.putString(FirebaseAnalytics.Param.SCREEN_CLASS, TAG);
		FirebaseAnalytics.getInstance(AppState.context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, param);

		// Each card container holds the image and AutofitTextView label that are looked up below
		// by their own ids.
		View peopleBundle = root.findViewById(ViewIds.personCard);
		View foodBundle = root.findViewById(ViewIds.foodCard);
		View animalsBundle = root.findViewById(ViewIds.animalsCard);
		View natureBundle = root.findViewById(ViewIds.natureCard);
		View grammarBundle = root.findViewById(ViewIds.grammarCard);
		View worldBundle = root.findViewById(ViewIds.worldCard);

		// Called once, before any of the six category factories below are used.
		GameCategories.categorizeModules();

		GameCategory peopleModule = GameCategories.createPeopleCategory();
		ImageView peopleImage = peopleBundle.findViewById(ViewIds.personImage);
		// The suffix becomes part of the badge drawable name, so "person" picks
		// game_theme_person_star_N.
		loadStars(peopleImage, peopleModule, "person");

		GameCategory foodModule = GameCategories.createFoodCategory();
		ImageView foodImage = foodBundle.findViewById(ViewIds.foodImage);
		loadStars(foodImage, foodModule, "food");

		GameCategory animalsModule = GameCategories.createAnimalsCategory();
		ImageView animalsImage = animalsBundle.findViewById(ViewIds.animalsImage);
		loadStars(animalsImage, animalsModule, "animals");

		GameCategory natureModule = GameCategories.createNatureCategory();
		ImageView natureImage = natureBundle.findViewById(ViewIds.natureImage);
		loadStars(natureImage, natureModule, "nature");

		GameCategory grammarModule = GameCategories.createGrammarCategory();
		ImageView grammarImage = grammarBundle.findViewById(ViewIds.grammarImage);
		loadStars(grammarImage, grammarModule, "grammar");

		GameCategory worldModule = GameCategories.createWorldCategory();
		ImageView worldImage = worldBundle.findViewById(ViewIds.worldImage);
		loadStars(worldImage, worldModule, "world");

		peopleBundle.setVisibility(View.VISIBLE);
		// The lambda captures this peopleModule instance, so a tap posts the same category object
		// that loadStars read.
		peopleBundle.setOnClickListener(v -> {
			onPeopleClick(peopleModule, v);
		});
		// English titles are shown only when AppState.language equals the English ordinal. Every
		// other value gets the Spanish text.
		String peopleTitle = AppState.language == Language.ENGLISH.ordinal() ? "People" : "Personas";
		AutofitTextView peopleModuleTitle = peopleBundle.findViewById(ViewIds.personLabel);
		peopleModuleTitle.setText(peopleTitle);

		foodBundle.setVisibility(View.VISIBLE);
		foodBundle.setOnClickListener(v -> {
			onFoodClick(foodModule, v);
		});
		String foodTitle = AppState.language == Language.ENGLISH.ordinal() ? "Food" : "Alimento";
		AutofitTextView foodModuleTitle = foodBundle.findViewById(ViewIds.foodLabel);
		foodModuleTitle.setText(foodTitle);

		animalsBundle.setVisibility(View.VISIBLE);
		animalsBundle.setOnClickListener(v -> {
			onAnimalsClick(animalsModule, v);
		});
		String animalsTitle = AppState.language == Language.ENGLISH.ordinal() ? "Animals" : "Animales";
		AutofitTextView animalsModuleTitle = animalsBundle.findViewById(ViewIds.animalsLabel);
		animalsModuleTitle.setText(animalsTitle);

		natureBundle.setVisibility(View.VISIBLE);
		natureBundle.setOnClickListener(v -> {
			onNatureClick(natureModule, v);
		});
		String natureTitle = AppState.language == Language.ENGLISH.ordinal() ? "Nature" : "Naturaleza";
		AutofitTextView natureModuleTitle = natureBundle.findViewById(ViewIds.natureLabel);
		natureModuleTitle.setText(natureTitle);

		grammarBundle.setVisibility(View.VISIBLE);
		grammarBundle.setOnClickListener(v -> {
			onGrammarClick(grammarModule, v);
		});
		String grammarTitle = AppState.language == Language.ENGLISH.ordinal() ? "Grammar" : "Gramática";
		AutofitTextView grammarModuleTitle = grammarBundle.findViewById(ViewIds.grammarLabel);
		grammarModuleTitle.setText(grammarTitle);

		worldBundle.setVisibility(View.VISIBLE);
		worldBundle.setOnClickListener(v -> {
			onWorldClick(worldModule, v);
		});
		String worldTitle = AppState.language == Language.ENGLISH.ordinal() ? "World" : "Mundo";
		AutofitTextView worldModuleTitle = worldBundle.findViewById(ViewIds.worldLabel);
		worldModuleTitle.setText(worldTitle);

		// The scale-in starts only after every card has been made visible, labelled and given its
		// listener.
		animateScaleIn(peopleBundle);
		animateScaleIn(foodBundle);
		animateScaleIn(animalsBundle);
		animateScaleIn(natureBundle);
		animateScaleIn(grammarBundle);

		return root;
	}
}
