package ui;

/**
 * An event of the game's UI that a UiEventListener is told of.
 */
public class UiEvent {
}
