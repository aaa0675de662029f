// Stand-in for the chart library's bar data set type (the library can't be had here).
package u0;

import java.util.List;

import q0.c_2;

public interface a_2 {
  List<c_2> getEntries();

  String getLabel();
}
