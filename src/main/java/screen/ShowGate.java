/*
 * The two checks an activity answers before a full-screen ad is shown.
 */
package screen;

/**
 * Lets an activity tell AdManager whether a full-screen ad may be shown now.
 */
public interface ShowGate {
    boolean canShowAds();

    boolean isInForeground();
}
