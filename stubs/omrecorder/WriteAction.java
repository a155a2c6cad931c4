// Replacement for OmRecorder's WriteAction: writes the pulled samples to the output stream.
package omrecorder;

import java.io.IOException;
import java.io.OutputStream;

public interface WriteAction {
    void execute(byte[] data, int length, OutputStream out) throws IOException;

    class Default implements WriteAction {
        public void execute(byte[] data, int length, OutputStream out) throws IOException {
            out.write(data, 0, length);
        }
    }
}
