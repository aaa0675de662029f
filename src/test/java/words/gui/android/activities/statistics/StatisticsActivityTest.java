/*
 * Drives StatisticsActivity under Robolectric by writing game counts into the "statistics" shared
 * preferences and then building the activity. The keys take the forms "mode_…" and "day_<date>".
 * The first test reads back the daily bars of the total-games chart and the text of the
 * favorite-modes list, then closes the screen. The second test checks what the screen shows when
 * nothing is stored.
 */
package words.gui.android.activities.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import words.gui.android.R;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {
    /**
     * Returns the entries of the chart's first data set; if the activity never set data on the
     * chart, getData() is null and this throws instead of failing an assertion.
     */
    private static List<BarEntry> bars(StatisticsActivity activity) {
        return ((BarChart) activity.findViewById(R.id.totalGamesChart)).getData().getDataSets().get(0).getEntries();
    }

    @Test
    public void showsDailyTotalsAndModesLeastPlayedFirstThenCloses() {
        // stored as the game records them: per mode and per day
        RuntimeEnvironment.getApplication().getSharedPreferences("statistics", Context.MODE_PRIVATE).edit()
                .putInt("mode_4_2_1", 3).putInt("mode_4_1_0", 3).putInt("mode_5_0_1", 1).putInt("mode_4_1_1", 3).putInt("mode_3_9_1", 3)
                .putInt("day_" + LocalDate.now(), 2).putInt("day_" + LocalDate.now().minusDays(1), 5).apply();
        // The counts are written with apply before the activity is built, and setup() takes it
        // through create, start, resume and visible.
        final StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        final List<BarEntry> bars = bars(activity);
        // Seven bars, one per day, with x counting down from today: today's 2 sits at x 7 as entry
        // 0, and yesterday's 5 sits at x 6 as entry 1.
        assertEquals(7, bars.size());
        assertEquals(7f, bars.get(0).getX(), 0);
        assertEquals(2f, bars.get(0).getY(), 0);
        assertEquals(6f, bars.get(1).getX(), 0);
        assertEquals(5f, bars.get(1).getY(), 0);
        // The mode with 1 game comes ahead of the four with 3. Each line is the label, four spaces
        // and the count, and a newline ends every line, the last one included.
        assertEquals("5 \u00d7 5 - Mode 0    1\n3 \u00d7 3 - Mode 9    3\n4 \u00d7 4 - Mode 1    3\n4 \u00d7 4 - Mode 1b    3\n4 \u00d7 4 - Mode 2    3\n",
                ((TextView) activity.findViewById(R.id.favoriteGameModes)).getText().toString());
        activity.findViewById(R.id.closeButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensEmptyWithNoGamesStored() {
        final StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        // An empty list of bars passes here as well as bars of height 0; the test only needs the
        // chart to have data set.
        assertTrue(bars(activity).stream().allMatch(e -> e.getY() == 0));
        // With no modes stored the list text is empty, not a placeholder line.
        assertEquals("", ((TextView) activity.findViewById(R.id.favoriteGameModes)).getText().toString());
    }
}
