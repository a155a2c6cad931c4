/*
 * Holds the five views of one theme item, found by id when the holder is created, for ThemeAdapter
 * to fill and to attach listeners to.
 */
package app.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ItemViewIds;

import me.grantland.widget.AutofitTextView;

public class ThemeViewHolder extends RecyclerView.ViewHolder {
	public AppCompatImageView cardImage;
	public ImageView badgeImage;
	public AutofitTextView label;
	public RelativeLayout cardLayout;
	/**
	 * ThemeAdapter shows this layout over the selection or writing card while that game is
	 * unavailable.
	 */
	public RelativeLayout overlayLayout;

	public ThemeViewHolder(View itemView) {
		super(itemView);
		cardImage = itemView.findViewById(ItemViewIds.cardImage);
		badgeImage = itemView.findViewById(ItemViewIds.badgeImage);
		label = itemView.findViewById(ItemViewIds.label);
		cardLayout = itemView.findViewById(ItemViewIds.cardLayout);
		overlayLayout = itemView.findViewById(ItemViewIds.overlayLayout);
	}
}
