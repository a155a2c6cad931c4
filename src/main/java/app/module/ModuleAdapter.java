/*
 * Feeds vocabulary module cards into a grid RecyclerView. Each card shows its image, a title in
 * the user's language, a subtitle in the learning language, three star slots and unlocked or
 * locked styling. A tap on an unlocked module saves its position, downloads its audio, bounces the
 * image and, one second later, writes the module's details to AppPrefs and calls
 * itemListener.openHomeItems(). A tap on a locked module plays the error sound and vibrates. The
 * vibrator used by the click path is fetched in onBindViewHolder, so binding precedes any tap.
 */
package app.module;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.anim.Animations;
import interpolator.SpringInterpolator;
import app.model.Card;
import app.ids.AdapterLayoutIds;
import app.ids.AnimationIds;
import app.ids.ColorIds;
import app.ids.DrawableIds;
import slidemenu.SlideMenu;
import app.locale.Language;
import app.locale.OptionKey;
import app.prefs.AppPrefs;
import app.progress.DeviceUtils;
import app.progress.Feedback;
import app.progress.LessonProgress;
import app.repository.UserLocal;
import app.state.AppState;
import app.storage.MediaDownloader;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import app.ids.StringIds;

/**
 * Module at position p is unlocked while user.getProgress() > p. A progress of 3 unlocks
 * positions 0 to 2.
 */
public class ModuleAdapter extends RecyclerView.Adapter<ModuleItemViewHolder> {
	/**
	 * Prefix for the console line printed by scrollTo.
	 */
	private static final String tag = "i";
	private List<Card> modules;
	private UserLocal user;
	private Context context;
	private GridLayoutManager layoutManager;
	private Vibrator vibrator;
	private SlideMenu.ItemListener itemListener;

	public ModuleAdapter(Context context, GridLayoutManager mLayoutManager, SlideMenu.ItemListener itemListener, List<Card> modules, UserLocal user) {
		this.modules = modules;
		this.user = user;
		this.context = context;
		this.itemListener = itemListener;
		this.layoutManager = mLayoutManager;
	}

	private void bounce(ModuleItemViewHolder holder) {
		Animation animation = AnimationUtils.loadAnimation(context, AnimationIds.bounce);
		SpringInterpolator interpolator = new SpringInterpolator(0.2, 20);
		animation.setInterpolator(interpolator);
		holder.image.startAnimation(animation);
	}

	/**
	 * Fills stars from left to right. Values other than 0, 1 and 2, such as 3 or 7, fill all three
	 * slots.
	 */
	private static void updateStars(ImageView star1, ImageView star2, ImageView star3, Context context, int stars) {
		// Both star drawables are looked up by name on every call.
		Drawable filled = context.getResources().getDrawable(context.getResources().getIdentifier("okan_home_star_on", "drawable", context.getPackageName()));
		Drawable empty = context.getResources().getDrawable(context.getResources().getIdentifier("okan_home_star_off", "drawable", context.getPackageName()));
		if (stars == 0) {
			star1.setImageDrawable(empty);
			star2.setImageDrawable(empty);
			star3.setImageDrawable(empty);
		} else if (stars == 1) {
			star1.setImageDrawable(filled);
			star2.setImageDrawable(empty);
			star3.setImageDrawable(empty);
		} else if (stars == 2) {
			star1.setImageDrawable(filled);
			star2.setImageDrawable(filled);
			star3.setImageDrawable(empty);
		} else {
			star1.setImageDrawable(filled);
			star2.setImageDrawable(filled);
			star3.setImageDrawable(filled);
		}
	}

	private void scrollTo(int position) {
		System.out.println(tag + " goToPosition: " + position);
		// An offset of 0 puts the tapped item at the top edge of the grid.
		layoutManager.scrollToPositionWithOffset(position, 0);
	}

	private static void enableButton(ModuleItemViewHolder holder) {
		holder.image.setEnabled(true);
	}

