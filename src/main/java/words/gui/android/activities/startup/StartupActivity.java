/*
 * Shows a startup screen with a progress bar while a background thread loads the dictionary, then
 * sends the user on to the main menu. The thread gets load progress through listener callbacks and
 * posts each bar update to the UI thread. If the load yields a sync result, an uncancelable dialog
 * first lists the added and deleted words. Next, unless the privacy policy was already accepted, a
 * consent dialog must be accepted before the main menu opens, and cancelling it closes the
 * activity. Pressing back sets a flag that the progress callback hands back to the loader as
 * false.
 */
package words.gui.android.activities.startup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import ui.CheckboxDialogs;
import ui.DialogClickListener;
import ui.StartupBackground;
import ui.UiHelper;

import graphics.BackgroundSource;

import java.util.ArrayList;
import java.util.List;

import app.activity.ExtrasActivity;

import data.DictionaryManager;
import data.WordRenderer;

import lexicon.ProgressListener;

import link.LinkMovementHandler;

import text.ListFormatter;

import words.gui.android.R;
import words.gui.android.activities.info.InfoActivity;
import words.gui.android.activities.info.InfoPages;
import words.gui.android.activities.mainmenu.MainMenuActivity;
import words.gui.android.util.Properties;

public class StartupActivity extends ExtrasActivity {
	
	/**
	 * Written on the UI thread by onBackPressed and read on the sync thread in onProgress;
	 * volatile makes the write visible there.
	 */
	private volatile boolean backPressed = false;
	private ProgressBar pb;
	
	
	/**
	 * Runs the dictionary load off the UI thread and serves as the loader's progress listener;
	 * view and dialog updates are posted back with runOnUiThread.
	 */
	private class SyncThread extends Thread implements ProgressListener {
		
		/**
		 * totalSteps comes from setTotalSteps and is the divisor in onProgress; lastPercent holds
		 * the last percentage posted and starts at 0, so a first result of 0 posts nothing.
		 */
		private int totalSteps, lastPercent;
		
