// Dimensions of the games under the names the code uses (one field per name, pointing at R.dimen).
package res;

import com.privedex.okan.R;

public final class DimenIds {
    public static final int overlayWidth = R.dimen.overlay_width;
    public static final int overlayHeight = R.dimen.overlay_height;
    public static final int BOARD_PADDING = R.dimen.memory_board_padding;
    public static final int BOTTOM_BAR_HEIGHT = R.dimen.memory_bottom_bar_height;
    public static final int TILE_SPACING = R.dimen.memory_tile_spacing;
    public static final int dialogWidth = R.dimen.overlay_width;
    public static final int dialogHeight = R.dimen.overlay_height;
    public static final int selectionTileSize = R.dimen.selection_tile_size;
}
