/*
 * A yes-or-no test on a word, usable as a lambda or method-reference target.
 */
package lexicon;

public interface WordFilter {
    boolean accepts(String word);
}
