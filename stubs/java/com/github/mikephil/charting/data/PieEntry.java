// Stand-in for MPAndroidChart (not served): the pie-chart subset, one slice value.
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float value;

    public PieEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
