/*
 * A callback for UI events, delivered through onAdEvent.
 */
package ui;

public interface UiEventListener {
    void onAdEvent(UiEvent event);
}
