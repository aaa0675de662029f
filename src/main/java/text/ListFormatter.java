/*
 * Writes a titled list, one item per line, into the caller's StringBuilder.
 */
package text;

import java.util.List;

public class ListFormatter {
    /** Appends the title and the items, one a line; nothing when there are no items. */
    public static void appendList(StringBuilder sb, String title, List<String> items) {
        if (items.isEmpty()) {
            return;
        }
        sb.append(title);
        // No trailing newline is added; e.g. title "A" with items x and y gives "A\nx\ny".
        for (final String item : items) {
            sb.append('\n').append(item);
        }
    }
}
