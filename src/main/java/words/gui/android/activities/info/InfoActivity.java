/*
 * Shows an info page taken from its start extra: the page's title and text resources go into the
 * layout's two text views.
 */
package words.gui.android.activities.info;

import android.os.Bundle;
import android.widget.TextView;

import app.activity.ParamActivity;

import words.gui.android.R;

/**
 * Shows the title and text of the page it is started with.
 */
public class InfoActivity extends ParamActivity<InfoPages.Page> {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before the lookups, since findViewById needs it in place.
		setContentView(R.layout.activity_info);
		((TextView)findViewById(R.id.infoTitle)).setText(getExtra().titleRes);
		((TextView)findViewById(R.id.infoText)).setText(getExtra().textRes);
	}
}
