/*
 * Owns one AdMob banner inside a FrameLayout that it adds to the given parent, hidden until an ad
 * loads. Each load destroys the previous AdView and builds a fresh one that shares a single
 * listener. On failure the listener reports false and retries after 60 seconds through a Handler.
 * On success it shows the container and reports true. destroy detaches the container and nulls it,
 * which stops further reloads and makes late callbacks do nothing.
 */
package ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import callback.BoolCallback;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAd {
  private final Activity activity;
  private final ViewGroup parent;
  private final Handler handler;
  private final boolean personalized;
  private final BoolCallback<Boolean> loadCallback;
  private AdView adView;
  private ViewGroup container;
  private final String adUnitId;
  private final AdSize adSize;
  private final AdListener listener;

  public BannerAd(final Activity context,final ViewGroup parent,final String adUnitId,final AdSize adSize,
                  final boolean personalized,int background,final BoolCallback<Boolean> callback) {
    activity=context;
    this.adUnitId=adUnitId;
    this.adSize=adSize;
    this.parent=parent;
    this.personalized=personalized;
    this.loadCallback=callback;
    // The no-argument Handler binds to the current thread's Looper, so the constructor must run on
    // a thread that has one, normally the main thread.
    handler=new Handler();

    container=new FrameLayout(activity);
    // Fills the parent with bottom gravity; it stays GONE until onAdLoaded makes it visible.
    container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,Gravity.BOTTOM));
    container.setVisibility(View.GONE);
    container.setBackgroundColor(background);
    parent.addView(container);
    listener=new AdListener() {
      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (callback!=null) callback.onResult(false);

        // Clears any pending retry first, so repeated failures keep at most one reload queued.
        handler.removeCallbacksAndMessages(null);
        // retry after a minute while the banner is still attached
        if (container!=null) {
          handler.postDelayed(()->reload(),60000);
        }
      }

      @Override
      public void onAdLoaded() {
        // A callback arriving after destroy is ignored because container is null by then.
        if (container!=null) {
          container.setVisibility(View.VISIBLE);
          if (callback!=null) callback.onResult(true);
        }
      }

      private void reload() {
        loadBanner();
      }
    };

    loadBanner();
  }

  private void destroyView() {
    // Cancels queued retries so none fires on top of a new load or after destroy.
    handler.removeCallbacksAndMessages(null);

    if (adView!=null) {
      try {
        adView.destroy();
      }catch (final Exception x) {
        Log.i("adView","destroy:"+x.getMessage());
      }
    }
    container.removeAllViews();
  }

  public void destroy() {
    if (container==null) return;

    destroyView();
    container.setVisibility(View.GONE);
    parent.removeView(container);
    container=null;
  }

  public void loadBanner() {
    // Does nothing once destroy has nulled the container.
    if (container==null) return;

    destroyView();
    adView=new AdView(activity);
    // Keeps the ad's child views from taking focus.
    adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    adView.setAdUnitId(adUnitId);
    adView.setAdSize(adSize);
    adView.setAdListener(listener);
    container.addView(adView);

    try {
      adView.loadAd(AdRequests.create(personalized));
    }catch (final Exception x) {
      Log.i("AdMob",x.getMessage());
    }
  }

  public void pause() {
    try {
      // Any exception from the SDK call is ignored.
      adView.pause();
    }catch (final Exception x) {

    }
  }

  public void resume() {
    try {
      adView.resume();
    }catch (final Exception x) {

    }
  }
}
