// Stand-in for EazeGraph's IOnItemFocusChangedListener: told which slice got the focus.
package org.eazegraph.lib.communication;

public interface IOnItemFocusChangedListener {
    void onItemFocusChanged(int position);
}
