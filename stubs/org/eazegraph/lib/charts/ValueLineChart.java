// Stand-in for EazeGraph's ValueLineChart: draws each series plainly as a polyline with its labels.
package org.eazegraph.lib.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.eazegraph.lib.communication.IOnPointFocusedListener;
import org.eazegraph.lib.models.ValueLinePoint;
import org.eazegraph.lib.models.ValueLineSeries;

import java.util.ArrayList;
import java.util.List;

public class ValueLineChart extends View {

    private final List<ValueLineSeries> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IOnPointFocusedListener listener;

    public ValueLineChart(Context context) {
        super(context);
    }

    public ValueLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSeries(ValueLineSeries valueLineSeries) {
        series.add(valueLineSeries);
        invalidate();
    }

    public List<ValueLineSeries> getDataSeries() {
        return series;
    }

    public void setOnPointFocusedListener(IOnPointFocusedListener listener) {
        this.listener = listener;
    }

    public void startAnimation() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        for (ValueLineSeries s : series) {
            List<ValueLinePoint> points = s.getSeries();
            float max = 1;
            for (ValueLinePoint p : points) max = Math.max(max, p.getValue());
            paint.setColor(s.getColor());
            paint.setStrokeWidth(4);
            float step = points.size() > 1 ? w / (points.size() - 1) : 0;
            for (int i = 0; i < points.size(); i++) {
                float x = i * step;
                float y = h - 24 - (h - 48) * points.get(i).getValue() / max;
                if (i > 0) {
                    float px = (i - 1) * step;
                    float py = h - 24 - (h - 48) * points.get(i - 1).getValue() / max;
                    canvas.drawLine(px, py, x, y, paint);
                }
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(20);
                canvas.drawText(points.get(i).getLegendLabel(), x, h - 4, paint);
                paint.setColor(s.getColor());
            }
        }
    }
}
