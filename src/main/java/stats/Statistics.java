/*
 * Reads the "statistics" preferences once, in the constructor, into a map of per-mode counts and a
 * seven-day array. The getters return these same objects, so later preference changes are not
 * seen.
 */
package stats;

import android.content.Context;
import android.content.SharedPreferences;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * What the game records of the games played, from the "statistics" preferences: per mode
 * "mode_<boardSize>_<code>_<1 if primary, else 0>", per day "day_<yyyy-mm-dd>", each a count.
 */
public class Statistics {
    public static final int DAYS = 7;

    private final Map<GameModeKey, Integer> modeCounts = new HashMap<GameModeKey, Integer>();
    private final int[] totals = new int[DAYS];

    public Statistics(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("statistics", Context.MODE_PRIVATE);
        for (final Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            // E.g. "mode_4_3_1" splits into mode, 4, 3, 1: board size 4, code 3, primary.
            final String[] parts = e.getKey().split("_");
            if (parts[0].equals("mode")) {
                final GameMode mode = new GameMode(Integer.valueOf(parts[2]), parts[3].equals("1"));
                // The value is cast to Integer, so mode entries must be stored as ints.
                modeCounts.put(new GameModeKey(Integer.parseInt(parts[1]), mode), (Integer) e.getValue());
            }
        }
        final LocalDate today = LocalDate.now();
        for (int i = 0; i < DAYS; i++) {
            // LocalDate prints as yyyy-mm-dd, which matches the day keys; index 0 is today, and a
            // day with no entry counts as 0.
            totals[i] = prefs.getInt("day_" + today.minusDays(i), 0);
        }
    }

    /** Games played per game mode key. */
    public Map<GameModeKey, Integer> getModeCounts() {
        return modeCounts;
    }

    /** Games played per day over the last seven days, today first. */
    public int[] getTotals() {
        return totals;
    }
}
