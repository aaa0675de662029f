// Stand-in for Play Billing's BillingClient (billing is not rebuilt here). It answers unpaid:
// setup succeeds, there are no purchases and no products, unless a test's own code puts them in
// the static lists or sets another setup code; acknowledging answers OK; a purchase flow buys
// nothing (the user cancels). Answers arrive on the main looper, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import playbilling.AcknowledgeParams;
import playbilling.ConnectionListener;

public class BillingClient {
  public static int setupResponseCode = 0;
  public static final List<Purchase> purchases = new ArrayList<>();
  public static final List<SkuDetails> products = new ArrayList<>();

  private final PurchasesUpdatedListener listener;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private boolean connected;

  public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
  }

  public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
  }

  public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details);
  }

  private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

  public static Builder newBuilder(Context context) { return new Builder(); }

  public void startConnection(ConnectionListener connectionListener) {
    handler.post(() -> {
      connected = setupResponseCode == 0;
      connectionListener.onSetupResult(new BillingResult(setupResponseCode));
    });
  }

  public void endConnection() { connected = false; }

  /**
   * skuType is ignored and every stored purchase comes back, whereas the library returns only
   * purchases of that type.
   */
  public Purchase.PurchasesResult queryPurchases(String skuType) {
    return new Purchase.PurchasesResult(new BillingResult(connected ? 0 : -1), connected ? new ArrayList<>(purchases) : null);
  }

  public void acknowledgePurchase(AcknowledgeParams params, AcknowledgePurchaseResponseListener responseListener) {
    handler.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(0)));
  }

  /**
   * This stub answers OK even when not connected, where the library answers SERVICE_DISCONNECTED,
   * and the type in params is not checked.
   */
  public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
    List<SkuDetails> found = new ArrayList<>();
    for (SkuDetails details : products) {
      if (params.getSkusList().contains(details.getSku())) found.add(details);
    }
    handler.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(0), found));
  }

  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    handler.post(() -> listener.onPurchasesUpdated(new BillingResult(1), null));
    return new BillingResult(0);
  }

  public static class Builder {
    private PurchasesUpdatedListener listener;

    public Builder enablePendingPurchases() { return this; }

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    /**
     * This stub checks nothing, while the library's build throws when no listener was set or
     * pending purchases were not enabled.
     */
    public BillingClient build() { return new BillingClient(listener); }
  }
}
