// Replacement for OmRecorder's AudioChunk: one block of 16-bit samples read from the microphone.
package omrecorder;

public class AudioChunk {
    private final short[] samples;
    private final int length;

    AudioChunk(short[] samples, int length) {
        this.samples = samples;
        this.length = length;
    }

    /** Largest absolute sample of the block. */
    public int maxAmplitude() {
        int max = 0;
        for (int i = 0; i < length; i++) max = Math.max(max, Math.abs(samples[i]));
        return max;
    }
}
