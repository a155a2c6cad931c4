// Replacement for OmRecorder's Recorder: starts, pauses and stops a recording.
package omrecorder;

import java.io.IOException;

public interface Recorder {
    void startRecording();

    void stopRecording() throws IOException;

    void pauseRecording();

    interface OnSilenceListener {
        void onSilence(long silenceTime);
    }
}
