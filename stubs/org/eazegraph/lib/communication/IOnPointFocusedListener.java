// Stand-in for EazeGraph's IOnPointFocusedListener: told which point got the focus.
package org.eazegraph.lib.communication;

public interface IOnPointFocusedListener {
    void onPointFocused(int point);
}
