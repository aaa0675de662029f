/*
 * Shows game statistics: a bar chart of game totals and a text list of game modes with their play
 * counts. One Statistics object, created in onCreate, feeds both setupChart and
 * buildFavoriteModesText, so it must exist before either runs. Mode lines are ordered by
 * compareEntries, which breaks count ties by board size and then by mode code.
 */
package words.gui.android.activities.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ui.StatisticsBackground;
import ui.UiHelper;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import graphics.BackgroundSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.activity.ExtrasActivity;

import stats.GameModeKey;
import stats.Statistics;

import words.gui.android.R;
import words.gui.android.views.GameInfoHeaderView;

public class StatisticsActivity extends ExtrasActivity {
	
	private BarChart totalGamesChart;
	private TextView favoriteModesView;
	private Statistics statistics;

	/**
	 * Each line reads like "5 × 5 - name    12": the board size twice, the mode name, then its
	 * play count. The sort is ascending, so the least played mode comes first.
	 */
	private void buildFavoriteModesText() {
		
        final List<GameModeKey> entries = new ArrayList<GameModeKey>(statistics.getModeCounts().keySet());
        
        Collections.sort(entries, (o1, o2) -> compareEntries(o1, o2));
		
		final StringBuilder result = new StringBuilder();
		
		for (final GameModeKey e : entries) {
			result.append(e.boardSize);
			result.append(" \u00d7 ");
			result.append(e.boardSize);
			result.append(" - ");
			result.append(UiHelper.getInstance().getModeName(e.mode));
			result.append("    ");
			result.append(statistics.getModeCounts().get(e));
			result.append("\n");
		}
		favoriteModesView.setText(result);
		
	}
	
	// orders by play count, then board size, then mode
	private int compareEntries(final GameModeKey o1, final GameModeKey o2) {

        // The identical key short-circuits to 0 before any map lookups.
        if (o1 == o2) {
            return 0;
        }
        
        // Both keys come from the map's own key set, so each one has a count to unbox.
        final int c1 = statistics.getModeCounts().get(o1);
        final int c2 = statistics.getModeCounts().get(o2);
        		
        if (c1 == c2) {
        	if (o1.boardSize == o2.boardSize) {
            	if (o1.mode.code.equals(o2.mode.code)) {
            		// With the same count, size and code, the primary variant of the mode sorts
            		// first.
            		return o1.mode.primary ? -1 : 1;
            	} else {
            		return Integer.compare(o1.mode.code, o2.mode.code);
            	}        		
        	} else {
        		return Integer.compare(o1.boardSize, o2.boardSize);
        	}        	
        } else {
        	// Ascending by count, so counts 3 and 7 put the 3 first; with equal counts, board
        	// sizes 4 and 5 put size 4 first.
        	return Integer.compare(c1, c2);
        }
		
	}

	private void setupChart() {

        final List<BarEntry> entries = new ArrayList<BarEntry>();
        
        for (int i = 0; i < statistics.getTotals().length; i++) {
        	// X positions run backwards: with 3 totals, index 0 goes to x=3, index 1 to x=2 and
        	// index 2 to x=1, so the first total is drawn rightmost.
        	entries.add(new BarEntry(statistics.getTotals().length - i, statistics.getTotals()[i]));
        }
        
        final BarDataSet chartDataSet = new BarDataSet(entries, "Label");		
		
        final ChartData<IBarDataSet> chartData = new BarData(chartDataSet);
        
        // Values and highlighting are off, and with touch and zoom disabled below, the chart only
        // displays data.
        chartData.setDrawValues(false);
        chartData.setHighlightEnabled(false);
		
		totalGamesChart.setNoDataText(null);
		totalGamesChart.setDrawValueAboveBar(false);
		totalGamesChart.getLegend().setEnabled(false);
		
		totalGamesChart.setData(chartData);
		totalGamesChart.setPinchZoom(false);
		totalGamesChart.g();
		totalGamesChart.setDoubleTapToZoomEnabled(false);
		totalGamesChart.setTouchEnabled(false);
		totalGamesChart.getDescription().setEnabled(false);
		
		totalGamesChart.invalidate();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		
		final GameInfoHeaderView headerLayout = (GameInfoHeaderView)findViewById(R.id.headerLayout);
		headerLayout.setup(R.drawable.pie_chart, R.string.title_activity_statistics, 0xFF8AC5F1, null, null);
		
		// The background tint comes from the same color as the header.
		applyBackground(UiHelper.getInstance().adjustColor(0xFF8AC5F1));
		
		totalGamesChart = (BarChart)findViewById(R.id.totalGamesChart);
		favoriteModesView = (TextView)findViewById(R.id.favoriteGameModes);
		
		statistics = new Statistics(this);
		
		setupChart();
		buildFavoriteModesText();
		
		final Button closeButton = (Button)findViewById(R.id.closeButton);
		closeButton.setOnClickListener(v -> onCloseClicked(v));
		
		
	}

	private void onCloseClicked(View v) {
		finish();
	}

	@Override
	protected BackgroundSource getBackgroundSource() {
		return new StatisticsBackground();
	}
	
	
	
}
