/*
 * Shows or hides a menu by toggling its container's visibility; that visibility is the open state,
 * with no separate flag.
 */
package menu;

import android.view.View;
import android.view.ViewGroup;

/**
 * A screen's menu, shown in its container while open.
 */
public class MenuPanel {
    private final ViewGroup container;

    public MenuPanel(ViewGroup container) {
        this.container = container;
        // The panel starts hidden, so isOpen is false until open is called.
        container.setVisibility(View.GONE);
    }

    /** Opens the panel empty and answers the builder that fills it. */
    public MenuBuilder open() {
        // Old items are removed on every open, so each open rebuilds the menu from scratch.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        return new MenuBuilder(this, container);
    }

    public boolean isOpen() {
        return container.getVisibility() == View.VISIBLE;
    }

    public void close() {
        container.setVisibility(View.GONE);
    }

    /** Closes the panel and answers true when it was open. */
    public boolean handleBackPressed() {
        // Read before close, since close always hides the container.
        final boolean open = isOpen();
        close();
        return open;
    }
}
