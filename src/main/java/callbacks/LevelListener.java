/*
 * Callback for going back, choosing a level, or starting an activity.
 */
package callbacks;

public interface LevelListener {

    void onBack();

    void onLevelSelected(int level);

    void launchActivity(Class <?> activity);
}
