/*
 * Builds the main menu from its layout and makes the statistics button open the statistics screen,
 * through startScreen inherited from ExtrasActivity.
 */
package words.gui.android.activities.mainmenu;

import android.os.Bundle;

import app.activity.ExtrasActivity;

import words.gui.android.R;
import words.gui.android.activities.statistics.StatisticsActivity;

public class MainMenuActivity extends ExtrasActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		findViewById(R.id.statisticsButton).setOnClickListener(v -> startScreen(StatisticsActivity.class));
	}
}
