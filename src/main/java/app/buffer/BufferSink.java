// Byte buffer that a DATA frame's payload is written from (FrameWriter.data).
package app.buffer;

public interface BufferSink {
}
