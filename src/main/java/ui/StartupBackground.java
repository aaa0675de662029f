/*
 * Supplies the startup screen's background by decoding its drawable resource.
 */
package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import graphics.BackgroundSource;

import words.gui.android.R;

public class StartupBackground implements BackgroundSource {
    @Override
    public Bitmap getBitmap(Context context) {
        // Decodes a new Bitmap on each call; nothing is cached.
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.background_startup);
    }
}
