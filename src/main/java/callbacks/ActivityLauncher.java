/*
 * Callback asking its implementer to start the given activity class.
 */
package callbacks;

public interface ActivityLauncher {

    void launchActivity(Class <?> activity);
}
