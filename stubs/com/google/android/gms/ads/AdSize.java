// Stand-in for the ad SDK's AdSize (ads are not rebuilt here): an anchored banner is the given
// width in dp and a height of a sixth of it, at least 50 dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
  private final int width, height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
    return new AdSize(width, Math.max(50, width / 6));
  }

  public int getWidth() { return width; }

  public int getHeight() { return height; }
}
