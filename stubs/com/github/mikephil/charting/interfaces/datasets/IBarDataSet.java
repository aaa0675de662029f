// Stand-in for the chart library's bar data set type (the library can't be had here).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
  List<BarEntry> getEntries();

  String getLabel();
}
