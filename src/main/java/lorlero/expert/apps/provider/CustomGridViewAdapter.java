/*
 * Adapts a list of GridModel items to grid rows, each showing the item's hindiTitle and its image.
 * getView inflates a row from the given layout only when no recycled view is passed in. It stores
 * the row's two views in a RecordHolder tag, so later calls reuse them without looking them up
 * again.
 */
package lorlero.expert.apps.provider;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.model.GridModel;

public class CustomGridViewAdapter extends ArrayAdapter {
    Context context;
    int layoutResourceId;
    ArrayList data = new ArrayList();

    public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder = null;

        if (row == null) {
            // The context must be an Activity, because its layout inflater is obtained through a
            // cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.txtTitle = (TextView) row.findViewById(R.id.item_title);
            holder.imageItem = (ImageView) row.findViewById(R.id.item_image);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        // Items are read from the list passed to the constructor, the same list that was handed to
        // ArrayAdapter.
        GridModel item = (GridModel) data.get(position);
        holder.txtTitle.setText(item.getHindiTitle());
        holder.imageItem.setImageBitmap(item.getImageItem());
        return row;

    }

    static class RecordHolder {
        TextView txtTitle;
        ImageView imageItem;
    }
}
