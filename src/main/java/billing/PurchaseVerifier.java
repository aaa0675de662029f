/*
 * Verifies a purchase in two steps: the signed data must mention the order id, and then its
 * SHA1withRSA signature must match the decoded X.509 public key.
 */
package billing;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * Checks a purchase's RSA signature against the app's base64 public key. The signed data must be
 * that of the given order.
 */
public class PurchaseVerifier {
    public static boolean verify(String signedData, String base64PublicKey, String signature, String orderId) {
        try {
            // The order check is a plain substring test and runs before any crypto; a null orderId
            // fails it.
            if (orderId == null || !signedData.contains(orderId)) {
                return false;
            }
            final PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(base64PublicKey)));
            final Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes("UTF-8"));
            return sig.verify(Base64.getDecoder().decode(signature));
        } catch (Exception e) {
            return false;
        }
    }
}
