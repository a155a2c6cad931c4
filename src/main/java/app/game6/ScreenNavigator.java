/*
 * Keeps a back stack of game screens and swaps the matching fragment into a single container as
 * screens are shown or popped. Callers share one instance from getInstance, and the stack is
 * static, so every caller sees the same history. showScreen replaces the fragment and pushes the
 * screen. popScreen drops the top entry and shows the entry beneath it again through showScreen,
 * which pushes it back. Going back to theme selection from the difficulty or game screen also
 * posts an event on the app event bus.
 */
package app.game6;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.memorygame.GameBoardFragment;
import app.memorygame.LevelSelectFragment;
import app.memorygame.MemoryGameFragment;

import app.gameevents.ThemeSelectReturnEvent;

import java.util.ArrayList;
import java.util.List;

import app.state.AppState;

import res.ViewIds;

public class ScreenNavigator {

    private FragmentManager fragmentManager;
    private static ScreenNavigator instance;
    /**
     * The last element is the screen on top; getCurrentScreen and popScreen both read from the
     * end.
     */
    private static List<Screen> screenStack = new ArrayList<Screen>();

    public enum Screen {
        GAME,
        DIFFICULTY, THEME_SELECT
    }

    private ScreenNavigator() {

    }

    private Fragment createFragment(Screen screen) {

        switch (screen) {
            case GAME:
                return new GameBoardFragment();

            case DIFFICULTY:
                return new LevelSelectFragment();

            case THEME_SELECT:
                return new MemoryGameFragment();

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
    public static Screen getCurrentScreen() {
        if (screenStack == null || screenStack.isEmpty()) {
            return null;
        }
        return screenStack.get(screenStack.size() - 1);
    }

    /**
     * @return true if no screen is left to go back to, otherwise false
     */
    public boolean popScreen() {
        boolean close = false;
        if (screenStack.size() > 0) {
            Screen currentScreen = screenStack.get(screenStack.size() - 1);
            screenStack.remove(screenStack.size() - 1);
            if (screenStack.size() == 0) {
                close = true;
            } else {
                Screen lastScreen = screenStack.get(screenStack.size() - 1);
                // The entry beneath is removed too because showScreen pushes it back. For example,
                // [THEME_SELECT, DIFFICULTY] is emptied here and ends as [THEME_SELECT].
                screenStack.remove(screenStack.size() - 1);
                showScreen(lastScreen);
                // Going back from difficulty or game to theme selection publishes a ThemeSelectReturnEvent,
                // which Session handles in onShowPreview().
                if (lastScreen == Screen.THEME_SELECT && (currentScreen == Screen.DIFFICULTY || currentScreen == Screen.GAME)) {
                    AppState.eventBus.post(new ThemeSelectReturnEvent());
                }
            }
        } else {
            close = true;
        }
        return close;
    }

    public void showScreen(Screen screen) {
        // The manager is taken from the current activity on every call rather than kept from an
        // earlier one.
        fragmentManager = AppState.activity.getSupportFragmentManager();
        // GAME over GAME drops the old entry, so replayed levels do not pile up. DIFFICULTY over
        // GAME drops two entries: [THEME_SELECT, DIFFICULTY, GAME] becomes [THEME_SELECT], then
        // [THEME_SELECT, DIFFICULTY] after the push below.
        if (screen == Screen.GAME && screenStack.get(screenStack.size() - 1) == Screen.GAME) {
            screenStack.remove(screenStack.size() - 1);
        } else if (screen == Screen.DIFFICULTY && screenStack.get(screenStack.size() - 1) == Screen.GAME) {
            screenStack.remove(screenStack.size() - 1);
            screenStack.remove(screenStack.size() - 1);
        }

        Fragment fragment = createFragment(screen);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(ViewIds.fragmentContainer, fragment);
        fragmentTransaction.commit();
        screenStack.add(screen);
    }
}
