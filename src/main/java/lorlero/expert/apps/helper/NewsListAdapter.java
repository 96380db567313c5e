/*
 * Binds HomeListModel items to rows of the layout given to the constructor, showing each model's
 * title text and icon resource. Row views are reused when the list recycles them. Their text and
 * image views are kept in a RecordHolder on the row's tag.
 */
package lorlero.expert.apps.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.model.HomeListModel;

public class NewsListAdapter extends ArrayAdapter {

	int layoutResourceId;
	private final Context context;

	public NewsListAdapter(Context context, int layoutResourceId, List data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		RecordHolder holder = null;

		// Every item in the data list must be a HomeListModel, or this cast throws.
		HomeListModel model = (HomeListModel) getItem(position);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A fresh row is inflated only when there is no recycled view. Otherwise the holder is
		// read back from the tag.
		if (row == null) {
			row = layoutInflater.inflate(layoutResourceId, parent, false);
			holder = new RecordHolder();
			holder.textView = (TextView) row.findViewById(R.id.txtTitle);
			holder.image = (ImageView) row.findViewById(R.id.imgIcon);
			row.setTag(holder);
		} else {
			holder = (RecordHolder) row.getTag();
		}

		holder.textView.setText(model.getTxtTitle());
		// The icon comes from a resource id, not a URL, so no loading happens off the main thread.
		holder.image.setImageResource(model.getImageId());

		return row;
	}

	static class RecordHolder {
		TextView textView;
		ImageView image;
	}
}
