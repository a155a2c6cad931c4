package callbacks;

/**
 * Marks a screen that the AppPresenter serves; the presenter calls nothing on it.
 */
public interface AppNavigator {
}
