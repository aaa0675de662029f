/*
 * Connects to Google Play Billing when constructed and tracks one monthly subscription. After a
 * successful setup it restores owned subscriptions and fetches the subscription's SkuDetails.
 * Results come back through the onCleared, onFailure and onSkuReady runnables and are stored in
 * the shared Properties. Purchases are signature-checked with PurchaseVerifier before being
 * recorded, and unacknowledged ones are acknowledged first. The subscribed flag is true only
 * between a successful setup and a disconnect or destroy, and it gates restorePurchases and
 * isSubscribed.
 */
package billing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import playbilling.AcknowledgeParams;
import playbilling.ConnectionListener;
import words.gui.android.R;
import words.gui.android.util.Properties;

public class BillingManager {
  private final BillingClient billingClient;
  private Activity activity;
  private final Properties prefs;
  private final String apiKey;
  private boolean subscribed = false;
  private final Runnable onCleared, onFailure, onSkuReady;
  private String monthlyPrice;
  /**
   * Filled by the details query, keyed by product id; isSubscribed needs the subs_monthly entry to
   * start a purchase.
   */
  private final Map<String, SkuDetails> skuDetailsById = new HashMap<>();

  private static boolean canProceed = true;

  public BillingManager(final Activity activity, Runnable onCleared, Runnable onFailure, Runnable onSkuReady) {
    this.activity = activity;
    this.prefs = Properties.getInstance(activity);
    this.onCleared = onCleared;
    this.onFailure = onFailure;
    this.onSkuReady = onSkuReady;
    this.apiKey = activity.getString(R.string.app_api_key);

    // Pending purchases are enabled, and every purchase update is routed to onPurchasesUpdated.
    billingClient = BillingClient.newBuilder(activity)
        .enablePendingPurchases()
        .setListener(this::onPurchasesUpdated)
        .build();
    startConnection();
  }

  /**
   * Response 0 records the purchase; any other code sets the cleared flag false, logs the code and
   * runs onFailure.
   */
  private void handlePurchaseAck(final Purchase purchase, BillingResult billingResult) {
    int responseCode = billingResult.getResponseCode();
    if (responseCode == 0) {
      acknowledgePurchase(purchase);
    } else {
      prefs.setCleared(false);
      Log.i("BILLING", "Ack:" + responseCode);
      onFailure.run();
    }
  }

  private void onSetupFinished(BillingResult billingResult) {
    int responseCode = billingResult.getResponseCode();
    if (responseCode == 0) {
      if (!canProceed) return;
      subscribed = true;
      // Runs only after subscribed is set true here, since restorePurchases returns early
      // otherwise.
      restorePurchases();
      querySubscriptions();
    } else {
      subscribed = false;
      Log.i("BILLING", "Setup:" + responseCode);
      prefs.setCleared(false);
      onFailure.run();
    }
  }

