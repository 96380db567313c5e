/*
 * Runs one page fetch off the UI thread. onPreExecute shows the progress panel with a first-load
 * or load-more message and wires its cancel button. doInBackground calls
 * GKFeedActivity.FetchRemData, and onPostExecute adds the entries to the list adapter and saves
 * them. The activity's feed field carries the result between threads, and the panel's visibility
 * tells the scroll listener that a fetch is under way.
 */
package lorlero.expert.apps.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.helper.Constants;
import lorlero.expert.apps.helper.GKHelper;
import lorlero.expert.apps.helper.NewsHelper;
import lorlero.expert.apps.model.Entry;
import lorlero.expert.apps.model.GKFeed;

class GKFeedFetchTask extends AsyncTask<String, Void, GKFeed> {

	final GKFeedActivity activity;
	
	GKFeedFetchTask(GKFeedActivity gkactivity){
		activity = gkactivity;
	}

	@Override
	protected GKFeed doInBackground(String... arg) {

		
		// FetchRemData stores its result in activity.feed, which is what this method returns.
		activity.FetchRemData(arg[0]);

		Log.d("PostFetcher", "*************...... request sent for .." + arg[0]
				+ "......*******");

		return activity.feed;
	}

	@Override
	public void onCancelled() {
		// Hiding the panel on cancel lets the scroll listener request pages again.
		activity.rssProgressPanel.setVisibility(View.GONE);
	}

	@Override
	public void onPreExecute() {

		TextView txtView = (TextView) activity.rssProgressPanel
				.findViewById(R.id.feed_fecth_status_tv);

		// The scroll listener fills currentContents before a next-page fetch, so a non-empty list
		// means more entries are being loaded.
		if (activity.currentContents != null && activity.currentContents.size() > 0) {
			txtView.setText(R.string.loading_more_posts);
		} else {
			txtView.setText(R.string.fetching_posts);
		}

		activity.rssProgressPanel.setVisibility(View.VISIBLE);
		((ProgressBar) activity.rssProgressPanel
				.findViewById(R.id.feed_fetch_pb)).setIndeterminate(true);

		View cancelBtn = activity.rssProgressPanel
				.findViewById(R.id.cancel_fetch_btn);

		cancelBtn.setOnClickListener(new GKFeedFetchCancelListener(this));

	}

	@Override
	public void onPostExecute(GKFeed feed) {

		
		try {
		

			if (null != feed && feed.getFeed() != null
					&& feed.getFeed().getEntry() != null
					&& feed.getFeed().getEntry().size() > 0) {
				Log.d("PostFetcher", "*************...... data fetched ......*******");

				for (Entry entry : feed.getFeed().getEntry()) {
					activity.gkJsonadaptor.add(entry);
				}

				// Saves only this page's entries to the recent-article file, before the lists are
				// combined below.
				GKHelper.saveGKArticleAsynch(
						activity.context,feed.getFeed().getEntry(),Constants.GK_RECENT_ARTICLE_FILE);
				// add current contents if any at start of list
				if (activity.currentContents != null && activity.currentContents.size() > 0) {
					List combinedEntries = new ArrayList();
					combinedEntries.addAll(activity.currentContents);
					combinedEntries.addAll(feed.getFeed().getEntry());
					// Example: 10 earlier entries plus 10 new ones give a 20-entry list. Because
					// this is the same object as activity.feed, the next scroll stores all 20 as
					// currentContents.
					feed.getFeed().setEntry(combinedEntries);
					activity.gkJsonadaptor.notifyDataSetChanged();
				}
			} else {
				// An empty or failed page shows an alert instead, and the adapter keeps its
				// earlier rows.
				NewsHelper.showAlertMsg(
						activity.context,activity.getString(R.string.no_posts_marked_as_unread));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// The panel is hidden in every outcome, so the scroll listener can start the next
			// fetch.
			activity.rssProgressPanel.setVisibility(View.GONE);
		}
	}

}
