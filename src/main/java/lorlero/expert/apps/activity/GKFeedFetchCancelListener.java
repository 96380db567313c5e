/*
 * Handles the progress panel's cancel button by calling the activity's onCancelSearch, which stops
 * a running fetch.
 */
package lorlero.expert.apps.activity;

import android.view.View;

class GKFeedFetchCancelListener implements View.OnClickListener {

	final GKFeedFetchTask fetchTask;

	GKFeedFetchCancelListener(GKFeedFetchTask fetcher) {
		fetchTask = fetcher;
	}

	@Override
	public void onClick(View v) {
		fetchTask.activity.onCancelSearch();
	}

}
