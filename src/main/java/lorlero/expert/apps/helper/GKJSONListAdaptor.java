/*
 * Shows saved article entries as list rows with a title, a plain-text excerpt and a date. The
 * constructor passes no list, so rows come from items added through the inherited ArrayAdapter
 * methods. Each row's text views are looked up once and kept in a holder on the view's tag, so
 * recycled rows skip the lookups.
 */
package lorlero.expert.apps.helper;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.model.Entry;

public class GKJSONListAdaptor extends ArrayAdapter {
	private Activity actvt;
	private final LayoutInflater mLayoutInflater;
	private Context context;
	public GKJSONListAdaptor(Activity context) {
		 super(context, 0);
		 actvt = context;
		 this.mLayoutInflater = LayoutInflater.from(context);
		 // Only the application context is kept here; the inflater was already built from the
		 // activity.
		 this.context = context.getApplicationContext();
	 } 

	static class GKViewHolder{
		TextView title;
		TextView description;
		TextView date;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GKViewHolder holder = null;
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.gk_articles_list_row, parent, false);
			holder = new GKViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.lblArticleTitle); 
			holder.description = (TextView) convertView.findViewById(R.id.lblArticleDescription); 
			holder.date = (TextView) convertView.findViewById(R.id.lblDate);
			convertView.setTag(holder);
		}else{
			holder = (GKViewHolder) convertView.getTag();
		}
		// Each item must be an Entry; any other type makes this cast throw.
		Entry entry = (Entry)getItem(position);
		 
		if(entry!=null&&holder!=null){
			
			// The title's HTML is turned into plain text, then cut by NewsHelper.substring. A
			// 100-character title becomes its first 65 characters plus " ...".
			holder.title.setText(NewsHelper.substring(Html.fromHtml(entry.getTitle().get$t()).toString(),65));
			 
			if (entry.getUpdated() != null) {
				// Only the part before "T" is shown, and a value with no "T" shows just "On ".
				holder.date.setText("On "+NewsHelper.getModifiedDate(entry.getUpdated().get$t()));
			}else{
				holder.date.setText("");
			}
			if (entry.getContent().get$t() != null) {
				// The content is cut at 130 characters the same way as the title, so a row never
				// shows more than 134 description characters.
				holder.description.setText(NewsHelper.substring(Html.fromHtml(entry.getContent().get$t()).toString(),130)); 
			}else{
				holder.description.setText("");
			}
			
		}
		
		return convertView; 
	}
	

}
