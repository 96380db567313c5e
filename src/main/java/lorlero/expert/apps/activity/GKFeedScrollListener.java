/*
 * Starts the next page fetch when the list comes to rest on its last row and the current feed has
 * a link whose rel is "next". It first stores the current entries in currentContents and advances
 * requestUrl, so the task can show the load-more text and merge the pages.
 */
package lorlero.expert.apps.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import lorlero.expert.apps.model.Link;

class GKFeedScrollListener implements AbsListView.OnScrollListener{

	final GKFeedActivity activity;
	final ListView listView;

	GKFeedScrollListener(GKFeedActivity gkactivity, ListView listView) {
		activity = gkactivity;
		this.listView = listView;
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		
		// A visible panel means a fetch is already running, which prevents
		// duplicate requests.
		if ((scrollState == SCROLL_STATE_IDLE) && activity.rssProgressPanel.getVisibility() != View.VISIBLE) {
			 int loadedItems =listView.getCount();
			  
			// Example: with 20 rows, a last visible position of 19 meets the threshold of 19, so
			// stopping on the last row starts paging.
			if (listView.getLastVisiblePosition() >= loadedItems - 1 ) {
				if (activity.feed != null && activity.feed.getFeed() != null
						&& activity.feed.getFeed().getLink() != null) {
					for (Link link : activity.feed.getFeed().getLink()) {
						if (link.getRel() != null
								&& link.getRel().equalsIgnoreCase("next")) {

							activity.currentContents = activity.feed.getFeed().getEntry();

							activity.requestUrl = activity.getRequestUrl(activity.requestUrl);
							
							
							// getRequestUrl leaves out max-results when it cannot parse the URL,
							// so this check skips a malformed request.
							if (null != activity.requestUrl && activity.requestUrl.contains("max-results")) 
								activity.postFetcherTask = (GKFeedFetchTask) new GKFeedFetchTask(activity).execute(activity.requestUrl);

							// Only the first "next" link is acted on.
							break;
						}
					}
				}
			}
}
	}
	
}
