// Stand-in for com.github.mikephil.charting.data.CandleEntry (MPAndroidChart), compiled with the
// app. As in the library, its y value is the middle of the shadow high and low.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float shadowHigh;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        this.shadowHigh = shadowH;
    }

    public float getHigh() {
        return shadowHigh;
    }
}
