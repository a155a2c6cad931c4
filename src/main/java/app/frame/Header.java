// One HTTP/2 header field of a HEADERS or PUSH_PROMISE frame.
package app.frame;

public final class Header {
}
