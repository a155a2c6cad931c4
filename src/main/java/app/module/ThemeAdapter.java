/*
 * Feeds the game theme cards into a grid from parallel lists of images, badge icons, titles and
 * unlock flags, all read at the same position. Taps are routed by fixed position: 0 is memory, 1
 * is selection and 2 is writing. Tapping the card layout asks the listener to unlock selection or
 * writing when the user does not have that game yet. Tapping the card image opens the game when it
 * is available and plays the error sound otherwise. The item count comes from imageIds, so each
 * other list needs at least as many entries.
 */
package app.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import interpolator.SpringInterpolator;
import app.ids.AdapterLayoutIds;
import app.ids.AnimationIds;
import app.ids.ColorIds;
import slidemenu.SlideMenu;
import app.locale.Language;
import app.progress.DeviceUtils;
import app.progress.Feedback;
import app.repository.UserLocal;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeViewHolder> {
	/**
	 * Prefix for the console line printed by scrollTo.
	 */
	private static final String tag = "e";
	private ArrayList<Integer> imageIds;
	private ArrayList<Integer> iconIds;
	private ArrayList<String> titles;
	private ArrayList<Boolean> unlockedFlags;
	private Context context;
	private GridLayoutManager layoutManager;
	private UserLocal user;
	private SlideMenu.ItemListener itemListener;

	public ThemeAdapter(Context context, GridLayoutManager gridLayoutManager, SlideMenu.ItemListener itemListener, ArrayList<Integer> iconIds, ArrayList<Integer> imageIds, ArrayList<String> titles, UserLocal user, ArrayList<Boolean> unlockedFlags) {
		this.unlockedFlags = unlockedFlags;
		this.iconIds = iconIds;
		this.imageIds = imageIds;
		this.context = context;
		this.itemListener = itemListener;
		this.layoutManager = gridLayoutManager;
		this.titles = titles;
		this.user = user;
	}

	private void bounce(ImageView cardImage) {
		Animation animation = AnimationUtils.loadAnimation(context, AnimationIds.bounce);
		SpringInterpolator interpolator = new SpringInterpolator(0.2, 20);
		animation.setInterpolator(interpolator);
		cardImage.startAnimation(animation);
	}

	private void scrollTo(int position) {
		System.out.println(tag + " goToPosition: " + position);
		layoutManager.scrollToPositionWithOffset(position, 0);
	}

	/**
	 * Only positions 1 and 2 react. A tap on any other card layout neither scrolls nor plays a
	 * sound.
	 */
	private void onCardClick(int position, View v) {
		if (position == 1) {
			scrollTo(position);
			if (!user.isSelectionGame()) {
				Feedback.playClick(v.getContext());
				itemListener.onSelectionUnlockRequested();
			}
		}
		if (position == 2) {
			scrollTo(position);
			if (!user.isWritingGame()) {
				Feedback.playClick(v.getContext());
				itemListener.onWritingUnlockRequested();
			}
		}
	}

	private static void enableButton(ThemeViewHolder holder) {
		holder.cardImage.setEnabled(true);
	}

	private void onPlayClick(ThemeViewHolder holder, int position, View v) {
		// Every image tap locks the image for 1200 ms, including taps that end in the error sound.
		holder.cardImage.setEnabled(false);
		new Handler(Looper.getMainLooper()).postDelayed(() -> enableButton(holder), 1200);
		if (position == 0) {
			Feedback.playClick(v.getContext());
			itemListener.openMemory();
			bounce(holder.cardImage);
		}
		if (position == 1) {
			if (user.isSelectionGame()) {
				Feedback.playClick(v.getContext());
				itemListener.openSelection();
				bounce(holder.cardImage);
			} else {
				Feedback.playError(v.getContext());
			}
		}
		if (position == 2) {
			if (user.isWritingGame()) {
				Feedback.playClick(v.getContext());
				itemListener.openWriting();
				bounce(holder.cardImage);
			} else {
				Feedback.playError(v.getContext());
			}
		}
		// Runs for every position after the open or error branch.
		scrollTo(position);
	}

	@Override
	public void onBindViewHolder(ThemeViewHolder holder, int position) {
		// The overlay is hidden for position 0 whatever the user has. For positions 1 and 2 it
		// shows only while the matching game is unavailable.
		if (position == 0) {
			if (user.isSelectionGame()) {
				holder.overlayLayout.setVisibility(View.GONE);
			} else {
				holder.overlayLayout.setVisibility(View.GONE);
			}
		} else if (position == 1) {
			if (user.isSelectionGame()) {
				holder.overlayLayout.setVisibility(View.GONE);
			} else {
				holder.overlayLayout.setVisibility(View.VISIBLE);
			}
		} else if (position == 2) {
			if (user.isWritingGame()) {
				holder.overlayLayout.setVisibility(View.GONE);
			} else {
				holder.overlayLayout.setVisibility(View.VISIBLE);
			}
		}

		holder.cardLayout.setOnClickListener(view -> onCardClick(position, view));

		// Both branches set the same images; locked cards also get the locked filter on the card
		// image and the badge.
		if (unlockedFlags.get(position)) {
			holder.cardImage.setImageResource(imageIds.get(position));
			holder.badgeImage.setImageResource(iconIds.get(position));

		} else {
			holder.cardImage.setImageResource(imageIds.get(position));
			holder.badgeImage.setImageResource(iconIds.get(position));

			DeviceUtils.applyLockedFilter(holder.cardImage);
			DeviceUtils.applyLockedFilter(holder.badgeImage);
		}

		holder.badgeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// Titles hold the English text first and the translation second, separated by "-"
		String[] pieces = titles.get(position).split("-");

		// For non-English users the title must contain "-", because without one the split leaves
		// only pieces[0].
		if (user.getLanguage() == Language.ENGLISH.ordinal()) {
			holder.label.setText(pieces[0]);
		} else {
			holder.label.setText(pieces[1]);
		}

		// Only locked cards get a text color here; unlocked cards keep the color their label
		// already has.
		if (!unlockedFlags.get(position)) {
			holder.label.setTextColor(context.getResources().getColor(ColorIds.lockedTextColor));
		}

		holder.cardImage.setOnClickListener(view -> onPlayClick(holder, position, view));

		// The width is the screen width divided by 1.4 and truncated: 1080 pixels gives 771, and
		// the height matches it.
		final int width = (int) (context.getResources().getDisplayMetrics().widthPixels / 1.4);
		final int height = width;
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, height);

		holder.cardImage.setLayoutParams(parms);
	}

	@Override
	public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(AdapterLayoutIds.themeItem, parent, false);

		return new ThemeViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return imageIds.size();
	}
}
