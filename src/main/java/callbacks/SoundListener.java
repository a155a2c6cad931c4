/*
 * Callback that receives whether sound should be on or off.
 */
package callbacks;

public interface SoundListener {

    void setSoundEnabled(boolean soundEnabled);
}
