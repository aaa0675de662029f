/*
 * load builds the app-wide Dictionary from the bundled word list, then reconciles the stored user
 * changes against it and keeps both in a static instance. get falls back to a silent load, so
 * callers that never showed progress still obtain a manager. getWordFilter exposes the
 * change-aware acceptance test. getSyncResult reports which user changes the current list made
 * redundant.
 */
package data;

import android.content.Context;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dict.ChangeType;
import dict.Dictionary;

import lexicon.ProgressListener;
import lexicon.WordFilter;

/**
 * Loads the word list that ships with the app (assets/words.txt, one word a line) and reconciles
 * the user's word changes with it.
 */
public class DictionaryManager {
    /**
     * Set only when a load finishes; a cancelled load leaves the previous value, or null, in
     * place.
     */
    private static DictionaryManager instance;

    private final Dictionary dictionary;
    /**
     * Null when sync cleared nothing; otherwise the pair of lists of added and deleted words whose
     * stored change was cleared.
     */
    private final Pair<List<String>, List<String>> syncResult;

    private DictionaryManager(Dictionary dictionary, Pair<List<String>, List<String>> syncResult) {
        this.dictionary = dictionary;
        this.syncResult = syncResult;
    }

    /**
     * Reads the word list, telling the listener (if any) the total steps first and each step
     * after. Answers null when the listener says not to go on.
     */
    public static DictionaryManager load(Context context, ProgressListener listener) {
        final List<String> lines = new ArrayList<String>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("words.txt"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                // Lines are trimmed, but blank ones still count, so the step total equals the
                // file's line count.
                lines.add(line.trim());
            }
        } catch (IOException e) {
            // A missing or unreadable asset is fatal, rather than yielding an empty dictionary.
            throw new IllegalStateException("word list missing", e);
        }
        if (listener != null) {
            listener.setTotalSteps(lines.size());
        }
        final Set<String> words = new HashSet<String>();
        for (int i = 0; i < lines.size(); i++) {
            if (!lines.get(i).isEmpty()) {
                words.add(lines.get(i));
            }
            // Progress is reported after each line, counting from 1, so the last call passes the
            // total; e.g. a 3-line file reports 1, 2, 3. A false answer stops before the
            // Dictionary is built or instance changes.
            if (listener != null && !listener.onProgress(i + 1)) {
                return null;
            }
        }
        // The application context is used because the instance is static and outlives any one
        // caller.
        final Dictionary dictionary = new Dictionary(context.getApplicationContext(), words);
        // sync runs once per load and writes to preferences, so building the manager already
        // clears redundant changes.
        instance = new DictionaryManager(dictionary, sync(dictionary));
        return instance;
    }

    /**
     * Drops the user's changes that the word list now agrees with, and answers them as (added
     * words, deleted words), or null when there are none.
     */
    private static Pair<List<String>, List<String>> sync(Dictionary dictionary) {
        final List<String> added = new ArrayList<String>(), deleted = new ArrayList<String>();
        // getChanges returns a fresh list, so clearing entries does not disturb the loop. An ADD
        // for a word the list now contains is reported as added and its stored change removed.
        for (final String w : dictionary.getChanges(ChangeType.ADD, false)) {
            if (dictionary.contains(w)) {
                added.add(w);
                dictionary.setChange(w, null);
            }
        }
        // Likewise, a DELETE for a word the list no longer has is reported as deleted and cleared.
        for (final String w : dictionary.getChanges(ChangeType.DELETE, false)) {
            if (!dictionary.contains(w)) {
                deleted.add(w);
                dictionary.setChange(w, null);
            }
        }
        return added.isEmpty() && deleted.isEmpty() ? null : Pair.create(added, deleted);
    }

    public static DictionaryManager get(Context context) {
        if (instance == null) {
            // A null listener means no progress calls and no cancellation, so this load sets
            // instance unless reading the asset throws.
            load(context, null);
        }
        return instance;
    }

    public Dictionary getDictionary() {
        return dictionary;
    }

    public WordFilter getWordFilter() {
        // The filter consults the dictionary on each call, so later setChange calls show up
        // without a new filter.
        return dictionary::isAccepted;
    }

    public Pair<List<String>, List<String>> getSyncResult() {
        return syncResult;
    }
}
