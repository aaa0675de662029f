/*
 * Builds a vertical layout with a message above a checkbox and wraps it in a dialog builder from
 * UiHelper. The caller gets the unbuilt builder plus both views. It can then add buttons and read
 * the checkbox state when one is clicked.
 */
package ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialogs with a message above a checkbox.
 */
public class CheckboxDialogs {
    /**
     * Returned by create with the builder not yet shown, so the caller sets buttons and shows the
     * dialog.
     */
    public static class CheckboxDialog {
        public final AlertDialog.Builder builder;
        public final CheckBox checkBox;
        public final TextView messageView;

        CheckboxDialog(AlertDialog.Builder builder, CheckBox checkBox, TextView messageView) {
            this.builder = builder;
            this.checkBox = checkBox;
            this.messageView = messageView;
        }
    }

    public static CheckboxDialog create(Activity activity, int checkboxTextRes, CharSequence message) {
        final LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels and rounded, e.g. 42 px at density 2.625.
        final int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);
        final TextView messageView = new TextView(activity);
        messageView.setText(message);
        final CheckBox checkBox = new CheckBox(activity);
        checkBox.setText(checkboxTextRes);
        layout.addView(messageView);
        layout.addView(checkBox);
        return new CheckboxDialog(UiHelper.getInstance().createDialogBuilder(activity).setView(layout), checkBox, messageView);
    }
}
