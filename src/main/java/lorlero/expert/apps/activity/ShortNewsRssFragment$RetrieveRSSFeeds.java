package lorlero.expert.apps.activity;

import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lorlero.expert.apps.R;
import lorlero.expert.apps.helper.RSSListAdaptor;
import lorlero.expert.apps.helper.UserTask;
import lorlero.expert.apps.model.RSSItem;
import lorlero.expert.apps.provider.RssStore$RSSFetchListener;

/**
 * doInBackground chooses cache or network. Each item reaches the UI thread through publishProgress
 * and is appended to subitems, the same list later given to the adapter.
 */
class ShortNewsRssFragment$RetrieveRSSFeeds extends UserTask<Void, RSSItem, List> implements RssStore$RSSFetchListener {
    ArrayList subitems;
    final ShortNewsRssFragment fragment;

    ShortNewsRssFragment$RetrieveRSSFeeds(ShortNewsRssFragment fragment) {
        subitems = new ArrayList();
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        fragment.isNetworkIssue = false;
        // 8 is View.GONE and 0 is View.VISIBLE.
        fragment.refreshBtn.setVisibility(8);
        if (subitems.size() > 0) {
            subitems.clear();
        }
        fragment.rssProgressPanel.setVisibility(0);
        ((ProgressBar) fragment.rssProgressPanel.findViewById(R.id.progressRssId)).setIndeterminate(true);
        ((TextView) fragment.rootViewRef.findViewById(R.id.progressRssViewId)).setText(R.string.loading_msg);
        fragment.rssProgressPanel.findViewById(R.id.imgCancelRssViewId).setOnClickListener(new ShortNewsRssFragment$RetrieveRSSFeeds$1(this));
    }

    @Override
    public List doInBackground(Void... params) {
        try {
            // Any failure, including Errors, is swallowed. The task still completes with the items
            // collected so far.
            fragment.manageNewsFeedResponse(subitems, this);
        } catch (Throwable th) {
        }
        // This is the subitems field itself. onPostExecute reads the field, not its parameter.
        return subitems;
    }

    @Override
    public void onProgressUpdate(RSSItem... values) {
        for (RSSItem item : values) {
            subitems.add(item);
        }
    }

    @Override
    public void onCancelled() {
        fragment.rssProgressPanel.setVisibility(8);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onPostExecute(List finalSubitemList) {
            try {
                // Refresh also appears after a stale-cache replay, even when that replay filled
                // the list.
                if (fragment.isNetworkIssue || subitems.size() == 0) {
                    fragment.refreshBtn.setVisibility(0);
                }
                if (subitems.size() == 0) {
                    // The adapter always gets at least one row.
                    subitems.add(new RSSItem(fragment.getString(R.string.noResult)));
                }
                RSSListAdaptor adaptor = new RSSListAdaptor(fragment.context, fragment.getActivity(), subitems, fragment.mRecyclerView, fragment.news_en, fragment.news, fragment.channel, fragment.admobFullAdHandler);
                fragment.mRecyclerView.setAdapter(adaptor);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The panel is hidden even when building the adapter fails.
                fragment.rssProgressPanel.setVisibility(8);
            }

    }

    @Override
    public void onRSSRetrive(RSSItem newsModel) {
        // Null items and items arriving after cancellation are dropped. This runs on the
        // background thread.
        if (newsModel != null && !isCancelled()) {
            publishProgress(newsModel);
        }
    }
}
