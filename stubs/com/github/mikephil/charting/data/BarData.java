// Stand-in for the chart library's bar data (the library can't be had here).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarData extends ChartData<IBarDataSet> {
  public BarData(IBarDataSet... dataSets) { super(dataSets); }
}
