// Stand-in for the chart library's BarChart (the library can't be had here): a View that draws a
// bar for each entry, left to right by x, scaled to the largest value, with the value inside or
// above the bar when values are drawn, and the data set labels as legend when it is on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {
  private final ComponentBase legend = new ComponentBase(), description = new ComponentBase();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private ChartData<?> data;
  private String noDataText = "No chart data available.";
  private boolean valueAboveBar = true, touchEnabled = true;

  /**
   * Only this constructor exists, so the chart can only be inflated from a layout, whereas the
   * library also has BarChart(Context).
   */
  public BarChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setTextSize(12 * getResources().getDisplayMetrics().density);
  }

  public void setData(ChartData<?> data) { this.data = data; }

  public ChartData<?> getData() { return data; }

  public void setNoDataText(String text) { noDataText = text; }

  public void setDrawValueAboveBar(boolean above) { valueAboveBar = above; }

  public ComponentBase getLegend() { return legend; }

  public ComponentBase getDescription() { return description; }

  /** The stand-in does not zoom, so the zoom settings change nothing. */
  public void setPinchZoom(boolean enabled) {}

  public void setDoubleTapToZoomEnabled(boolean enabled) {}

  public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

  /** Fits the bars to the view; the stand-in always does. */
  public void g() {}

  @Override
  public boolean onTouchEvent(MotionEvent event) { return touchEnabled && super.onTouchEvent(event); }

  /**
   * Draws no axes, grid or data set colours. Each bar sits at (x − 1) × width / largest x, so an
   * entry with x of 0 or less falls off the left edge, whereas the library fits its axis to the
   * data.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    paint.setColor(Color.WHITE);
    if (data == null || data.getDataSets().isEmpty()) {
      if (noDataText != null) canvas.drawText(noDataText, 0, getHeight() / 2f, paint);
      return;
    }
    float maxX = 1, maxY = 0, textHeight = paint.getTextSize();
    for (IBarDataSet set : data.getDataSets()) {
      for (BarEntry e : set.getEntries()) {
        maxX = Math.max(maxX, e.getX());
        maxY = Math.max(maxY, e.getY());
      }
    }
    float chartHeight = getHeight() - (legend.isEnabled() ? 2 * textHeight : textHeight), slot = getWidth() / maxX;
    for (IBarDataSet set : data.getDataSets()) {
      for (BarEntry e : set.getEntries()) {
        float left = (e.getX() - 1) * slot, top = chartHeight - (maxY == 0 ? 0 : e.getY() / maxY * (chartHeight - textHeight));
        paint.setColor(Color.rgb(0x4F, 0xC3, 0xF7));
        canvas.drawRect(left + slot * 0.1f, top, left + slot * 0.9f, chartHeight, paint);
        if (data.isDrawValues()) {
          paint.setColor(Color.WHITE);
          canvas.drawText(String.valueOf((int) e.getY()), left + slot * 0.3f, valueAboveBar ? top - 2 : top + textHeight, paint);
        }
      }
      if (legend.isEnabled()) canvas.drawText(set.getLabel(), 0, getHeight() - 2, paint);
    }
  }
}
