/*
 * Lightens or darkens a colour one channel at a time, keeping its alpha.
 */
package graphics;

import android.graphics.Color;

public class Colors {
    /** Moves each channel towards white by amount, or towards black when amount is negative. */
    public static int adjustBrightness(int color, float amount) {
        return Color.argb(Color.alpha(color), adjust(Color.red(color), amount), adjust(Color.green(color), amount), adjust(Color.blue(color), amount));
    }

    private static int adjust(int channel, float amount) {
        // E.g. channel 100: amount 0.5 gives round(177.5) = 178, and amount -0.6 gives 40.
        return Math.round(amount < 0 ? channel * (1 + amount) : channel + (255 - channel) * amount);
    }
}
