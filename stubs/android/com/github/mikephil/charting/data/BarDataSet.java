// Stand-in for MPAndroidChart: bar entries with a label and colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int color;
    private List<Integer> valueTextColors;
    private int barShadowColor;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /**
     * Only stored here; MPAndroidChart draws the bars in this colour.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setValueTextColors(List<Integer> colors) {
        this.valueTextColors = colors;
    }

    public void setBarShadowColor(int color) {
        this.barShadowColor = color;
    }
}
