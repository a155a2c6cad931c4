package app.widget.arc;

/**
 * Callback that relays progress changes.
 */
public interface ProgressListener {
    /**
     * Receives the changed progress value as a plain int.
     */
    void onProgressChanged(int progress);
}
