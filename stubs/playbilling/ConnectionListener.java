// Stand-in for Play Billing's connection listener (billing is not rebuilt here).
package playbilling;

import com.android.billingclient.api.BillingResult;

public interface ConnectionListener {
  void onSetupResult(BillingResult billingResult);

  void onDisconnected();
}
