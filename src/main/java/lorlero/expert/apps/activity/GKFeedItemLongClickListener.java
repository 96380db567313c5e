/*
 * Opens the save-confirmation dialog for a long-pressed row. It returns true to mark the long
 * press as handled, so no ordinary click follows.
 */
package lorlero.expert.apps.activity;

import android.view.View;
import android.widget.AdapterView;

import lorlero.expert.apps.model.Entry;

class GKFeedItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final GKFeedActivity activity;

	GKFeedItemLongClickListener(GKFeedActivity gkactivity) {
		activity = gkactivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position,
			long id) {

		Entry entry = (Entry) activity.gkJsonadaptor.getItem(position);

		activity.open(entry);

		return true;
	}

}
