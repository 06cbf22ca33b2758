// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart), compiled with the
// app.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private final AxisDependency axisDependency;

    /**
     * Only this constructor exists here; the library's YAxis also has a no-argument constructor
     * that picks the LEFT side.
     */
    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
