/*
 * Lists the recently viewed GK articles read through GKHelper from the GK_RECENT_ARTICLE_FILE
 * store, opens one in GKGalleryActivity on tap and offers to delete it on long press. onCreate
 * builds the views through setViewComponent and then starts a PostFetcher, which loads the feed on
 * a worker thread and fills the shared list adapter on the main thread. The task and the activity
 * share rssProgressPanel and gkJsonadaptor, so both must exist before the task is executed.
 * Deleting goes through a confirm dialog that removes the entry from the store and then from the
 * adapter.
 */
package lorlero.expert.apps.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import lorlero.expert.apps.helper.AdManager;
import lorlero.expert.apps.helper.Constants;
import lorlero.expert.apps.helper.GKHelper;
import lorlero.expert.apps.helper.GKJSONListAdaptor;
import lorlero.expert.apps.helper.NewsHelper;
import lorlero.expert.apps.model.Entry;
import lorlero.expert.apps.model.GKFeed;
import expert.apps.hindi.news.R;

public class RecentViewGKArticleActivity extends AppCompatActivity {

	private void admobRendering() {
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.layout_ad_content);
		AdManager.admobRequest(adLayout, getApplicationContext());
	}
	
	/**
	 * Application context, assigned in onCreate before the task starts; the task, the dialog and
	 * the click handlers all read it.
	 */
	Context context;
	GKJSONListAdaptor gkJsonadaptor;
	/**
	 * Null until setViewComponent inflates the stub; onCancelSearch and every PostFetcher callback
	 * dereference it.
	 */
	View rssProgressPanel;

	private void setViewComponent(){
		ViewStub rssStub = (ViewStub) findViewById(R.id.loadingProgressPanel);
		// A ViewStub can be inflated only once and is then replaced by its layout, so this method
		// must run only once per activity instance.
		rssProgressPanel = rssStub.inflate();
		
		TextView totalNoArtical = (TextView) findViewById(R.id.txt_no_articles);
		// The placeholder "xxx" in the resource string is replaced by the limit, so a limit of 20
		// turns "last xxx" into "last 20".
		String info = getString(R.string.txt_recent_no_of_articles).replace("xxx", Integer.toString(GKHelper.MAX_RECENT_VIEW_ARTICLE));
		totalNoArtical.setText(info);
		totalNoArtical.setVisibility(View.VISIBLE);
		
		admobRendering();
		
		ListView listView = (ListView)findViewById(R.id.mylist);
		gkJsonadaptor = new GKJSONListAdaptor(this);
		listView.setAdapter(gkJsonadaptor);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(final AdapterView parent, View v, int position, long id) {
				// Ignores positions at or past the adapter's item count, such as a list footer, so
				// getItem is never asked for a missing row.
				if (gkJsonadaptor.getCount() <= position) {
					return;
				}
				Entry entry = (Entry) gkJsonadaptor.getItem(position);
				Intent intentNewGK = new Intent(context, GKGalleryActivity.class);
				// "type" names the source list for the gallery screen, and the whole Entry travels
				// as an extra.
				intentNewGK.putExtra("type", "View Recently");
				intentNewGK.putExtra("entry", entry);
				startActivity(intentNewGK);

			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView parent, View v,
					int position, long id) {
				Entry entry = (Entry) gkJsonadaptor.getItem(position);
				open(entry);
				// Returning true consumes the long press, so no ordinary click is delivered after
				// it.
				return true;
			}
		});
	}

	/**
	 * The task is cancelled only while RUNNING; cancel(true) interrupts the worker and leads to
	 * onCancelled instead of onPostExecute. The panel is hidden in every case.
	 */
	void onCancelSearch() {
		if (postFetcherTask != null
				&& postFetcherTask.getStatus() == AsyncTask.Status.RUNNING) {
			postFetcherTask.cancel(true);
			postFetcherTask = null;
		}
		rssProgressPanel.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context =  this.getApplicationContext();
		
		setContentView(R.layout.activity_view_recent_saved);
		// Must come before execute, because onPreExecute runs synchronously inside execute and
		// reads rssProgressPanel.
		setViewComponent();
		
		postFetcherTask = new PostFetcher(this);
		postFetcherTask.execute();
	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.action_news:
			Intent intentNots = new Intent(context, WebNews.class);
			startActivity(intentNots);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}
	
	/**
	 * The entry leaves the adapter only when the helper reports a successful delete, so the list
	 * keeps matching the store.
	 */
	public void open(final Entry entry) {					
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.msg_delete_saved_article);
		builder.setPositiveButton(R.string.msg_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				boolean isDeleted = GKHelper.deleteSavedArticle(entry, context, Constants.GK_RECENT_ARTICLE_FILE);
				if (isDeleted) {
					gkJsonadaptor.remove(entry);
				}
			}
		});		
		builder.setNegativeButton(R.string.txt_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
				
		AlertDialog alert = builder.create();
		alert.show();
	}	

private PostFetcher postFetcherTask;
	/**
	 * doInBackground runs on a worker thread; onPreExecute, onPostExecute and onCancelled run on
	 * the main thread and touch the activity's views.
	 */
	class PostFetcher extends AsyncTask<Void, Void, GKFeed> {
		private final RecentViewGKArticleActivity activity;

		PostFetcher(RecentViewGKArticleActivity activity) {
			this.activity = activity;
		}

		protected GKFeed doInBackground(Void... arg0) {
			 return GKHelper.getSavedGKArticle(activity.context, Constants.GK_RECENT_ARTICLE_FILE);
		}

		@Override
		public void onCancelled() {
			activity.rssProgressPanel.setVisibility(View.GONE);
		}

		@Override
		public void onPreExecute() {
			TextView msg = (TextView) activity.rssProgressPanel.findViewById(R.id.textLoadingMsg);
			msg.setText(R.string.msg_loading);
			
			activity.rssProgressPanel.setVisibility(View.VISIBLE);
			ProgressBar progressLoading = (ProgressBar) activity.rssProgressPanel.findViewById(R.id.imgLoading);
			progressLoading.setIndeterminate(true);

			View cancel = activity.rssProgressPanel.findViewById(R.id.btnCancelLoading);
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					activity.onCancelSearch();
				}
			});
		}

		@Override
		public void onPostExecute(GKFeed feeds) {
			try {
				// Each nesting level is checked, so a missing feed or an empty entry list shows a
				// message instead of throwing.
				if (feeds == null 
						|| feeds.getFeed() == null 
						|| feeds.getFeed().getEntry() == null 
						|| feeds.getFeed().getEntry().size() <= 0){
					NewsHelper.showAlertMsg(activity.context, activity.getString(R.string.msg_no_recent_article));
					return;
				}
				List<Entry> listEntry = feeds.getFeed().getEntry();			
				for (Entry entry : listEntry) {
					activity.gkJsonadaptor.add(entry);
				}				
			} catch (Exception e) {
				// Any failure while filling the adapter is printed and swallowed, leaving whatever
				// entries were already added.
				e.printStackTrace();
			}finally{
				// finally also runs after the early return above, so the panel is hidden in the
				// empty case too.
				activity.rssProgressPanel.setVisibility(View.GONE);
			}
		}
	}
	
	
}
