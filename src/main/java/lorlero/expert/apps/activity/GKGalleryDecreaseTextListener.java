/*
 * Shrinks the article text by one sp per tap. It lowers the activity's shared articleTextSize and
 * applies it to the description view, which keeps it in step with the increase button.
 */
package lorlero.expert.apps.activity;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

class GKGalleryDecreaseTextListener implements View.OnClickListener {

	 final TextView desc;
	 final GKGalleryActivity activity;
	 GKGalleryDecreaseTextListener(GKGalleryActivity activity,TextView descriptionTxt) {
	    	this.desc = descriptionTxt;
	    	this.activity = activity;
	    }

	    public void onClick(View v) {
	    	--activity.articleTextSize;
	        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, activity.articleTextSize);
	    }
	}
