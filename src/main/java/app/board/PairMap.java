// Memory-game card layout: each position's partner and image path ("drawable://name"), and the tile picture loader.
package app.board;

import android.graphics.Bitmap;

import java.util.Map;

import app.game.GameCategories;
import app.progress.DeviceUtils;
import app.state.AppState;
import app.util.BitmapUtils;

public class PairMap {
	public Map<Integer, Integer> partners;
	public Map<Integer, String> images;

	public boolean isPartner(int first, int second) {
		Integer partner = partners.get(first);
		return partner != null && partner == second;
	}

	/**
	 * The card picture: the drawable of that name, else the downloaded image of that name.
	 */
	public Bitmap load(int position, int size) {
		String name = images.get(position).substring(GameCategories.drawablePrefix.length());
		int id = AppState.context.getResources().getIdentifier(name, "drawable", AppState.context.getPackageName());
		if (id != 0) {
			return BitmapUtils.decodeResource(id, size, size);
		}
		return DeviceUtils.loadImage(name, AppState.context, false);
	}
}
