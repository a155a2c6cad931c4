// Byte source that a DATA frame's payload is read from (FrameReader.FrameHandler.data).
package app.buffer;

public interface BufferSource {
}
