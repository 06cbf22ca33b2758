// Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart), compiled with the
// app.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public enum XAxisPosition {
        /**
         * The library also offers BOTTOM, BOTH_SIDED and inside positions.
         */
        TOP
    }
}
