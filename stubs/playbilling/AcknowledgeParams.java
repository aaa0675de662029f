// Stand-in for Play Billing's acknowledge parameters (billing is not rebuilt here).
package playbilling;

/**
 * Keeps its builder's purchase token, which nothing reads back.
 */
public class AcknowledgeParams {
  private final String purchaseToken;

  private AcknowledgeParams(String purchaseToken) { this.purchaseToken = purchaseToken; }

  public static Builder newBuilder() { return new Builder(); }

  public static class Builder {
    private String purchaseToken;

    public Builder setPurchaseToken(String purchaseToken) {
      this.purchaseToken = purchaseToken;
      return this;
    }

    public AcknowledgeParams build() { return new AcknowledgeParams(purchaseToken); }
  }
}
