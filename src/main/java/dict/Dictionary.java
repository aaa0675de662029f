/*
 * Combines an in-memory word set with per-word user changes kept in two private SharedPreferences
 * files. Each file maps a word to a ChangeType name. A change stays in pending until markSubmitted
 * moves it to submitted. setChange always clears the submitted copy, so a word's newest change
 * sits in pending. isAccepted lets a change override the base set.
 */
package dict;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The game's word list with the user's own word changes, which are kept on the device: pending
 * ones until they are submitted, then as submitted.
 */
public class Dictionary {
    private final Set<String> words;
    private final SharedPreferences pending, submitted;

    public Dictionary(Context context, Set<String> words) {
        this.words = words;
        pending = context.getSharedPreferences("dict_changes_pending", Context.MODE_PRIVATE);
        submitted = context.getSharedPreferences("dict_changes_submitted", Context.MODE_PRIVATE);
    }

    /** Whether the game's word list holds the word, whatever the user changed. */
    public boolean contains(String word) {
        return words.contains(word);
    }

    /** The list with the user's changes applied. */
    public boolean isAccepted(String word) {
        final ChangeType change = getChange(word);
        return change == null ? contains(word) : change == ChangeType.ADD;
    }

    public boolean hasChange(String word) {
        return getChange(word) != null;
    }

    public ChangeType getChange(String word) {
        // Pending wins: the submitted value is only the fallback when pending has no entry.
        final String type = pending.getString(word, submitted.getString(word, null));
        // valueOf throws on a stored string that is not a ChangeType name.
        return type == null ? null : ChangeType.valueOf(type);
    }

    public List<String> getChanges(ChangeType type, boolean pendingOnly) {
        final List<String> result = new ArrayList<String>();
        // Pending entries come first, then submitted ones; order within each file follows the map
        // that getAll returns.
        collect(pending, type, result);
        if (!pendingOnly) {
            collect(submitted, type, result);
        }
        return result;
    }

    private static void collect(SharedPreferences changes, ChangeType type, List<String> result) {
        for (final Map.Entry<String, ?> e : changes.getAll().entrySet()) {
            // The stored value is compared with the type's name, so entries holding any other
            // value are skipped.
            if (type.name().equals(e.getValue())) {
                result.add(e.getKey());
            }
        }
    }

    /** Records a pending change of the word; null drops its change. */
    public void setChange(String word, ChangeType type) {
        // The submitted copy is removed first, so a new or cleared change never leaves an older
        // submitted verdict behind.
        submitted.edit().remove(word).apply();
        if (type == null) {
            pending.edit().remove(word).apply();
        } else {
            pending.edit().putString(word, type.name()).apply();
        }
    }

    public void markSubmitted(Collection<String> sent) {
        final SharedPreferences.Editor pendingEdit = pending.edit(), submittedEdit = submitted.edit();
        for (final String word : sent) {
            final String type = pending.getString(word, null);
            // Words with no pending entry are skipped, so passing extra words has no effect.
            if (type != null) {
                pendingEdit.remove(word);
                submittedEdit.putString(word, type);
            }
        }
        // Edits are batched into one editor per file and applied once, after the loop.
        pendingEdit.apply();
        submittedEdit.apply();
    }
}
