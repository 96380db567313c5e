/*
 * Closes the save-confirmation dialog opened by GKFeedActivity.open when the user answers No, so
 * the entry is not saved.
 */
package lorlero.expert.apps.activity;

import android.content.DialogInterface;

class GKFeedDismissListener implements DialogInterface.OnClickListener {

	final GKFeedActivity activity;

	GKFeedDismissListener(GKFeedActivity gkactivity) {
		activity = gkactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		return;
	}

}
