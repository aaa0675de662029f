/*
 * Binds the submit-words items to recycled row views, drawing header rows and word rows from one
 * layout. Tapping a word row flips the item's acceptance, applies the change to the dictionary at
 * once through WordChanges, then redraws the list. The search button opens a lookup of the row's
 * word. Both click listeners are shared by all rows and find their item through the view tag set
 * in getView.
 */
package words.gui.android.activities.submitwords;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import data.DictionaryManager;
import data.WordRenderer;

import ui.ViewClickListener;
import ui.WordChanges;
import ui.WordSearch;

import graphics.Colors;

import java.util.List;

import lexicon.WordFilter;

import words.gui.android.R;

import dict.Dictionary;

class WordsAdapter extends ArrayAdapter<WordItem> {

	private View.OnClickListener searchListener = new ViewClickListener() {

		@Override
		protected void onViewClick(View v) {
			WordSearch.open(getContext(), ((WordItem)v.getTag()).word);
		}
		
	};
	
	private View.OnClickListener toggleListener = new ViewClickListener() {

		@Override
		public void onViewClick(View v) {
			toggleWord((WordItem)v.getTag());
			notifyDataSetChanged();
		}
		
	};
	
	public WordsAdapter(Context context, List<WordItem> wordItems) {
		super(context, R.layout.words_row, wordItems);
	}

	/**
	 * Header items are ignored. Otherwise the item flips, and WordChanges gets the word's original
	 * and new states with the current dictionary and filter.
	 */
	protected void toggleWord(WordItem item) {
		final Dictionary dict = DictionaryManager.get(getContext()).getDictionary();
		final WordFilter filter = DictionaryManager.get(getContext()).getWordFilter();
		if (item.header != null) {
			return; // header
		}
		item.toggle();
		WordChanges.apply(item.word, item.wasAccepted, item.accepted, dict, filter);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final Context ctx = getContext();				
		final View row;
        
		// A recycled row may have shown a header or a different word, so every property below is
		// reset for each position.
		if (convertView == null) { 
			row = LayoutInflater.from(ctx).inflate(R.layout.words_row, parent, false);
        }
        else {
            row = convertView;
        }
		
		final RelativeLayout container = (RelativeLayout)row.findViewById(R.id.container);
		
		final TextView textView = (TextView)row.findViewById(R.id.wordTextView);		
		final RelativeLayout wordContainer = (RelativeLayout)row.findViewById(R.id.wordContainer);
		final RelativeLayout wordLayout = (RelativeLayout)row.findViewById(R.id.wordLayout);
		final ImageView imageView = (ImageView)row.findViewById(R.id.wordCheckedImageView);
		final ImageButton searchButton = (ImageButton)row.findViewById(R.id.searchButton);
		
		final TextView headerView = (TextView)row.findViewById(R.id.text);
		final LinearLayout headerSeparator = (LinearLayout)row.findViewById(R.id.textSeparator);
		
		final WordItem wi = getItem(position);
		
		final int rowHeight;
		
		// Header rows take their own height dimension and tints derived from the activity's header
		// color; word rows take the regular row height.
		if (wi.header != null) {
			rowHeight = getContext().getResources().getDimensionPixelSize(R.dimen.act_submitwords_wordsRow_headerHeight);
			headerView.setText(wi.header);
			headerView.setBackgroundColor(Colors.adjustBrightness(0xFFBEF18A, -0.58F));
			headerSeparator.setBackgroundColor(Colors.adjustBrightness(0xFFBEF18A, -0.45F));
		} else {
			rowHeight = getContext().getResources().getDimensionPixelSize(R.dimen.act_submitwords_wordsRow_height);
		}
		
		container.getLayoutParams().height = rowHeight;
		container.requestLayout();
		
		// Header and word content share one row; INVISIBLE hides the unused part while it still
		// keeps its space.
		headerView.setVisibility(wi.header == null ? View.INVISIBLE : View.VISIBLE);
		headerSeparator.setVisibility(wi.header == null ? View.INVISIBLE : View.VISIBLE);
		wordContainer.setVisibility(wi.header != null ? View.INVISIBLE : View.VISIBLE);

		searchButton.setOnClickListener(searchListener);
		
		wordLayout.setClickable(true);		
		wordLayout.setOnClickListener(toggleListener);
		// The tags link the shared listeners to this position's item; they must be refreshed on
		// each reuse, or a tap would act on the row's previous item.
		wordLayout.setTag(wi);
		searchButton.setTag(wi);
		
		textView.setText(WordRenderer.getInstance().format(wi.word));
		textView.setTypeface(WordRenderer.getInstance().getTypeface(false));
        textView.setTextScaleX(WordRenderer.getInstance().getTextScaleX());

        // The marker shows only when the state differs from the starting one: a green plus for a
        // word now accepted, a red x for one now rejected. Accepted text is white and rejected
        // text gray.
        imageView.setImageResource(wi.accepted ? R.drawable.green_plus : R.drawable.red_x);
        imageView.setVisibility(wi.wasAccepted == wi.accepted ? View.INVISIBLE : View.VISIBLE);
        textView.setTextColor(wi.accepted ? Color.WHITE : Color.rgb(100, 100, 100));
		
		return row;
	}

}
