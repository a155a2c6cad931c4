// Stand-in for EazeGraph's ValueLinePoint: a labelled value of a line.
package org.eazegraph.lib.models;

public class ValueLinePoint {
    private final String legendLabel;
    private final float value;

    public ValueLinePoint(String legendLabel, float value) {
        this.legendLabel = legendLabel;
        this.value = value;
    }

    public String getLegendLabel() {
        return legendLabel;
    }

    public float getValue() {
        return value;
    }
}
