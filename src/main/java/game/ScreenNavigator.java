/*
 * Tracks the screens shown in one fragment container as a static stack of Screen values.
 * navigateTo swaps in the matching fragment and pushes its screen, first trimming GAME entries so
 * repeated rounds and returns to the difficulty screen do not pile up. goBack pops entries and
 * calls navigateTo again, which is why it pops the previous entry too. The stack is static, so it
 * outlives any single navigator instance.
 */
package game;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.App;

import java.util.ArrayList;
import java.util.List;

import app.nodes.ShowBackgroundEvent;
import app.screens.LevelSelectFragment;
import app.screens.SelectionFragment;
import app.screens.SelectionGameModuleFragment;

import res.ViewIds;

public class ScreenNavigator {

    private static ScreenNavigator instance;
    private static List<Screen> screenStack = new ArrayList<>();
    private FragmentManager fragmentManager;

    private ScreenNavigator() {}

    public static ScreenNavigator getInstance() {
        // Solo generar una instancia si no hay una creada
        if (instance == null) {
            instance = new ScreenNavigator();
        }

        return instance;
    }

    /**
     * Returns null when the stack is empty; otherwise the top entry, which is the screen shown
     * last.
     */
    public static Screen currentScreen() {

        // Validar si existe valor
        if (screenStack == null || screenStack.isEmpty()) {
            return null;
        }

        return screenStack.get(screenStack.size() - 1);
    }

    /**
     * Returns true when nothing is left to show. The previous screen is popped as well because
     * navigateTo pushes it again. Going from difficulty or game back to theme select posts
     * ShowBackgroundEvent to fade the background back.
     */
    public boolean goBack() {

        if (screenStack.size() > 0) {

            Screen removedScreen = screenStack.get(screenStack.size() - 1);
            screenStack.remove(screenStack.size() - 1);

            int screenCount = screenStack.size();

            if (screenCount == 0) {
                return true;
            }

            Screen previousScreen = screenStack.get(screenCount - 1);
            screenStack.remove(screenStack.size() - 1);

            navigateTo(previousScreen);

            if (previousScreen == Screen.THEME_SELECT) {
                if (removedScreen == Screen.DIFFICULTY || removedScreen == Screen.GAME) {
                    App.eventBus.post(new ShowBackgroundEvent());
                }
            }

            return false;
        }

        return true;
    }

    public enum Screen { GAME, DIFFICULTY, THEME_SELECT, PLAY_AUDIO }

    /**
     * GAME and DIFFICULTY read the top entry, so the stack must not be empty when either is
     * requested. Example: [THEME_SELECT, DIFFICULTY, GAME] going to DIFFICULTY drops GAME and
     * DIFFICULTY, then pushes DIFFICULTY, leaving [THEME_SELECT, DIFFICULTY].
     */
    public void navigateTo(Screen screen) {

        // Fetched on every call, so the activity currently held in App.activity is the one used.
        fragmentManager = App.activity.getSupportFragmentManager();

        if (screen == Screen.GAME) {

            Screen topScreen = screenStack.get(screenStack.size() - 1);

            if (topScreen == Screen.GAME) {
                // Remover este último elemento
                screenStack.remove(screenStack.size() - 1);
            }
        } else if (screen == Screen.DIFFICULTY) {

            Screen topScreen = screenStack.get(screenStack.size() - 1);

            if (topScreen == Screen.GAME) {
                // Remover los dos últimos elementos
                screenStack.remove(screenStack.size() - 1);
                screenStack.remove(screenStack.size() - 1);
            }
        }

        Fragment fragment = createFragment(screen);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(ViewIds.fragmentContainer, fragment);
        transaction.commit();

        // Pushed after commit, so a repeated GAME request replaces the GAME entry instead of
        // adding another.
        screenStack.add(screen);
    }

    private Fragment createFragment(Screen screen) {

        switch (screen) {
            case GAME:
                return new SelectionFragment();

            case DIFFICULTY:
                return new LevelSelectFragment();

            case THEME_SELECT:
                return new SelectionGameModuleFragment();

        }

        return null;
    }

}
