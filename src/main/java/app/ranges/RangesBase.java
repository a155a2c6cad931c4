// Base class of RangeOps; holds nothing.
package app.ranges;

class RangesBase {
}
