/*
 * A map key pairing a board size with a GameMode, so counts are kept per size and mode.
 */
package stats;

import java.util.Objects;

public class GameModeKey {
    public final int boardSize;
    public final GameMode mode;

    public GameModeKey(int boardSize, GameMode mode) {
        this.boardSize = boardSize;
        this.mode = mode;
    }

    @Override
    public boolean equals(Object o) {
        // Both parts must match; e.g. size 4 with mode 3 and size 5 with mode 3 are counted
        // separately.
        return o instanceof GameModeKey && ((GameModeKey) o).boardSize == boardSize && ((GameModeKey) o).mode.equals(mode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(boardSize, mode);
    }
}
