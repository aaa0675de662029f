// Stand-in for the chart library's bar entry (the library can't be had here): x position, value.
package com.github.mikephil.charting.data;

public class BarEntry {
  private final float x, y;

  public BarEntry(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public float getX() { return x; }

  public float getY() { return y; }
}