		private void showPrivacyDialog() {

		    final CheckboxDialogs.CheckboxDialog privacyPolicyAlertBuilder =
		        CheckboxDialogs.create(StartupActivity.this, R.string.showPersonalizedAds, Html.fromHtml(getString(R.string.read_privacy_policy)));
		    
		    // Personalized ads start unchecked, so they are enabled only if the user ticks the box
		    // before accepting.
		    privacyPolicyAlertBuilder.checkBox.setChecked(false);
		    
		    AlertDialog d = privacyPolicyAlertBuilder.builder.setTitle(R.string.privacy_policy_dialog_title).setCancelable(true).setPositiveButton(R.string.accept, new DialogClickListener(StartupActivity.this) {
				
		    	@Override
				protected void onDialogClick(DialogInterface dlgInt, int id) {
					// Acceptance and the ad choice are stored before the main menu opens, so a
					// later launch skips this dialog.
					Properties props = Properties.getInstance(StartupActivity.this);
					props.acceptPrivacyPolicy();
					props.setPersonalizedAds(privacyPolicyAlertBuilder.checkBox.isChecked());
					openMainMenu();
				}
				
			})
		    .setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dlgInt) {
					// Back cancels the dialog, because it is cancelable, and that closes the
					// startup screen without storing acceptance.
					finishOnDismiss(dlgInt);
				}
		    	
			}).show();
		    
			if (d != null) {
	            d.setCanceledOnTouchOutside(false);
	            privacyPolicyAlertBuilder.messageView.setGravity(Gravity.CENTER);
	            // The message holds a link, and clicking it opens the privacy policy info page.
	            privacyPolicyAlertBuilder.messageView.setMovementMethod(new LinkMovementHandler() {
					
					@Override
					public void onLinkClick(String arg) {
						startActivityWithData(InfoActivity.class, new InfoPages.PrivacyPolicy());
					}
					
				});
	        }			
			
		}
		
		private void showSyncDialog(final StringBuilder res) {
			// Because the dialog is not cancelable, OK is the only way on, and it leads to the
			// privacy check.
			UiHelper.getInstance().createDialogBuilder(StartupActivity.this).setTitle(R.string.information).setMessage(res.toString()).setCancelable(false).setPositiveButton(R.string.ok, new DialogClickListener(StartupActivity.this) {
				
				@Override
				protected void onDialogClick(DialogInterface dlgInt, int id) {
					showPrivacyIfNeeded();
				}
				
			}).show();
		}

		/**
		 * Called from the sync thread after a load with no sync result, and from the sync dialog's
		 * OK click; only the dialog branch is posted to the UI thread.
		 */
		private void showPrivacyIfNeeded() {
			if (!Properties.getInstance(StartupActivity.this).isPrivacyPolicyAccepted()) {						
				runOnUiThread(new Runnable() {
					public void run() {
						showPrivacyDialog();
					}
				});				
			}
			else {
				openMainMenu();
			}			
		}
		
		/**
		 * result.first holds the added words and result.second the deleted ones; each word is
		 * formatted for display and placed between the prefix and postfix texts.
		 */
		private void reportSyncResult(final Pair<List<String>, List<String>> result) {
			final StringBuilder res = new StringBuilder();
			res.append(getString(R.string.dict_sync_result_prefix));
			res.append('\n');
			ListFormatter.appendList(res, '\n' + getString(R.string.dict_sync_result_added), localizeWords(result.first));
			ListFormatter.appendList(res, '\n' + getString(R.string.dict_sync_result_deleted), localizeWords(result.second));
			res.append("\n\n").append(getString(R.string.dict_sync_result_postfix));
			
			runOnUiThread(new Runnable() {
				public void run() {
					showSyncDialog(res);
				}
			});
		}		

		private List<String> localizeWords(final List<String> words) {
			final List<String> result = new ArrayList<String>();
			for (final String w : words) {
				result.add(WordRenderer.getInstance().format(w));
			}
			return result;
		}

		@Override
		public void onMessage(String msg) {
			// do not show any message
		}

		@Override
		public boolean onProgress(final int stepsDone) {
			// Integer percentage, truncated: 37 of 200 steps gives 3700 / 200 = 18.
			final int percent = (stepsDone * 100) / totalSteps;
			// Posting only when the value changes limits UI updates to one per percentage point,
			// whatever the step count.
			if (percent != lastPercent) {
				runOnUiThread(new Runnable() {
					public void run() {
						setProgressValue(percent);
					}
				});
				lastPercent = percent;
			}
			return !backPressed;
		}

		@Override
		public void setTotalSteps(int totalSteps) {
			this.totalSteps = totalSteps;
			runOnUiThread(new Runnable() {
				public void run() {
					setProgressMax();
				}
			});
		}

		@Override
		public void run() {
			final DictionaryManager dictSyncer = DictionaryManager.load(StartupActivity.this, this);
			if (dictSyncer != null) {
				final Pair<List<String>, List<String>> changedWords = dictSyncer.getSyncResult();
				// A null sync result skips the report and goes straight to the privacy check; if
				// load itself returns null, neither path runs here.
				if (changedWords != null) {
					reportSyncResult(changedWords);
				} else {
					showPrivacyIfNeeded();
				}
			}
		}
		
		private void setProgressMax() {
			// Fixed at 100 because onProgress posts percentages, not raw step counts.
			pb.setMax(100);
		}
		
		private void setProgressValue(int value) {
			pb.setProgress(value);
		}

		private void finishOnDismiss(DialogInterface arg0) {
			StartupActivity.this.finish();			
		}

	}
	
	private void openMainMenu() {
		startScreen(MainMenuActivity.class);
		finish();		
	}

	@Override
	public void onBackPressed() {
		// Set before finish so the sync thread's next progress callback reports false to the
		// loader.
		backPressed = true;
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_startup);
		applyBackground(0);
		
		final TextView versionText = (TextView)findViewById(R.id.versionTextView);
		versionText.setText(UiHelper.getVersionText(this));
		
		pb = (ProgressBar)findViewById(R.id.progressBar);
				
		// Started after pb is assigned, because the thread's progress updates write to it.
		new SyncThread().start();
		
	}

	@Override
	protected BackgroundSource getBackgroundSource() {
		return new StartupBackground();
	}

}
