// Stand-in for MPAndroidChart's IBarDataSet: what the BarChart stand-in reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** The colour for an entry (or stack segment) index, cycling through the set's colours. */
    int getColor(int index);
}
