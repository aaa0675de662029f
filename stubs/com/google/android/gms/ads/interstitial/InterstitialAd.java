// Stand-in for the ad SDK's InterstitialAd (ads are not rebuilt here): a shown ad reports shown,
// then dismissed, to its content callback.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
  private FullScreenContentCallback callback;

  /**
   * Ignores the context, ad unit and request; only the flag set by setFillAds decides the outcome.
   */
  public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
    MobileAds.answer(() -> loadCallback.onAdLoaded(new InterstitialAd()), loadCallback::onAdFailedToLoad);
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

  /**
   * Shows nothing and ignores the activity: shown and dismissed are reported at once, not when the
   * user closes the ad.
   */
  public void show(Activity activity) {
    if (callback != null) {
      callback.onAdShowedFullScreenContent();
      callback.onAdDismissedFullScreenContent();
    }
  }
}
