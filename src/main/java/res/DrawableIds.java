// Drawables of the games under the names the code uses (one field per name, pointing at R.drawable).
package res;

import com.privedex.okan.R;

/**
 * Each field holds the same id as the R.drawable entry it names. Renaming a resource breaks this
 * class at compile time, while callers only ever see the field names.
 */
public final class DrawableIds {
    /**
     * Lower-case background points at game_background. It is a different field from the upper-case
     * BACKGROUND further down.
     */
    public static final int background = R.drawable.game_background;
    public static final int background_completed = R.drawable.writing_result_completed;
    public static final int background_retry = R.drawable.writing_result_retry;
    /**
     * The six numbered writing_ level backgrounds plus bgLocked are separate fields, not an array,
     * so a caller turning a level number into a background must map 1 to bgDifficulty1 and so on
     * itself.
     */
    public static final int bgDifficulty1 = R.drawable.writing_level_bg_1;
    public static final int bgDifficulty2 = R.drawable.writing_level_bg_2;
    public static final int bgDifficulty3 = R.drawable.writing_level_bg_3;
    public static final int bgDifficulty4 = R.drawable.writing_level_bg_4;
    public static final int bgDifficulty5 = R.drawable.writing_level_bg_5;
    public static final int bgDifficulty6 = R.drawable.writing_level_bg_6;
    public static final int bgLocked = R.drawable.writing_level_bg_locked;
    public static final int button_retry = R.drawable.writing_button_retry;
    public static final int moduleBackground = R.drawable.writing_module_background;
    /**
     * The resource names of blank and lock_module have no game prefix.
     */
    public static final int blank = R.drawable.blank;
    /**
     * From here to retryIcon the targets are memory_ resources. The writing_ retry button is
     * button_retry, while the memory_ one is retryIcon.
     */
    public static final int levelEndBackground = R.drawable.memory_level_end_background;
    public static final int lock_module = R.drawable.lock_module;
    public static final int resultBackground = R.drawable.memory_result_background;
    public static final int retryBackground = R.drawable.memory_result_retry;
    public static final int retryIcon = R.drawable.memory_button_retry;
    /**
     * The memory_ level backgrounds alternate with module_1 to module_6. Both sets run from 1 to 6
     * and share only their number, not an index.
     */
    public static final int LOCKED_BACKGROUND = R.drawable.memory_level_bg_locked;
    public static final int LEVEL_1_BACKGROUND = R.drawable.memory_level_bg_1;
    public static final int module_1 = R.drawable.module_1;
    public static final int LEVEL_2_BACKGROUND = R.drawable.memory_level_bg_2;
    public static final int module_2 = R.drawable.module_2;
    public static final int LEVEL_3_BACKGROUND = R.drawable.memory_level_bg_3;
    public static final int module_3 = R.drawable.module_3;
    public static final int LEVEL_4_BACKGROUND = R.drawable.memory_level_bg_4;
    public static final int module_4 = R.drawable.module_4;
    public static final int LEVEL_5_BACKGROUND = R.drawable.memory_level_bg_5;
    public static final int module_5 = R.drawable.module_5;
    public static final int LEVEL_6_BACKGROUND = R.drawable.memory_level_bg_6;
    public static final int module_6 = R.drawable.module_6;
    /**
     * The remaining fields point at selection_ resources. category1 to category6 are its numbered
     * level backgrounds, and locked is its locked tile.
     */
    public static final int BACKGROUND = R.drawable.selection_result_background;
    public static final int FAILED_BACKGROUND = R.drawable.selection_result_failed_background;
    public static final int RETRY_ICON = R.drawable.selection_button_retry;
    public static final int locked = R.drawable.selection_level_locked;
    public static final int category1 = R.drawable.selection_level_bg_1;
    public static final int category2 = R.drawable.selection_level_bg_2;
    public static final int category3 = R.drawable.selection_level_bg_3;
    public static final int category4 = R.drawable.selection_level_bg_4;
    public static final int category5 = R.drawable.selection_level_bg_5;
    public static final int category6 = R.drawable.selection_level_bg_6;
}
