/*
 * Callback to show, report progress, and build a Runnable updater.
 */
package callbacks;

public interface TickListener {

    void onShow();

    void onProgress(int progress);

    Runnable createUpdater(boolean enabled);

}
