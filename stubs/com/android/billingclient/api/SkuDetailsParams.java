// Stand-in for Play Billing's SkuDetailsParams (billing is not rebuilt here).
package com.android.billingclient.api;

import java.util.List;

/**
 * Keeps its builder's type and SKU list; only the list reads back.
 */
public class SkuDetailsParams {
  private final String type;
  private final List<String> skus;

  private SkuDetailsParams(String type, List<String> skus) {
    this.type = type;
    this.skus = skus;
  }

  public static Builder newBuilder() { return new Builder(); }

  public List<String> getSkusList() { return skus; }

  public static class Builder {
    private String type;
    private List<String> skus;

    public Builder setType(String type) {
      this.type = type;
      return this;
    }

    public Builder setSkusList(List<String> skus) {
      this.skus = skus;
      return this;
    }

    public SkuDetailsParams build() { return new SkuDetailsParams(type, skus); }
  }
}
