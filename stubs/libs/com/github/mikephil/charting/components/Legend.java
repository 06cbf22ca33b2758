// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart), compiled with the
// app. The stand-in chart draws no legend; only the enabled flag is kept.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
