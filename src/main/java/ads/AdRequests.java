/*
 * Builds an AdMob request, attaching a network-extras bundle for the AdMob adapter only when
 * personalization is off.
 */
package ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class AdRequests {
  /**
   * The request every ad load uses. Without consent it asks for non-personalized ads ("npa").
   */
  public static AdRequest create(boolean personalized) {
    AdRequest.Builder builder=new AdRequest.Builder();
    if (!personalized) {
      Bundle extras=new Bundle();
      extras.putString("npa","1");
      // The extras are tied to AdMobAdapter, so only that adapter reads "npa"; a personalized
      // request carries no extras.
      builder.addNetworkExtrasBundle(AdMobAdapter.class,extras);
    }
    return builder.build();
  }
}
