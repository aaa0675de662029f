// Stand-in for the chart library's chart data (the library can't be had here): its data sets,
// s() whether values are drawn and t() whether bars can be highlighted.
package q0;

import java.util.Arrays;
import java.util.List;

public abstract class h_2<T extends u0.a_2> {
  private final List<T> dataSets;
  private boolean drawValues = true, highlightEnabled = true;

  @SafeVarargs
  protected h_2(T... dataSets) { this.dataSets = Arrays.asList(dataSets); }

  public List<T> getDataSets() { return dataSets; }

  public void s(boolean enabled) { drawValues = enabled; }

  public boolean isDrawValues() { return drawValues; }

  public void t(boolean enabled) { highlightEnabled = enabled; }
}
