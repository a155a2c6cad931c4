// Replacement for OmRecorder's AudioRecordConfig: the microphone settings of a recording.
package omrecorder;

/**
 * Unlike OmRecorder's interface, this stub has no bitsPerSample(), so no bit depth is reported.
 */
public interface AudioRecordConfig {
    int source();
    int frequency();
    int channelPositionMask();
    int audioEncoding();

    class Default implements AudioRecordConfig {
        private final int audioSource, audioEncoding, channelPositionMask, frequency;

        public Default(int audioSource, int audioEncoding, int channelPositionMask, int frequency) {
            this.audioSource = audioSource;
            this.audioEncoding = audioEncoding;
            this.channelPositionMask = channelPositionMask;
            this.frequency = frequency;
        }

        public int source() { return audioSource; }
        public int frequency() { return frequency; }
        public int channelPositionMask() { return channelPositionMask; }
        public int audioEncoding() { return audioEncoding; }
    }
}
