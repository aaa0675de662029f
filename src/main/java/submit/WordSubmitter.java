/*
 * Builds the request body on the caller's thread, then posts it on a new thread. On an HTTP 200
 * reply it marks the words as submitted in the Dictionary, and it can show a toast of the outcome
 * on the UI thread.
 */
package submit;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import data.DictionaryManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import words.gui.android.R;

/**
 * Sends the user's word changes to the word-submission server in the background: a plain text
 * POST, a line a word, "+word" to add and "-word" to delete. Sent changes are no longer pending.
 */
public class WordSubmitter {
    public static void submit(Activity activity, Collection<String> wordsToAdd, Collection<String> wordsToDelete, boolean showMessage) {
        // With nothing to send, no thread starts and no message appears, even when showMessage is
        // true.
        if (wordsToAdd.isEmpty() && wordsToDelete.isEmpty()) {
            return;
        }
        final Context context = activity.getApplicationContext();
        final StringBuilder body = new StringBuilder();
        // Collects every word sent, added or deleted, so markSubmitted moves just these out of
        // pending.
        final List<String> words = new ArrayList<String>();
        for (final String w : wordsToAdd) {
            // E.g. adding "cat" and deleting "dog" gives the body "+cat\n-dog\n".
            body.append('+').append(w).append('\n');
            words.add(w);
        }
        for (final String w : wordsToDelete) {
            body.append('-').append(w).append('\n');
            words.add(w);
        }
        new Thread(() -> {
            final boolean sent = post(context.getString(R.string.word_server_url), body.toString());
            if (sent) {
                // Only on success; a failed send leaves the changes pending.
                DictionaryManager.get(context).getDictionary().markSubmitted(words);
            }
            if (showMessage) {
                // The toast is posted to the UI thread from the worker and uses the application
                // context.
                activity.runOnUiThread(() -> Toast.makeText(context, sent ? R.string.words_sent : R.string.words_not_sent, Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    private static boolean post(String address, String body) {
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 counts as failure, including other 2xx codes.
            final boolean ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            connection.disconnect();
            return ok;
        } catch (Exception e) {
            // Every error is logged and turned into false, so the caller sees one outcome for all
            // of them.
            Log.i("words", "submit: " + e);
            return false;
        }
    }
}
