// Stand-in for Play Billing's SkuDetails (billing is not rebuilt here): b() is the price text.
package com.android.billingclient.api;

public class SkuDetails {
  private final String sku, price;

  public SkuDetails(String sku, String price) {
    this.sku = sku;
    this.price = price;
  }

  public String getSku() { return sku; }

  public String b() { return price; }
}
