/*
 * Supplies a bitmap for a screen, built with the given Context.
 */
package graphics;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Gives a screen's window background.
 */
public interface BackgroundSource {
    Bitmap getBitmap(Context context);
}
