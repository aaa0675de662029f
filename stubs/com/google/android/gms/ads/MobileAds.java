// Stand-in for the ad SDK's MobileAds (ads are not rebuilt here): keeps what it is told. Only a
// test's own call to setFillAds makes loads succeed; otherwise every load fails as offline.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
  private static boolean initialized, muted, fillAds;
  private static float volume = 1f;
  private static RequestConfiguration requestConfiguration;

  /**
   * Only sets a flag, unlike the SDK, which starts initializing itself here.
   */
  public static void initialize(Context context) { initialized = true; }

  public static void setRequestConfiguration(RequestConfiguration configuration) { requestConfiguration = configuration; }

  public static void setAppMuted(boolean appMuted) { muted = appMuted; }

  public static boolean isAppMuted() { return muted; }

  public static void setAppVolume(float appVolume) { volume = appVolume; }

  public static float getAppVolume() { return volume; }

  /** For tests: whether loads find an ad (an offline device finds none). */
  public static void setFillAds(boolean fill) { fillAds = fill; }

  /** Answers a load on the main looper: loaded when ads fill, else failed with "no network". */
  public static void answer(Runnable loaded, java.util.function.Consumer<LoadAdError> failed) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (fillAds) loaded.run();
      else failed.accept(new LoadAdError(2, "Network error"));
    });
  }
}
