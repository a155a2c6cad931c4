// Replacement for OmRecorder (microphone recorder library, not served): records from android.media.AudioRecord on a thread into a WAV file.
package omrecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class OmRecorder {

    private OmRecorder() {
    }

    public static Recorder wav(PullTransport pullTransport, File file) {
        // Unlike the library, which accepts any PullTransport, this cast accepts only a
        // PullTransport.Noise, and any other transport fails here with a ClassCastException.
        return new WavRecorder((PullTransport.Noise) pullTransport, file);
    }

    private static final class WavRecorder implements Recorder {
        private static final int SILENCE_LEVEL = 1000;
        private final PullTransport.Noise transport;
        private final File file;
        private OutputStream out;
        private volatile boolean pulling;
        private Thread thread;

        WavRecorder(PullTransport.Noise transport, File file) {
            this.transport = transport;
            this.file = file;
        }

        @Override
        public void startRecording() {
            try {
                if (out == null) {
                    out = new FileOutputStream(file);
                    out.write(new byte[44]); // header, filled in on stop
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            pulling = true;
            thread = new Thread(this::pull, "OmRecorder");
            thread.start();
        }

        private void pull() {
            AudioRecordConfig config = transport.source.config();
            int channels = config.channelPositionMask() == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
            int byteRate = config.frequency() * channels * 2;
            int size = Math.max(AudioRecord.getMinBufferSize(config.frequency(), config.channelPositionMask(),
                    config.audioEncoding()), 2048);
            AudioRecord audioRecord = null;
            try {
                audioRecord = new AudioRecord(config.source(), config.frequency(), config.channelPositionMask(),
                        config.audioEncoding(), size);
                audioRecord.startRecording();
            } catch (Exception e) {
                audioRecord = null; // no microphone: the recording is silence
            }
            short[] samples = new short[size / 2];
            byte[] bytes = new byte[size];
            long start = System.currentTimeMillis();
            long written = 0;
            long silenceStart = 0;
            try {
                do { // at least one block, however soon the recording stops
                    int n = audioRecord != null ? audioRecord.read(samples, 0, samples.length) : samples.length;
                    if (n <= 0) n = samples.length;
                    for (int i = 0; i < n; i++) {
                        bytes[2 * i] = (byte) samples[i];
                        bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                    }
                    transport.writeAction.execute(bytes, 2 * n, out);
                    written += 2 * n;
                    AudioChunk chunk = new AudioChunk(samples, n);
                    if (transport.chunkListener != null) transport.chunkListener.onAudioChunkPulled(chunk);
                    long now = System.currentTimeMillis();
                    if (chunk.maxAmplitude() > SILENCE_LEVEL) {
                        silenceStart = 0;
                    } else if (silenceStart == 0) {
                        silenceStart = now;
                    } else if (now - silenceStart > transport.silenceTimeThreshold && transport.silenceListener != null) {
                        transport.silenceListener.onSilence(now - silenceStart);
                    }
                    // Keeps real time where the source answers faster than a microphone would.
                    long ahead = written * 1000 / byteRate - (now - start);
                    if (ahead > 0) Thread.sleep(ahead);
                } while (pulling);
            } catch (IOException | InterruptedException ignored) {
            } finally {
                if (audioRecord != null) {
                    try {
                        audioRecord.stop();
                    } catch (Exception ignored) {
                    }
                    audioRecord.release();
                }
            }
        }

        @Override
        public void pauseRecording() {
            pulling = false;
            if (thread != null) {
                try {
                    thread.join(2000);
                } catch (InterruptedException ignored) {
                }
                thread = null;
            }
        }

        @Override
        public void stopRecording() throws IOException {
            pauseRecording();
            if (out == null) return;
            out.close();
            out = null;
            AudioRecordConfig config = transport.source.config();
            int channels = config.channelPositionMask() == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
            writeHeader(file, config.frequency(), channels);
        }

        private static void writeHeader(File file, int rate, int channels) throws IOException {
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                long dataLength = raf.length() - 44;
                int byteRate = rate * channels * 2;
                raf.seek(0);
                raf.writeBytes("RIFF");
                raf.writeInt(Integer.reverseBytes((int) (dataLength + 36)));
                raf.writeBytes("WAVEfmt ");
                raf.writeInt(Integer.reverseBytes(16));
                raf.writeShort(Short.reverseBytes((short) 1));
                raf.writeShort(Short.reverseBytes((short) channels));
                raf.writeInt(Integer.reverseBytes(rate));
                raf.writeInt(Integer.reverseBytes(byteRate));
                raf.writeShort(Short.reverseBytes((short) (channels * 2)));
                raf.writeShort(Short.reverseBytes((short) 16));
                raf.writeBytes("data");
                raf.writeInt(Integer.reverseBytes((int) dataLength));
            }
        }
    }
}
