/*
 * Immutable record of a purchased product id with its purchase and expiry times.
 */
package billing;

public class Receipt {
  public final String sku;
  public final long purchaseTime;
  public final long expiryTime;

  public Receipt(final String sku,final long time,final long expire) {
    this.sku=sku;
    this.purchaseTime=time;
    this.expiryTime=expire;
  }
}
