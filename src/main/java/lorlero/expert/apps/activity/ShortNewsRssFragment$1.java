package lorlero.expert.apps.activity;

import android.view.View;

/**
 * Refresh button: every click starts a new feed task.
 */
class ShortNewsRssFragment$1 implements View.OnClickListener {
    final ShortNewsRssFragment fragment;

    ShortNewsRssFragment$1(ShortNewsRssFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.executeFeedTask();
    }
}
