// Stand-in for com.github.mikephil.charting.data.LineDataSet (MPAndroidChart), compiled with the
// app. The stand-in LineChart draws the entries as a line in the set's colour and line width,
// filled below when filling is on; the other settings are only kept.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    private final List<Entry> entries;
    private final String label;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private int color = Color.rgb(140, 234, 255);
    private int fillColor = Color.rgb(140, 234, 255);
    private int highLightColor = Color.rgb(255, 187, 115);
    private int circleColor = Color.rgb(140, 234, 255);
    private Mode mode = Mode.LINEAR;
    private boolean drawFilled = false;
    private boolean drawCircles = true;
    private boolean drawValues = true;
    private float circleRadius = 8f;
    private float lineWidth = 2.5f;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    /**
     * Kept as given, while the library converts the radius from dp to pixels and ignores values
     * below 1.
     */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        // Stored as given, without the library's clamp to the range 0 to 10.
        lineWidth = width;
    }

    public enum Mode {
        /**
         * The library's STEPPED and CUBIC_BEZIER modes are not here.
         */
        LINEAR, HORIZONTAL_BEZIER
    }
}
