// Stand-in for the chart library's legend and description (the library can't be had here):
// setEnabled switches the part on or off.
package com.github.mikephil.charting.components;

public class ComponentBase {
  private boolean enabled = true;

  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  public boolean isEnabled() { return enabled; }
}
