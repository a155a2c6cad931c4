// Priority fields carried by a HEADERS frame.
package app.frame;

public final class PriorityData {
}
