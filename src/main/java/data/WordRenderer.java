/*
 * A single shared, stateless renderer that supplies the text form, typeface and horizontal scale
 * used to display words.
 */
package data;

import android.graphics.Typeface;

import java.util.Locale;

/**
 * How words are shown throughout the game: in capitals, in a monospace face.
 */
public class WordRenderer {
    private static final WordRenderer INSTANCE = new WordRenderer();

    public static WordRenderer getInstance() {
        return INSTANCE;
    }

    public String format(String word) {
        // Locale.ROOT keeps case mapping independent of the device language; a null word renders
        // as empty text.
        return word == null ? "" : word.toUpperCase(Locale.ROOT);
    }

    public Typeface getTypeface(boolean bold) {
        return Typeface.create(Typeface.MONOSPACE, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    public float getTextScaleX() {
        return 1f;
    }
}
