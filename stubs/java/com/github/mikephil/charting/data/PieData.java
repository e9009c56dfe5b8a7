// Stand-in for MPAndroidChart (not served): the pie-chart subset, the data a PieChart draws.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** Values are never drawn. */
    public void setDrawValues(boolean drawValues) {
    }
}
