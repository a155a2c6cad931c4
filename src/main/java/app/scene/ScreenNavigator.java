/*
 * Keeps a static back stack of screen types that mirrors the single fragment container. navigateTo
 * swaps in a new fragment for the chosen type and pushes that type, first collapsing entries so
 * that GAME never stacks on GAME and DIFFICULTY replaces a finished game. goBack pops entries and
 * re-navigates to the previous type. It tells GameScreen through ThemeSelectReturnEvent when the
 * theme screen returns.
 */
package app.scene;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.core.App;
import nodes.ThemeSelectReturnEvent;
import res.ViewIds;
import app.writing.ThemeFragment;
import app.writing.WritingGameFragment;
import app.writing.WritingLevelFragment;

public class ScreenNavigator {
    private static ScreenNavigator instance;
    private FragmentManager fragmentManager;
    /**
     * Static, so the stack is shared by every instance and outlives a replaced instance.
     */
    private static List<ScreenType> screenStack = new ArrayList<>();

    private ScreenNavigator() {
    }

    /**
     * PLAY_AUDIO has no case here and yields null.
     */
    private Fragment createFragment(ScreenType screenType) {
        switch (screenType) {
            case THEME_SELECT:
                return new ThemeFragment();
            case DIFFICULTY:
                return new WritingLevelFragment();
            case GAME:
                return new WritingGameFragment();
            default:
                return null;
        }

    }

    public static ScreenNavigator getInstance() {
        if (instance == null) {
            instance = new ScreenNavigator();
        }
        return instance;
    }

    /**
     * Null on an empty stack.
     */
    public static ScreenType peekScreen() {
        if (screenStack == null || screenStack.isEmpty()) {
            return null;
        }
        return screenStack.get(screenStack.size() - 1);
    }

    /**
     * Returns true when there is nothing to go back to. Otherwise it pops the current and previous
     * entries, and navigateTo pushes the previous one again. [THEME_SELECT, DIFFICULTY] becomes
     * [THEME_SELECT] and posts ThemeSelectReturnEvent.
     */
    public boolean goBack() {

        // An empty stack returns true, the same result as popping the last entry, so callers treat
        // both as nothing to go back to.
        if (screenStack.size() > 0) {
            ScreenType currentScreen = screenStack.get(screenStack.size() - 1);
            screenStack.remove(screenStack.size() - 1);

            if (screenStack.size() == 0) {
                return true;
            }

            ScreenType previousScreen = screenStack.get(screenStack.size() - 1);
            screenStack.remove(screenStack.size() - 1);

            navigateTo(previousScreen);

            // Posted after the fragment swap, and only when leaving DIFFICULTY or GAME for
            // THEME_SELECT.
            if (previousScreen == ScreenType.THEME_SELECT && (currentScreen == ScreenType.DIFFICULTY || currentScreen == ScreenType.GAME)) {
                App.eventBus.post(new ThemeSelectReturnEvent());
            }
            return false;
        } else {
            return true;
        }
    }

    public void navigateTo(ScreenType screenType) {
        // Read again on each call, so the manager of the current App.activity is used.
        this.fragmentManager = App.activity.getSupportFragmentManager();

        // GameScreen navigates to GAME once per word, so the old GAME entry is dropped and the
        // stack stays at [THEME_SELECT, DIFFICULTY, GAME]. For GAME and DIFFICULTY the stack must
        // not be empty.
        if (screenType == ScreenType.GAME && screenStack.get(screenStack.size() - 1) == ScreenType.GAME) {
            screenStack.remove(screenStack.size() - 1);
        } else if (screenType == ScreenType.DIFFICULTY && screenStack.get(screenStack.size() - 1) == ScreenType.GAME){
            screenStack.remove(screenStack.size() - 1);
            screenStack.remove(screenStack.size() - 1);
        }
        Fragment screenFragment = createFragment(screenType);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(ViewIds.fragmentContainer, screenFragment);
        transaction.commit();

        screenStack.add(screenType);
    }

    public enum ScreenType {
        GAME, DIFFICULTY, THEME_SELECT, PLAY_AUDIO
    }
}
