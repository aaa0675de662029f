/*
 * Tests BillingManager against the BillingClient whose static setupResponseCode, purchases and
 * products each test sets before connecting. connect builds the manager with three callbacks that
 * append cleared, failure or sku to calls, then idles the main looper so setup and the restore
 * finish before the assertions. Stored results are read back through Properties on the same
 * activity.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import words.gui.android.activities.mainmenu.MainMenuActivity;
import words.gui.android.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // These are static, so they are reset before every test to keep one test's purchases or
        // failure code out of the next.
        BillingClient.setupResponseCode = 0;
        BillingClient.purchases.clear();
        BillingClient.products.clear();
        // Builds a real activity for the manager to use and to record started intents.
        activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    private BillingManager connect() {
        final BillingManager manager = new BillingManager(activity, () -> calls.add("cleared"), () -> calls.add("failure"), () -> calls.add("sku"));
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void restoreWithNoPurchasesClearsTheSubscription() {
        Properties.getInstance(activity).saveSubscription("subs_monthly", 1L);
        assertTrue(Properties.getInstance(activity).isAdFree());
        final BillingManager manager = connect();
        // Restoring with no purchases reports cleared and removes the subscription saved above.
        assertEquals(List.of("cleared"), calls);
        assertFalse(Properties.getInstance(activity).isAdFree());
        assertNull(manager.getMonthlyPrice());
        assertFalse(manager.isSubscribed());
    }

    @Test
    public void purchaseFailingVerificationIsNotSavedAndLeavesStoredStateAsItIs() {
        Properties.getInstance(activity).saveSubscription("subs_monthly", 1L);
        // A purchase whose signature does not verify against the app key.
        BillingClient.purchases.add(new Purchase("subs_monthly", "c2ln", 5L, "token", "GPA.1", "{\"orderId\":\"GPA.1\"}", true));
        connect();
        // Neither cleared nor anything else is reported, so the stored subscription stays as it
        // was.
        assertTrue(calls.isEmpty());
        assertTrue(Properties.getInstance(activity).isAdFree());
        Properties.getInstance(activity).setCleared(true);
        connect();
        // Reconnecting after a manual clear does not bring the subscription back, showing the
        // unverified purchase was never saved.
        assertFalse(Properties.getInstance(activity).isAdFree());
    }

    @Test
    public void productGivesMonthlyPriceAndLaunchesPurchaseFlowThatBuysNothing() {
        BillingClient.products.add(new SkuDetails("subs_monthly", "1,99 €"));
        final BillingManager manager = connect();
        assertEquals("1,99 €", manager.getMonthlyPrice());
        assertTrue(manager.isSubscribed());
        shadowOf(Looper.getMainLooper()).idle();
        // With a product but no purchase, the restore still reports cleared, followed by the sku
        // callback.
        assertEquals(List.of("cleared", "sku"), calls);
        assertFalse(Properties.getInstance(activity).isAdFree());
    }

    @Test
    public void failedSetupReportsFailureAndRestoresNothing() {
        // Any nonzero response code makes setup fail.
        BillingClient.setupResponseCode = 3;
        final BillingManager manager = connect();
        assertEquals(List.of("failure"), calls);
        manager.restorePurchases();
        assertFalse(manager.isSubscribed());
        // After a failed setup, restorePurchases reports nothing more.
        assertEquals(List.of("failure"), calls);
    }

    @Test
    public void subscriptionSettingsOpenForThePackage() {
        connect().openSubscriptionSettings();
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("words.gui.android", intent.getData().getQueryParameter("package"));
        // The settings link names both this package and the monthly sku as query parameters.
        assertEquals("subs_monthly", intent.getData().getQueryParameter("sku"));
    }

    @Test
    public void verifierAcceptsOnlyAValidSignatureOfTheOrder() throws Exception {
        // A fresh RSA key pair; the public key is sent as Base64 of its X.509 encoding, and the
        // signature is SHA1withRSA over the UTF-8 order JSON.
        final KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        final String data = "{\"orderId\":\"GPA.7\"}";
        final Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        final String signature = Base64.getEncoder().encodeToString(signer.sign());
        final String key = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        assertTrue(PurchaseVerifier.verify(data, key, signature, "GPA.7"));
        // Changing the data breaks the signature even though the expected order id is changed to
        // match.
        assertFalse(PurchaseVerifier.verify(data.replace('7', '8'), key, signature, "GPA.8"));
        // The signature is valid, but the order id does not match the data, so verification fails.
        assertFalse(PurchaseVerifier.verify(data, key, signature, "GPA.9"));
        // The app's own key did not sign this data, so verification fails.
        assertFalse(PurchaseVerifier.verify(data, activity.getString(words.gui.android.R.string.app_api_key), signature, "GPA.7"));
    }
}
