// Stand-in for MPAndroidChart's YAxis: the value axis; its labels run from the minimum to the
// data's maximum.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
