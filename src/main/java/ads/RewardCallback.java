package ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Passed to RewardedAd.show as the reward listener and set as the ad's content callback on load.
 */
public abstract class RewardCallback extends FullScreenContentCallback implements OnUserEarnedRewardListener {
  private Timer timer;

  // runs reloadAd on the main thread unless the ad is shown within two seconds
  public void scheduleReload() {
    // Each call makes a new Timer and cancels the earlier one, so only the latest can reload.
    if (timer!=null) {
      timer.cancel();
    }
    timer=new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        new Handler(Looper.getMainLooper()).post(()->reloadAd());
      }
    },2000);
  }

  @Override
  public void onAdShowedFullScreenContent() {
    if (timer!=null) {
      timer.cancel();
    }
  }

  protected void onAdReady() {
    throw new NullPointerException();
  }

  protected void reloadAd() {
    throw new NullPointerException();
  }

  public void onAdLoadFailed(LoadAdError e) {

  }
}
