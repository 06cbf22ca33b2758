// Stand-in for com.github.mikephil.charting.formatter.ValueFormatter (MPAndroidChart), compiled
// with the app. The stand-in chart draws no axis labels, so the chart never calls it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {

    public String getFormattedValue(float value, AxisBase axis) {
        return String.valueOf(value);
    }
}
