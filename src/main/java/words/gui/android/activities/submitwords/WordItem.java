/*
 * One list row: wasAccepted keeps the game's verdict and never changes, while accepted starts as
 * given and flips with each toggle call.
 */
package words.gui.android.activities.submitwords;

/**
 * A row of the submit words list: a word with the game's verdict and the user's, or a header.
 */
class WordItem {
    final String word;
    final boolean wasAccepted;
    boolean accepted;
    final String header;

    WordItem(String word, boolean wasAccepted, boolean accepted, String header) {
        this.word = word;
        this.wasAccepted = wasAccepted;
        this.accepted = accepted;
        this.header = header;
    }

    void toggle() {
        accepted = !accepted;
    }
}
