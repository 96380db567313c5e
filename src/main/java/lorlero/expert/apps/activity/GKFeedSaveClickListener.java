/*
 * Handles the Yes button of the save dialog. It saves the chosen entry to the file named by
 * Constants.GK_ARTICLE_FILE through GKHelper.saveGKArticle, then shows an alert for success or
 * failure.
 */
package lorlero.expert.apps.activity;

import android.content.DialogInterface;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.helper.Constants;
import lorlero.expert.apps.helper.GKHelper;
import lorlero.expert.apps.helper.NewsHelper;
import lorlero.expert.apps.model.Entry;

class GKFeedSaveClickListener implements DialogInterface.OnClickListener {
	
	final GKFeedActivity activity;

	final Entry entry;
	
	GKFeedSaveClickListener(GKFeedActivity gkactivity,  Entry post) {
		activity = gkactivity;
		entry = post;
	}
	
	

    @Override
    public void onClick(DialogInterface dialog, int which) {
    		// The returned flag decides which message string is shown.
    		boolean isOneItemSaved = GKHelper.saveGKArticle(
    				activity.context, entry,
    				Constants.GK_ARTICLE_FILE);
    		if (isOneItemSaved) {
    			NewsHelper.showAlertMsg(activity.context,
    				activity.getString(R.string.article_saved));

    		} else {
    			NewsHelper.showAlertMsg(activity.context,
    				activity.getString(R.string.article_saved_failure));
    		}
    }


	
}
