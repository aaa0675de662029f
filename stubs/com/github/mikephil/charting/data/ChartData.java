// Stand-in for the chart library's chart data (the library can't be had here): its data sets,
// whether values are drawn. It highlights nothing, so setHighlightEnabled changes nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends IBarDataSet> {
  private final List<T> dataSets;
  private boolean drawValues = true;

  @SafeVarargs
  protected ChartData(T... dataSets) { this.dataSets = Arrays.asList(dataSets); }

  public List<T> getDataSets() { return dataSets; }

  public void setDrawValues(boolean enabled) { drawValues = enabled; }

  public boolean isDrawValues() { return drawValues; }

  public void setHighlightEnabled(boolean enabled) {}
}
