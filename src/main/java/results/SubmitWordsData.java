/*
 * Holds two word lists and an ads flag for one hand-off. The lists are kept as given, so the
 * objects passed in must themselves be serializable for this to serialize.
 */
package results;

import java.io.Serializable;
import java.util.List;

/**
 * What the game hands the submit words screen: the words it accepted and those it did not.
 */
public class SubmitWordsData implements Serializable {
    public final List<String> acceptedWords;
    public final List<String> unacceptedWords;
    public final boolean hideAds;

    public SubmitWordsData(List<String> acceptedWords, List<String> unacceptedWords, boolean hideAds) {
        this.acceptedWords = acceptedWords;
        this.unacceptedWords = unacceptedWords;
        this.hideAds = hideAds;
    }
}
