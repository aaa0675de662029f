// Stand-in for the chart library's bar data set (the library can't be had here).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {
  private final List<BarEntry> entries;
  private final String label;

  public BarDataSet(List<BarEntry> entries, String label) {
    this.entries = entries;
    this.label = label;
  }

  @Override
  public List<BarEntry> getEntries() { return entries; }

  @Override
  public String getLabel() { return label; }
}
