/*
 * Connects the PopUpStatistics view fields to the views in the inflated layout by id.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type, naming the field
 * in its message. unbind clears nothing, so the fields keep their references after unbinding.
 */
package com.privedex.okan.view.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privedex.okan.R;

import org.eazegraph.lib.charts.PieChart;
import org.eazegraph.lib.charts.ValueLineChart;

public class PopUpStatistics_ViewBinding implements Unbinder {

    public PopUpStatistics_ViewBinding(PopUpStatistics target, View source) {
        target.lang_title = Utils.findRequiredViewAsType(source, R.id.statistic_lang, "field 'lang_title'", TextView.class);
        target.mCubicValueLineChart = Utils.findRequiredViewAsType(source, R.id.cubiclinechart, "field 'mCubicValueLineChart'", ValueLineChart.class);
        target.mCubicWrong = Utils.findRequiredViewAsType(source, R.id.module_wrong, "field 'mCubicWrong'", ValueLineChart.class);
        target.mPieChart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'mPieChart'", PieChart.class);
    }

    @Override
    public void unbind() {
    }

}
