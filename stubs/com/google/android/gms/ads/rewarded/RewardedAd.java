// Stand-in for the ad SDK's RewardedAd (ads are not rebuilt here): a shown ad reports shown,
// earns its reward, then reports dismissed to its content callback.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
  private FullScreenContentCallback callback;

  public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
    MobileAds.answer(() -> loadCallback.onAdLoaded(new RewardedAd()), loadCallback::onAdFailedToLoad);
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

  /**
   * Always grants the reward at once, unlike the SDK, which grants it only after the ad has been
   * watched.
   */
  public void show(Activity activity, OnUserEarnedRewardListener listener) {
    if (callback != null) callback.onAdShowedFullScreenContent();
    listener.onUserEarnedReward(new RewardItem() {});
    if (callback != null) callback.onAdDismissedFullScreenContent();
  }
}
