/*
 * Routes dialog button clicks to onDialogClick in a subclass, but only while the owning activity
 * is not finishing.
 */
package ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * A dialog button's listener; clicks that come while its activity finishes are dropped.
 */
public abstract class DialogClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public DialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Checked on every click, so tapping a dialog that is still visible while its activity
        // closes does nothing.
        if (!activity.isFinishing()) {
            onDialogClick(dialog, id);
        }
    }

    protected abstract void onDialogClick(DialogInterface dialog, int id);
}
