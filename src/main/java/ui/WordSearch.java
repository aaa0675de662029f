/*
 * Starts the system web search for a word.
 */
package ui;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;

public class WordSearch {
    /** Opens a web search for the word. */
    public static void open(Context context, String word) {
        // startActivity throws ActivityNotFoundException when no app handles web search.
        context.startActivity(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, word));
    }
}
