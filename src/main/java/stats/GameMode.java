/*
 * A value type for a game mode; equality and hash use both the code and the primary flag.
 */
package stats;

import java.util.Objects;

/**
 * A game mode: its code, and whether it is the code's primary variant.
 */
public class GameMode {
    public final Integer code;
    public final boolean primary;

    public GameMode(Integer code, boolean primary) {
        this.code = code;
        this.primary = primary;
    }

    @Override
    public boolean equals(Object o) {
        // Codes are compared by value, not identity, so two Integer codes of 300 match; modes 3
        // and 3b differ.
        return o instanceof GameMode && ((GameMode) o).code.equals(code) && ((GameMode) o).primary == primary;
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, primary);
    }
}
