/*
 * Manages AdMob ads for one activity: anchored adaptive banners, interstitials throttled by a
 * stored timestamp, and rewarded ads driven by a RewardCallback. The SDK is initialized the first
 * time any instance is enabled. While disabled, the banner and interstitial methods return null or
 * false, and setRewardCallback stores nothing. An interstitial is shown as soon as it loads, if
 * the activity implements ShowGate and allows ads. Its dismissal time is saved to the activity's
 * preferences to gate the next load. Rewarded ads need setRewardCallback before loadRewarded,
 * because the ad unit id comes from it.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import callback.BoolCallback;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import screen.ShowGate;

public class AdManager {
  /**
   * Nothing in this class adds entries; the list is handed as it is to setTestDeviceIds in
   * initializeAds.
   */
  private static final List<String> testDeviceIds = new ArrayList<>();
  /**
   * Static, so setEnabled triggers initializeAds only while no instance in the process has set
   * this yet.
   */
  private static boolean mobileAdsInitialized;

  protected final boolean personalized;
  protected BannerAd bannerAd;
  protected boolean enabled;
  protected Activity activity;
  protected InterstitialAd interstitialAd;
  protected RewardedAd rewardedAd;
  private RewardCallback rewardCallback;
  protected String adUnitId;

  public AdManager(final Activity activity,boolean personalized, boolean enabled) {
    this.activity=activity;
    this.personalized=personalized;
    // Routed through setEnabled so that constructing an enabled manager also initializes the SDK
    // on first use.
    setEnabled(enabled);
  }

  /**
   * Destroys the banner and detaches the rewarded ad's callback; a loaded interstitial is left in
   * place.
   */
  private void releaseAds() {
    if (bannerAd!=null) {
      bannerAd.destroy();
      bannerAd=null;
    }

    if (rewardedAd!=null) {
      rewardedAd.setFullScreenContentCallback(null);
      rewardedAd=null;
    }
  }

  /**
   * Converts a pixel width to the dp width the adaptive banner API expects, width times scale
   * divided by density. Example: w null on a 1080 px screen at density 2.75 with scale 1.0 gives
   * 1080/2.75 = 392.7, truncated to 392 dp.
   */
  public AdSize computeAdSize(Integer w,float scale) {
    Display display=activity.getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics=new DisplayMetrics();
    display.getMetrics(outMetrics);

    float density=outMetrics.density;
    // A null w means the full display width in pixels.
    float width=w!=null ? w.intValue() : outMetrics.widthPixels;

    int adWidth=(int)(width*scale/density);

    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,adWidth);
  }

  /**
   * Looks up the container view by id and builds the banner in it; returns null when disabled or
   * when no view has that id.
   */
  public BannerAd createBanner(int id,AdSize adSize,int container,int background,final BoolCallback<Boolean> callback) {
    if (enabled) {
      LinearLayout parent=activity.findViewById(container);
      if (parent!=null) {
        return createBannerIn(id,adSize,parent,background,callback);

      }
    }
    return null;
  }

  public BannerAd createBannerIn(int id,AdSize adSize,ViewGroup parent,int background,final BoolCallback<Boolean> callback) {
    if (enabled) {
      // Only the newest banner is tracked for pause, resume and destroy; id is a string resource
      // holding the ad unit id.
      bannerAd=new BannerAd(activity,parent,activity.getString(id),adSize,personalized,background,callback);
      return bannerAd;
    }
    return null;
  }

  /**
   * Starts a load only when more than intervalSeconds have passed since the last dismissal. For
   * example, 120 needs over 120000 ms since the saved time. Returns true when the load was
   * started, not when an ad was shown. An exception thrown synchronously by the load call gives
   * false.
   */
  public boolean loadInterstitial(int resId,int intervalSeconds) {
    if (enabled) {
      long interval=intervalSeconds*1000L;

      if (millisSinceInterstitial()>interval) {
        try {
          InterstitialAd.load(activity,activity.getString(resId),AdRequests.create(personalized),new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitial) {
              interstitialAd=interstitial;
              interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                  // The interval counts from when the user closes the ad, not from when it loads
                  // or shows.
                  saveInterstitialTime(System.currentTimeMillis());
                }
              });

              // Shown right away; if ShowGate refuses, the ad stays in interstitialAd for a later
              // showInterstitial call.
              showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
              interstitialAd=null;
            }
          });

          return true;
        }catch (final Exception x) {
          interstitialAd=null;
        }
      }
    }

    return false;
  }

  /**
   * Must precede loadRewarded, which does nothing while adUnitId is null; adUnit is a string
   * resource id.
   */
  public void setRewardCallback(final int adUnit,final RewardCallback rewardCallback) {
    if (enabled) {
      this.rewardCallback=rewardCallback;
      this.adUnitId=activity.getString(adUnit);
    }
  }

  /**
   * Test device ids are set through a global request configuration, so every later request from
   * any instance uses them.
   */
  public void initializeAds() {
    MobileAds.initialize(activity.getApplicationContext());
    RequestConfiguration.Builder b=new RequestConfiguration.Builder();
    b.setTestDeviceIds(testDeviceIds);
    MobileAds.setRequestConfiguration(b.build());
    mobileAdsInitialized=true;
  }

  public void loadRewarded() {
    // Each successful load replaces rewardedAd and reports onAdReady; the same RewardCallback also
    // receives the full-screen events.
    if (adUnitId!=null) RewardedAd.load(activity,adUnitId,AdRequests.create(personalized),new RewardedAdLoadCallback() {
      public void onAdLoaded(RewardedAd ad) {
        rewardedAd=ad;
        ad.setFullScreenContentCallback(rewardCallback);
        rewardCallback.onAdReady();
      }

      public void onAdFailedToLoad(LoadAdError e) {
        rewardCallback.onAdLoadFailed(e);
      }
    });
  }

  public void pauseBanner() {
    if (bannerAd!=null) {
      bannerAd.pause();
    }
  }

  public void resumeBanner() {
    if (bannerAd!=null) {
      bannerAd.resume();
    }
  }

  public void setEnabled(final boolean enabled) {
    this.enabled=enabled;

    if (enabled&&!mobileAdsInitialized) {
      initializeAds();
    }
  }

  public void showInterstitial() {
    if (interstitialAd!=null) {
      // The activity must implement ShowGate and allow ads. Otherwise the loaded ad is kept but
      // not shown. A shown ad is used up, so it is dropped.
      if (activity instanceof ShowGate) {
        if (((ShowGate)activity).canShowAds()) {
          interstitialAd.show(activity);
          interstitialAd=null;
        }
      }
    }
  }

  /**
   * scheduleReload runs before show so that reloadAd fires if the ad does not start showing within
   * two seconds; onAdShowedFullScreenContent cancels that timer.
   */
  public void showRewarded() {
    if (rewardedAd!=null) {
      rewardCallback.scheduleReload();
      rewardedAd.show(activity,rewardCallback);
    }
  }

  public AdSize defaultAdSize(float scale) {
    return computeAdSize(null,scale);
  }

  /**
   * Reads from the activity's private preferences; when nothing is stored the default 0 makes the
   * result the whole current epoch time, so a first load passes any realistic interval.
   */
  protected long millisSinceInterstitial() {
    return System.currentTimeMillis()-activity.getPreferences(Context.MODE_PRIVATE).getLong("interstitialTime",0);
  }

  public void destroy() {
    releaseAds();
  }

  /**
   * apply writes to disk asynchronously, but the next getLong in this process already sees the new
   * value.
   */
  protected void saveInterstitialTime(final long time) {
    activity.getPreferences(Context.MODE_PRIVATE).edit().putLong("interstitialTime",time).apply();
  }
}
