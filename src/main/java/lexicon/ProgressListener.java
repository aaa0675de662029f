/*
 * Receives a task's total step count, its progress and messages, and may cancel it.
 */
package lexicon;

public interface ProgressListener {
    void setTotalSteps(int totalSteps);

    /** Answers whether to go on. */
    boolean onProgress(int stepsDone);

    void onMessage(String msg);
}
