// Stand-in for Play Billing's Purchase (billing is not rebuilt here), with the member names the
// callers use: a() the sku, b() the signature, c() the purchase time, d() the purchase token,
// e() the order id, f() the signed purchase data.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
  private final String sku, signature, token, orderId, signedData;
  private final long time;
  private final boolean acknowledged;

  /**
   * Each field is given separately, so f() need not agree with the others, unlike the library,
   * which reads them all from the signed data.
   */
  public Purchase(String sku, String signature, long time, String token, String orderId, String signedData, boolean acknowledged) {
    this.sku = sku;
    this.signature = signature;
    this.time = time;
    this.token = token;
    this.orderId = orderId;
    this.signedData = signedData;
    this.acknowledged = acknowledged;
  }

  public String a() { return sku; }

  public String b() { return signature; }

  public long c() { return time; }

  public String d() { return token; }

  public String e() { return orderId; }

  public String f() { return signedData; }

  public boolean isAcknowledged() { return acknowledged; }

  public static class PurchasesResult {
    private final BillingResult billingResult;
    private final List<Purchase> purchases;

    public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
      this.billingResult = billingResult;
      this.purchases = purchases;
    }

    public BillingResult getBillingResult() { return billingResult; }

    public List<Purchase> getPurchasesList() { return purchases; }
  }
}
