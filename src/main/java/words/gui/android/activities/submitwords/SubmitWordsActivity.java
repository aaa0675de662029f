/*
 * Lets the player review the accepted and unaccepted words passed in as extras, flip each word's
 * acceptance, and submit the resulting dictionary changes. onCreate builds one flat list: for each
 * non-empty group, a header item followed by the group's words sorted by the collator.
 * WordsAdapter toggles those items in place. Changes are sent either from the submit button, with
 * a message, or silently on back when auto-submit is on.
 */
package words.gui.android.activities.submitwords;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import commons.android.view.button.RoundedRectImageButton;

import data.DictionaryManager;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import lexicon.WordFilter;

import app.activity.ParamActivity;

import menu.MenuBuilder;

import results.SubmitWordsData;

import submit.WordSubmitter;

import ui.UiHelper;
import ui.ViewClickListener;

import words.gui.android.R;
import words.gui.android.activities.info.InfoActivity;
import words.gui.android.activities.info.InfoPages;
import words.gui.android.util.Properties;
import words.gui.android.views.GameInfoHeaderView;

import dict.ChangeType;
import dict.Dictionary;

public class SubmitWordsActivity extends ParamActivity<SubmitWordsData> {

	private List<WordItem> wordItems;
	
	/**
	 * TreeSets drop duplicates and keep natural order. The words flipped on this screen that the
	 * dictionary also records as changed are added first, then the dictionary's pending ADD and
	 * DELETE changes.
	 */
	private void saveWordChanges(boolean showMessage) {
		
		final Dictionary dict = DictionaryManager.get(this).getDictionary();
		
		final Set<String> wordsToAdd = new TreeSet<String>(), wordsToDelete = new TreeSet<String>();
		
		for (final WordItem wi : wordItems) {
			// A word that started accepted and is now rejected goes to the delete set, and the
			// reverse goes to the add set; unchanged items are skipped.
			if (wi.wasAccepted && !wi.accepted) {
				if (dict.hasChange(wi.word)) {
					wordsToDelete.add(wi.word);
				}
			} else if (!wi.wasAccepted && wi.accepted) {
				if (dict.hasChange(wi.word)) {
					wordsToAdd.add(wi.word);
				}
			}
		}
		
		wordsToAdd.addAll(dict.getChanges(ChangeType.ADD, true));
		wordsToDelete.addAll(dict.getChanges(ChangeType.DELETE, true));
		
		WordSubmitter.submit(this, wordsToAdd, wordsToDelete, showMessage);
		
	}

	@Override
	public void onBackPressed() {
		
		// An open menu takes the back press first, so nothing is submitted while it closes.
		if (menuPanel.handleBackPressed()) {
			return;
		}
		
		// Auto-submit sends the changes without a message; the base handler then closes the
		// screen.
		if (Properties.getInstance(this).isAutoSubmit()) {
			saveWordChanges(false);
		}
		
		super.onBackPressed();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_words);
        
		initMenu(R.id.menuButton, R.id.menuContainer);
	
		initAdView(R.string.admob_ad_unit_id_banner_submit_words);
		
		final GameInfoHeaderView headerLayout = (GameInfoHeaderView)findViewById(R.id.headerLayout);
		headerLayout.setup(R.drawable.dictionary, R.string.title_activity_submit_words, 0xFFBEF18A, null, null);
		
		applyBackground(UiHelper.getInstance().adjustColor(0xFFBEF18A));
		
		final RoundedRectImageButton submitButton = (RoundedRectImageButton)findViewById(R.id.submitButton);
		submitButton.setOnClickListener(new ViewClickListener() {

			@Override
			protected void onViewClick(View v) {
				// finish does not go through onBackPressed, so auto-submit does not send the
				// changes a second time.
				saveWordChanges(true);
				finish();
			}
			
		});
		
		final Collator collator = UiHelper.getInstance().getCollator();
		
		final WordFilter filter = DictionaryManager.get(this).getWordFilter();
		wordItems = new ArrayList<WordItem>();
		
		// The list is copied, so sorting it leaves the extras' own collection unchanged.
		final ArrayList<String> acceptedWords = new ArrayList<String>(getExtra().acceptedWords);
		if (!acceptedWords.isEmpty()) {
			Collections.sort(acceptedWords, collator);
			// A header item carries only its title: it has no word, and both flags are false.
			wordItems.add(new WordItem(null, false, false, getString(R.string.accepted_words)));
			for (final String w : acceptedWords) {
				// Each word records which list it came from and whether the word filter accepts it
				// now; the adapter compares the two to mark changes.
				wordItems.add(new WordItem(w, true, filter.accepts(w), null));
			}
		}
		
		final ArrayList<String> nonacceptedWords = new ArrayList<String>(getExtra().unacceptedWords);
		if (!nonacceptedWords.isEmpty()) {
			Collections.sort(nonacceptedWords, collator);
			wordItems.add(new WordItem(null, false, false, getString(R.string.unaccepted_words)));
			for (final String w : nonacceptedWords) {
				wordItems.add(new WordItem(w, false, filter.accepts(w), null));
			}
		}
		
		final ListView wordsListView = (ListView)findViewById(R.id.wordsListView);
		wordsListView.setAdapter(new WordsAdapter(this, wordItems));		
		
	}

	private void openHelp() {
		startActivityWithData(InfoActivity.class, new InfoPages.SubmitWordsHelp(this));
	}
	
	@Override
	public void populateMenu(MenuBuilder menu) {
		menu.addItem(R.string.help, R.drawable.ic_menu_help, () -> openHelp());
	}
	
	@Override
	public boolean shouldHideAds() {
		// Ads are hidden when either the base activity or the caller's extras ask for it.
		return super.shouldHideAds() || getExtra().hideAds;
	}
	
	
}
