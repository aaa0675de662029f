/*
 * Stores a user's verdict on a word as the smallest Dictionary change that makes the filter agree
 * with it.
 */
package ui;

import dict.ChangeType;
import dict.Dictionary;

import lexicon.WordFilter;

public class WordChanges {
    /**
     * Records the user's verdict on a word in the dictionary at once. The word's earlier change is
     * dropped first; a change is recorded only where the filter then disagrees with the verdict.
     */
    public static void apply(String word, boolean wasAccepted, boolean accepted, Dictionary dict, WordFilter filter) {
        // Clearing first lets a filter that reads this dictionary see the base list, so e.g.
        // accepting a word the list already has leaves no change.
        dict.setChange(word, null);
        if (filter.accepts(word) != accepted) {
            dict.setChange(word, accepted ? ChangeType.ADD : ChangeType.DELETE);
        }
    }
}
