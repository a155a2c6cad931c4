// Immutable block of bytes, such as the debug data of a GOAWAY frame.
package app.buffer;

public final class HeaderBlock {
}
