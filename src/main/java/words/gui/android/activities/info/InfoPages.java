/*
 * Serializable page types that each fix a title and a text string resource for InfoActivity to
 * show.
 */
package words.gui.android.activities.info;

import android.content.Context;

import java.io.Serializable;

import words.gui.android.R;

/**
 * The pages InfoActivity shows.
 */
public class InfoPages {
    public abstract static class Page implements Serializable {
        /**
         * Package-private, so InfoActivity in the same package reads them directly.
         */
        final int titleRes, textRes;

        /**
         * Resource ids are stored rather than strings, so the showing activity resolves them
         * against its own resources.
         */
        Page(int titleRes, int textRes) {
            this.titleRes = titleRes;
            this.textRes = textRes;
        }
    }

    public static class PrivacyPolicy extends Page {
        public PrivacyPolicy() {
            super(R.string.privacy_policy_title, R.string.privacy_policy_text);
        }
    }

    public static class SubmitWordsHelp extends Page {
        public SubmitWordsHelp(Context context) {
            super(R.string.help, R.string.submit_words_help_text);
        }
    }
}
