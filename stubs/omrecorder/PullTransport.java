// Replacement for OmRecorder's PullTransport: what to pull from (a microphone), what to tell about each block and about silence.
package omrecorder;

public interface PullTransport {

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    /** Pulls like the default transport and reports silence longer than silenceTimeThreshold ms. */
    class Noise implements PullTransport {
        final PullableSource source;
        final OnAudioChunkPulledListener chunkListener;
        final WriteAction writeAction;
        final Recorder.OnSilenceListener silenceListener;
        final long silenceTimeThreshold;

        public Noise(PullableSource source, OnAudioChunkPulledListener chunkListener, WriteAction writeAction,
                     Recorder.OnSilenceListener silenceListener, long silenceTimeThreshold) {
            this.source = source;
            this.chunkListener = chunkListener;
            this.writeAction = writeAction;
            this.silenceListener = silenceListener;
            this.silenceTimeThreshold = silenceTimeThreshold;
        }
    }
}
