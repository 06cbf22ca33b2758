// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart), compiled with
// the app. The stand-in chart draws no description; only the enabled flag is kept.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
