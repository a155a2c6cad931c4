// Replacement for OmRecorder's PullableSource: the microphone a recording pulls its samples from.
package omrecorder;

public interface PullableSource {
    AudioRecordConfig config();

    class Default implements PullableSource {
        private final AudioRecordConfig config;

        public Default(AudioRecordConfig config) {
            this.config = config;
        }

        public AudioRecordConfig config() { return config; }
    }
}
