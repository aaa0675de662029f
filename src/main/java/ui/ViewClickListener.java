/*
 * Forwards every click, unchanged, to onViewClick in a subclass.
 */
package ui;

import android.view.View;

public abstract class ViewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    protected abstract void onViewClick(View v);
}
