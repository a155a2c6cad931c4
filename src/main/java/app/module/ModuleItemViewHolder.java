/*
 * Holds the views of one module grid item, found once when the item is inflated. It also sizes
 * that item's image to a square half the screen width.
 */
package app.module;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.ItemViewIds;

import me.grantland.widget.AutofitTextView;

public class ModuleItemViewHolder extends RecyclerView.ViewHolder {
	public
	RelativeLayout container;
	public ImageView image;
	public AutofitTextView titleText;
	public AutofitTextView subtitleText;
	public ImageView star1;
	public ImageView star2;
	public ImageView star3;

	public ModuleItemViewHolder(View itemView) {
		super(itemView);

		container = itemView.findViewById(ItemViewIds.container);
		image = itemView.findViewById(ItemViewIds.image);
		titleText = itemView.findViewById(ItemViewIds.titleText);
		subtitleText = itemView.findViewById(ItemViewIds.subtitleText);
		star1 = itemView.findViewById(ItemViewIds.star1);
		star2 = itemView.findViewById(ItemViewIds.star2);
		star3 = itemView.findViewById(ItemViewIds.star3);
	}

	/**
	 * Half the screen width sets both sides: a 1080-pixel-wide display gives 540 × 540.
	 * LinearLayout params suit an image whose parent is a LinearLayout.
	 */
	public void resizeImage(Context context) {
		final int width = context.getResources().getDisplayMetrics().widthPixels / 2;
		final int height = width;
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, height);
		image.setLayoutParams(parms);
	}
}
