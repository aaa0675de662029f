/*
 * Reads and writes the app's settings in the private SharedPreferences file named settings. Each
 * getInstance call wraps a new object around that same file, so all instances share state through
 * it. Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background, so a read right after a write already sees the new value.
 */
package words.gui.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class Properties {
    private static final String PERSONALIZED_ADS = "personalizedAds";
    private final SharedPreferences prefs;

    private Properties(Context context) {
        // The tests write keys straight into this same file name, so renaming it would split them
        // from the app's settings.
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static Properties getInstance(Context context) {
        return new Properties(context);
    }

    /** Consent to personalized ads, as the privacy dialog stored it. */
    public boolean hasConsent() {
        // False until the privacy dialog has stored a choice.
        return prefs.getBoolean(PERSONALIZED_ADS, false);
    }

    public void setPersonalizedAds(boolean personalized) {
        prefs.edit().putBoolean(PERSONALIZED_ADS, personalized).apply();
    }

    public boolean isPrivacyPolicyAccepted() {
        return prefs.getBoolean("privacyPolicyAccepted", false);
    }

    public void acceptPrivacyPolicy() {
        prefs.edit().putBoolean("privacyPolicyAccepted", true).apply();
    }

    /** A saved subscription makes the user ad-free until a restore clears it. */
    public boolean isAdFree() {
        // Only the presence of the sku decides ad-free status; the stored purchase time is never
        // read here.
        return prefs.getString("subscriptionSku", null) != null;
    }

    public void saveSubscription(String sku, long purchaseTime) {
        prefs.edit().putString("subscriptionSku", sku).putLong("subscriptionTime", purchaseTime).apply();
    }

    /** A restore that found no subscription clears it; a failure (false) leaves it as it is. */
    public void setCleared(boolean cleared) {
        if (cleared) {
            // Both keys are removed together, so a saved subscription and its time always appear
            // and vanish as a pair.
            prefs.edit().remove("subscriptionSku").remove("subscriptionTime").apply();
        }
    }

    public boolean isMuted() {
        return prefs.getBoolean("muted", false);
    }

    /** The orientation the user chose, as an ActivityInfo.SCREEN_ORIENTATION_ value. */
    public int getScreenMode() {
        // UNSPECIFIED is the default, which leaves the orientation to the system.
        return prefs.getInt("screenMode", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** Whether the screen is kept on while the app shows. */
    public boolean isScreenOptionEnabled() {
        return prefs.getBoolean("keepScreenOn", false);
    }

    public boolean isAutoSubmit() {
        return prefs.getBoolean("autoSubmit", false);
    }
}
