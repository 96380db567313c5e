package lorlero.expert.apps.activity;

import android.view.View;

/**
 * Cancel icon on the progress panel. It cancels the running feed task through the fragment.
 */
class ShortNewsRssFragment$RetrieveRSSFeeds$1 implements View.OnClickListener {
    final ShortNewsRssFragment$RetrieveRSSFeeds task;

    ShortNewsRssFragment$RetrieveRSSFeeds$1(ShortNewsRssFragment$RetrieveRSSFeeds task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.fragment.onCancelSearch();
    }
}
