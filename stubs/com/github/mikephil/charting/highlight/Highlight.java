// Stand-in for MPAndroidChart's Highlight: a selected bar, by its stack segment index.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int mStackIndex;

    public Highlight(int stackIndex) {
        mStackIndex = stackIndex;
    }

    public int getStackIndex() {
        return mStackIndex;
    }
}
