// Replacement for ScalableVideoView's PivotPoint (library not served): the point a scale is made around.
package com.yqritc.scalablevideoview;

public enum PivotPoint {
    LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM,
    CENTER_TOP, CENTER, CENTER_BOTTOM,
    RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM
}
