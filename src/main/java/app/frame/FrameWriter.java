/*
 * Defines the writing side that matches FrameReader, with one method per frame type. It adds
 * connectionPreface for the start of a connection, applySettings for the peer's settings,
 * maxDataLength for the largest data payload, and flush. Every write can throw IOException, and
 * the writer is Closeable.
 */
package app.frame;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import okio.Buffer;

public interface FrameWriter extends Closeable {

    void connectionPreface() throws IOException;

    void applySettings(Settings peerSettings) throws IOException;

    void ping(boolean ack, int payload1, int payload2) throws IOException;

    void rstStream(int streamId, ErrorCode errorCode) throws IOException;

    void settings(Settings okHttpSettings) throws IOException;

    int maxDataLength();

    void data(boolean outFinished, int streamId, Buffer source, int byteCount) throws IOException;

    void headers(boolean outFinished, boolean reply, int streamId, int associatedStreamId,
                 List<Header> headerBlock) throws IOException;

    void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData) throws IOException;

    void windowUpdate(int streamId, long windowSizeIncrement) throws IOException;

    void flush() throws IOException;
}
