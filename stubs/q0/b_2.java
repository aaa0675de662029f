// Stand-in for the chart library's bar data set (the library can't be had here).
package q0;

import java.util.List;

public class b_2 implements u0.a_2 {
  private final List<c_2> entries;
  private final String label;

  public b_2(List<c_2> entries, String label) {
    this.entries = entries;
    this.label = label;
  }

  @Override
  public List<c_2> getEntries() { return entries; }

  @Override
  public String getLabel() { return label; }
}
