/*
 * Header bar built in code: the constructor adds an icon and a 22sp title side by side, vertically
 * centred, and setup fills them in, so the bar shows nothing until setup runs.
 */
package words.gui.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import graphics.Colors;

/**
 * A screen's header: its icon and title on its colour, the title in a dark shade of it.
 */
public class GameInfoHeaderView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;

    public GameInfoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setTextSize(22);
        addView(iconView);
        addView(titleView);
    }

    /** The subtitle and the click listener may be null for none. */
    public void setup(int iconRes, int titleRes, int color, CharSequence subtitle, View.OnClickListener onClick) {
        iconView.setImageResource(iconRes);
        // setText replaces the old title and any subtitle, so calling setup again does not stack
        // subtitles.
        titleView.setText(titleRes);
        if (subtitle != null) {
            // The subtitle goes on a second line of the same TextView and shares the title's size
            // and colour.
            titleView.append("\n" + subtitle);
        }
        setBackgroundColor(color);
        titleView.setTextColor(Colors.adjustBrightness(color, -0.75f));
        setOnClickListener(onClick);
    }
}
