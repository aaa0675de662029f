// Stand-in for the ad SDK's AdLoadCallback (ads are not rebuilt here).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
  public void onAdLoaded(T ad) {}

  public void onAdFailedToLoad(LoadAdError error) {}
}
