// Stand-in for MPAndroidChart (not served): the pie-chart subset, a part of the chart (description, legend) that can be switched off.
package com.github.mikephil.charting.components;

public class ComponentBase {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
