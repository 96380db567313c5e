/*
 * Opens GKGalleryActivity for a tapped row, passing the entry and the activity's type string as
 * extras.
 */
package lorlero.expert.apps.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import lorlero.expert.apps.model.Entry;

class GKFeedItemClickListener implements AdapterView.OnItemClickListener {

	final GKFeedActivity activity;

	GKFeedItemClickListener(GKFeedActivity gkactivity) {
		activity = gkactivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {

		// A position at or beyond the adapter's count is ignored.
		if (activity.gkJsonadaptor.getCount() > position) {
			Entry curArticle = (Entry) activity.gkJsonadaptor.getItem(position);

			Intent GKgalleryIntent = new Intent(activity.context,
					GKGalleryActivity.class);
			GKgalleryIntent.putExtra("type", activity.gktype);
			// GKGalleryActivity reads this extra with getParcelableExtra.
			GKgalleryIntent.putExtra("entry", curArticle);

			activity.startActivity(GKgalleryIntent);
		}
	}

}
