// Stand-in for the ad SDK's banner AdView (ads are not rebuilt here): a ViewGroup as high as its
// ad size, whose load answers on the main looper, as an offline device does unless a test lets
// ads fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
  private String adUnitId;
  private AdSize adSize;
  private AdListener adListener;
  private boolean paused, destroyed;

  public AdView(Context context) { super(context); }

  public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
    setMinimumHeight(Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
  }

  public void setAdListener(AdListener listener) { adListener = listener; }

  /**
   * Needs no ad unit id or size and ignores the request, while the SDK throws
   * IllegalStateException when either is unset.
   */
  public void loadAd(AdRequest request) {
    MobileAds.answer(() -> { if (!destroyed) adListener.onAdLoaded(); }, e -> { if (!destroyed) adListener.onAdFailedToLoad(e); });
  }

  public void pause() { paused = true; }

  public void resume() { paused = false; }

  public boolean isPaused() { return paused; }

  public void destroy() { destroyed = true; }
}
