// Stand-in for EazeGraph's ValueLineSeries: the points of one line and its colour.
package org.eazegraph.lib.models;

import java.util.ArrayList;
import java.util.List;

public class ValueLineSeries {
    private final List<ValueLinePoint> series = new ArrayList<>();
    private int color = 0xFF000000;

    public void addPoint(ValueLinePoint point) {
        series.add(point);
    }

    public List<ValueLinePoint> getSeries() {
        return series;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
