// Layouts of the games under the names the code uses (one field per name, pointing at R.layout).
package res;

import com.privedex.okan.R;

/**
 * Each field copies one R.layout id under the name the game code reads. The writing layouts come
 * first, then the memory layouts, then the selection layouts. Callers find a layout only by these
 * field names, so renaming a field changes every place that uses it.
 */
public final class LayoutIds {
    public static final int difficultyView = R.layout.writing_difficulty_view;
    public static final int game_result = R.layout.writing_game_result;
    public static final int levelTitleView = R.layout.writing_level_title_view;
    public static final int moduleView = R.layout.writing_module_view;
    public static final int spellWritingView = R.layout.writing_spell_view;
    /**
     * BOARD_VIEW and gameBoard point at two different layouts, memory_board_view and
     * memory_game_board, so one cannot stand for the other.
     */
    public static final int BOARD_VIEW = R.layout.memory_board_view;
    public static final int DIFFICULTY_VIEW = R.layout.memory_difficulty_view;
    public static final int gameBoard = R.layout.memory_game_board;
    public static final int gameResultView = R.layout.memory_game_result;
    public static final int levelEndView = R.layout.memory_level_end;
    public static final int levelSelect = R.layout.memory_level_select;
    /**
     * In the selection group, the field names do not follow the file names.
     * selectionGameModuleFragment points at selection_theme_fragment, and selection points at
     * selection_game_fragment.
     */
    public static final int selectionLevelSelect = R.layout.selection_level_fragment;
    public static final int memoryGameFragment = R.layout.memory_game_fragment;
    public static final int selectionGameModuleFragment = R.layout.selection_theme_fragment;
    public static final int selection = R.layout.selection_game_fragment;
    public static final int selectionBoardView = R.layout.selection_board_view;
    public static final int selectionDifficultyView = R.layout.selection_difficulty_view;
    /**
     * LAYOUT_GAME_STATUS keeps the upper-case style, as BOARD_VIEW and DIFFICULTY_VIEW do; the
     * other fields use camelCase.
     */
    public static final int LAYOUT_GAME_STATUS = R.layout.selection_game_status;
    public static final int levelEndLayout = R.layout.selection_level_end;
    public static final int rankBannerLayout = R.layout.selection_rank_banner;
}
