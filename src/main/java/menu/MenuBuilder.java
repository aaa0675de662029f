/*
 * Fills an open MenuPanel's container with tappable text items. It is created by MenuPanel.open,
 * which hands it the panel and its container.
 */
package menu;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class MenuBuilder {
    private final MenuPanel panel;
    private final ViewGroup container;

    MenuBuilder(MenuPanel panel, ViewGroup container) {
        this.panel = panel;
        this.container = container;
    }

    /** Adds an item that closes the panel and runs its action. */
    public void addItem(int textRes, int iconRes, Runnable action) {
        final TextView item = new TextView(container.getContext());
        item.setText(textRes);
        // The icon sits to the left of the text, at its intrinsic size.
        item.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setTextColor(Color.WHITE);
        item.setOnClickListener(v -> {
            // The panel closes before the action runs, so an action that reopens the panel gets a
            // fresh, empty one.
            panel.close();
            action.run();
        });
        container.addView(item);
    }
}
