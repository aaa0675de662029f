/*
 * A Button that draws its own background entirely in code: a filled rounded rectangle in a fixed
 * colour, with white text.
 */
package commons.android.view.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button on a rounded rectangle, showing its word.
 */
public class RoundedRectImageButton extends Button {
    public RoundedRectImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        final GradientDrawable shape = new GradientDrawable();
        // The radius is 12dp converted to pixels, e.g. 24 px on a density-2.0 screen.
        shape.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        shape.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        setBackground(shape);
        setTextColor(Color.WHITE);
    }
}
