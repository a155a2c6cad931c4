/*
 * Defines the reading side of a framed connection, where each nextFrame call hands what it reads
 * to a FrameHandler. The handler has one callback per frame type, mirroring HTTP/2 frames: data,
 * headers, rst_stream, settings, ping, goaway, window_update, priority and push_promise, plus
 * ackSettings. data receives a BufferedSource and a length for its payload, and goAway gets its
 * debug data as a ByteString. Readers are Closeable.
 */
package app.frame;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.util.List;

import okio.BufferedSource;
import okio.ByteString;

public interface FrameReader extends Closeable {

    boolean nextFrame(FrameHandler handler) throws IOException;

    interface FrameHandler {
        void data(boolean inFinished, int streamId, BufferedSource source, int length) throws EOFException;

        void headers(boolean inFinished, boolean hasPriority, int streamId, int associatedStreamId, List<Header> headerBlock, PriorityData priority);

        void rstStream(int streamId, ErrorCode errorCode);

        void settings(boolean clearPrevious, Settings settings);

        void ping(boolean ack, int payload1, int payload2);

        void goAway(int lastGoodStreamId, ErrorCode errorCode, ByteString debugData);

        void windowUpdate(int streamId, long windowSizeIncrement);

        void priority(int streamId, int streamDependency, int weight, boolean exclusive);

        void pushPromise(int streamId, int promisedStreamId, List<Header> requestHeaders);

        void ackSettings();
    }
}