	private void openModule(Card card) {
		int moduleId = card.getIdModule();
		int moduleSize = card.getSize();

		// Only modules with an id above 0 and at least one item open. Others show a "not
		// available" message instead.
		if (moduleId > 0 && moduleSize >= 1) {
			AppPrefs.setPreference(context, OptionKey.PROGRESS_CURRENT_MODULE, Integer.toString(user.getProgress()));
			AppPrefs.setPreference(context, OptionKey.SIZE, Integer.toString(moduleSize));
			AppPrefs.setPreference(context, OptionKey.COLOR, card.getColor());
			AppPrefs.setPreference(context, OptionKey.IMAGE_MODULE, card.getImage());

			// Reads list index moduleId, which is the following card when ids run one above list
			// positions (id 3 at index 2 reads index 3). The bounds check skips IMAGE_NEXT when no
			// card sits at that index.
			if (moduleId < modules.size()) {
				Card nextModule = modules.get(moduleId);
				AppPrefs.setPreference(context, OptionKey.IMAGE_NEXT, nextModule.getImage());
			}

			String eng = DeviceUtils.getLocalizedText(card.getTexts(),
					Language.ENGLISH.ordinal());
			// Analytics always names the module by its English text in upper case, while the TITLE
			// preference stores the text in the user's language.
			String title = eng.toUpperCase();
			AppPrefs.setPreference(context, OptionKey.TITLE, DeviceUtils.getLocalizedText(card.getTexts(), user.getLanguage()));

			Bundle param = new Bundle();
			param.putString(FirebaseAnalytics.Param.ITEM_ID, "MODULE_" + card.getIdModule());
			param.putString(FirebaseAnalytics.Param.ITEM_NAME, title);
			param.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, title);
			param.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "VOCABULARY");
			FirebaseAnalytics.getInstance(AppState.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param);
			itemListener.openHomeItems();
		} else {
			String message = "";
			if (user.getLanguage() == Language.SPANISH.ordinal()) {
				message = context.getResources().getString(StringIds.messageSpanish);
			} else if (user.getLanguage() == Language.ENGLISH.ordinal()) {
				message = context.getResources().getString(StringIds.messageEnglish);
			} else if (user.getLanguage() == Language.RUSSIAN.ordinal()) {
				message = context.getResources().getString(StringIds.messageRussian);
			} else {
				// A language other than Spanish, English or Russian returns without showing any
				// toast.
				return;
			}
			DeviceUtils.showToast(context, message);
		}
	}

	private void onModuleClick(int position, Card card, ModuleItemViewHolder holder, View view) {
		// Stored 1-based, so position 0 is saved as "1". The scroll happens for locked and
		// unlocked modules alike.
		AppPrefs.setPreference(context, OptionKey.POSITION_MODULE, Integer.toString(position + 1));
		scrollTo(position);
		if (user.getProgress() > position) {
			String audioUrl = DeviceUtils.getLocalizedAudio(card.getAudios(), user.getLearning());
			MediaDownloader.downloadAudio(audioUrl, user.getLearning(), view.getContext());
			// Disabling the image for 1000 ms blocks repeat taps. openModule is delayed by the
			// same 1000 ms on the main looper, so the bounce plays before the module opens.
			holder.image.setEnabled(false);
			new Handler().postDelayed(() -> enableButton(holder), 1000);
			bounce(holder);
			new Handler(Looper.getMainLooper()).postDelayed(() -> openModule(card), 1000);
		} else {
			Feedback.playError(view.getContext());
			// Vibrates for 180 ms, using the Vibrator fetched during the last bind.
			vibrator.vibrate(180);
		}
	}

	@Override
	public void onBindViewHolder(ModuleItemViewHolder holder, final int position) {
		Card card = modules.get(position);
		// Fetched again on every bind into the single shared field.
		vibrator = (Vibrator) holder.container.getContext().getSystemService(Context.VIBRATOR_SERVICE);
		int stars = LessonProgress.getStars(context, card.getIdModule(), user.getLearning(), user.getUid());
		holder.resizeImage(context);

		// Unlocked modules load their real image and have any color filter cleared.
		if (user.getProgress() > position) {
			MediaDownloader.loadImage(card.getImage(), holder.image, context);
			bounce(holder);
			holder.image.getDrawable().clearColorFilter();
		} else {
			holder.image.setImageDrawable(context.getResources().getDrawable(DrawableIds.lockedIcon));
		}

		// This is the same as progress == position: the first locked module loads its real image
		// over the lock icon and pulses. With a progress of 3, that is position 3, the fourth
		// card.
		if (user.getProgress() + 1 == position + 1) {
			MediaDownloader.loadImage(card.getImage(), holder.image, context);
			Animations.pulse(holder.image);
		}

		// The listener is replaced on every bind, so a recycled holder always carries its current
		// position and card.
		holder.image.setOnClickListener(view -> onModuleClick(position, card, holder, view));

		holder.titleText.setText(DeviceUtils.getLocalizedText(card.getTexts(),
				user.getLanguage()));
		holder.subtitleText.setText(DeviceUtils.getLocalizedText(card.getTexts(),
				user.getLearning()));

		if (user.getProgress() > position) {
			// Color.parseColor throws IllegalArgumentException when the card's color string cannot
			// be parsed.
			holder.container.setBackgroundColor(Color.parseColor(card.getColor()));
			holder.titleText.setTextColor(Color.WHITE);
			holder.subtitleText.setTextColor(Color.WHITE);
			holder.image.setAlpha(1.0f);
		} else {
			holder.container.setBackgroundColor(context.getResources().getColor(ColorIds.lockedBackground));
			holder.image.setAlpha(0.6f);
			holder.titleText.setTextColor(context.getResources().getColor(ColorIds.lockedTextColor));
			holder.subtitleText.setTextColor(context.getResources().getColor(ColorIds.lockedTextColor));
		}

		updateStars(holder.star1, holder.star2, holder.star3, context, stars);
	}

	@Override
	public ModuleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(AdapterLayoutIds.moduleItem, parent, false);
		return new ModuleItemViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return modules.size();
	}
}
