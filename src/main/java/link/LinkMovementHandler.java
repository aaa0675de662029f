/*
 * When text is attached, every URLSpan is replaced with a ClickableSpan, so link taps reach
 * onLinkClick while LinkMovementMethod still handles focus and clicks.
 */
package link;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * A tap on a link in the text calls onLinkClick with the link's address instead of opening it.
 */
public abstract class LinkMovementHandler extends LinkMovementMethod {
    @Override
    public void initialize(TextView widget, Spannable text) {
        super.initialize(widget, text);
        // Each replacement copies the link's start, end and flags, so it covers exactly the same
        // text.
        for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    onLinkClick(link.getURL());
                }
            }, text.getSpanStart(link), text.getSpanEnd(link), text.getSpanFlags(link));
            // Once the URLSpan is removed, only the new span answers the tap.
            text.removeSpan(link);
        }
    }

    public abstract void onLinkClick(String arg);
}