  private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    int responseCode = billingResult.getResponseCode();
    // 0: OK, 1: user canceled, 6: error, 7: item already owned
    if (responseCode == 0) {
      processPurchases(purchases);
    } else if (responseCode != 7) {
      prefs.setCleared(false);

      if (responseCode != 1 && responseCode != 6) {
        onFailure.run();
      }
    }
  }

  private void onPurchaseConsumed(final Purchase purchase, BillingResult billingResult) {
    handlePurchaseAck(purchase, billingResult);
  }

  private void onSkuDetails(BillingResult billingResult, final List<SkuDetails> skuDetailsList) {
    int responseCode = billingResult.getResponseCode();
    if (responseCode == 0) {
      if (skuDetailsList != null) {
        for (SkuDetails details : skuDetailsList) {
          final String id = details.getSku();
          skuDetailsById.put(id, details);

          // Only the subs_monthly entry fires onSkuReady and sets the price; other ids are just
          // cached.
          if (id.equals("subs_monthly")) {
            monthlyPrice = details.b();
            onSkuReady.run();
          }

          System.out.println("@@@ " + details);
        }
      }
    } else {
      Log.i("BILLING", "Sku:" + responseCode);
    }
  }

  private void processPurchases(final List<Purchase> purchases) {
    // A null or empty list sets the cleared flag true, runs onCleared and ends here.
    if (purchases == null || purchases.isEmpty()) {
      Log.i("SUBSCRIPTION", "Cleared.");
      prefs.setCleared(true);
      onCleared.run();
      return;
    }

    for (final Purchase purchase : purchases) {
      System.out.println("### " + purchase);

      // A purchase that fails verification sets the cleared flag false and is skipped; the loop
      // goes on with the rest.
      if (!PurchaseVerifier.verify(purchase.f(), apiKey, purchase.b(), purchase.e())) {
        prefs.setCleared(false);
        System.out.println("!!!! signature verification failed.");
        continue;
      }

      // Already acknowledged purchases are recorded directly; others are acknowledged with Play
      // first and recorded from that result through handlePurchaseAck.
      if (purchase.isAcknowledged()) {
        acknowledgePurchase(purchase);
      } else {
        AcknowledgeParams params = AcknowledgeParams.newBuilder().setPurchaseToken(purchase.d()).build();
        billingClient.acknowledgePurchase(params, billingResult -> onPurchaseConsumed(purchase, billingResult));
      }
    }
  }

  private void querySubscriptions() {
    List<String> skuList = Collections.singletonList("subs_monthly");
    billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType("subs").setSkusList(skuList).build(), this::onSkuDetails);
  }

  private void acknowledgePurchase(final Purchase purchase) {
    // After destroy, activity is null, so late callbacks record nothing.
    if (activity != null) {
      prefs.saveSubscription(purchase.a(), purchase.c());
      onCleared.run();
    }
  }

  public void destroy() {
    billingClient.endConnection();
    activity = null;
    subscribed = false;
  }

  /**
   * Synchronous query of owned subscriptions; a failed query runs onFailure without touching
   * prefs.
   */
  public void restorePurchases() {
    if (!subscribed) return;

    Purchase.PurchasesResult result = billingClient.queryPurchases("subs");
    int responseCode = result.getBillingResult().getResponseCode();
    if (responseCode == 0) {
      processPurchases(result.getPurchasesList());
    } else {
      onFailure.run();
    }
  }

  /**
   * Launches the purchase flow for subs_monthly and returns true only when the launch response is
   * 0. Returns false when not connected, after destroy, or before the details have arrived.
   */
  public boolean isSubscribed() {
    if (!subscribed || activity == null) {
      return false;
    }

    SkuDetails skuDetails = skuDetailsById.get("subs_monthly");
    if (skuDetails != null) {
      BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
      BillingResult result = billingClient.launchBillingFlow(activity, params);
      int responseCode = result.getResponseCode();
      return responseCode == 0;
    }
    return false;
  }

  public void openSubscriptionSettings() {
    if (activity != null) {
      try {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        // Opens the store's subscription management page for this package and subs_monthly; if no
        // activity handles the intent, the exception is caught and logged.
        i.setData(Uri.parse("http://play.google.com/store/account/subscriptions" + "?package=" + activity.getPackageName() + "&sku=" + "subs_monthly"));
        activity.startActivity(i);
      } catch (Exception x) {
        Log.e("BILLING", "unsubscribe", x);
      }
    }
  }

  private void startConnection() {
    billingClient.startConnection(new ConnectionListener() {
      @Override
      public void onSetupResult(BillingResult billingResult) {
        BillingManager.this.onSetupFinished(billingResult);
      }

      @Override
      public void onDisconnected() {
        // After a disconnect, restorePurchases and isSubscribed return without doing anything.
        subscribed = false;
      }
    });
  }

  /**
   * Null until the subs_monthly details arrive.
   */
  public String getMonthlyPrice() {
    return monthlyPrice;
  }
}
