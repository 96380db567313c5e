/*
 * When the save button is tapped, saves the entry shown in GKGalleryActivity to the file named by
 * Constants.GK_ARTICLE_FILE, then shows an alert for success or failure. Unlike the list's
 * long-press path, no confirmation dialog comes first.
 */
package lorlero.expert.apps.activity;

import android.view.View;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.helper.Constants;
import lorlero.expert.apps.helper.GKHelper;
import lorlero.expert.apps.helper.NewsHelper;

class GKGallerySaveClickListener implements View.OnClickListener {

	final GKGalleryActivity activity;

	GKGallerySaveClickListener(GKGalleryActivity gkactivity) {
		activity = gkactivity;
	}

	@Override
	public void onClick(View v) {
		boolean isOneItemSaved =false;
		
			isOneItemSaved = GKHelper.saveGKArticle(activity.context,
					activity.entry,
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
