/*
 * Lists the GK articles the user saved, read through GKHelper from the GK_ARTICLE_FILE store. It
 * opens an article in GKGalleryActivity on tap and offers to delete it on long press. onCreate
 * sets the layout, stores the application context and builds the views, then starts a PostFetcher
 * that reads the feed on a worker thread and adds each entry to the shared adapter on the main
 * thread. rssProgressPanel and gkJsonadaptor are shared between activity and task and must be
 * created before execute.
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

public class SavedGKArticleActivity extends AppCompatActivity {

	private void admobRendering() {
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.layout_ad_content);
		AdManager.admobRequest(adLayout, getApplicationContext());
	}
	
	/**
	 * Set in onCreate before the task runs; used by the background read, the delete dialog and the
	 * intents.
	 */
	Context context;
	GKJSONListAdaptor gkJsonadaptor;
	/**
	 * Holds the inflated loading panel; stays null until setViewComponent runs.
	 */
	View rssProgressPanel;

	
	private void setViewComponent(){
		ViewStub rssStub = (ViewStub) findViewById(R.id.loadingProgressPanel);
		// inflate works only once per stub, which is why this setup must not be repeated on the
		// same instance.
		rssProgressPanel = rssStub.inflate();
		
		TextView totalNoArtical = (TextView) findViewById(R.id.txt_no_articles);
		// Puts GKHelper.MAX_ARTICLE_SAVE in place of "xxx" in the resource text; a limit of 50
		// gives "up to 50".
		String info = getString(R.string.txt_saved_no_of_articles).replace("xxx", Integer.toString(GKHelper.MAX_ARTICLE_SAVE));
		totalNoArtical.setText(info);
		totalNoArtical.setVisibility(View.VISIBLE);
		
		admobRendering();
		
		gkJsonadaptor = new GKJSONListAdaptor(this);
		ListView listView = (ListView)findViewById(R.id.mylist);
		
		listView.setAdapter(gkJsonadaptor);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(final AdapterView parent, View v, int position, long id) {
				// Positions at or beyond the item count, such as a footer row, are ignored before
				// getItem is called.
				if (gkJsonadaptor.getCount() <= position) {
					return;
				}
				Entry entry = (Entry) gkJsonadaptor.getItem(position);
				Intent intentNewGK = new Intent(context, GKGalleryActivity.class);
				// Tells the gallery that the entry came from the saved list.
				intentNewGK.putExtra("type", "Saved Article");
				intentNewGK.putExtra("entry", entry);
				startActivity(intentNewGK);

			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView parent, View v,
					int position, long id) {
				Entry entry = (Entry) gkJsonadaptor.getItem(position);
				open(entry);
				// Consumes the long press so a plain click does not follow it.
				return true;
			}
		});
	}

	/**
	 * Cancels only a RUNNING task and drops the reference; the loading panel is hidden whether or
	 * not a task was cancelled.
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
		
		setContentView(R.layout.activity_view_recent_saved);
		
		context =  this.getApplicationContext();
		
		// Runs before the task is executed, because onPreExecute fires inside execute and needs
		// the panel.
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

			
	public void open(final Entry entry) {					
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.msg_delete_saved_article);
		// Yes deletes from the saved store, and only a reported success removes the row from the
		// adapter.
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				boolean isDeleted = GKHelper.deleteSavedArticle(entry, context, Constants.GK_ARTICLE_FILE);
				if (isDeleted) {
					gkJsonadaptor.remove(entry);
				}
			}
		});		
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
				
		AlertDialog alert = builder.create();
		alert.show();
	}	

private PostFetcher postFetcherTask;
	class PostFetcher extends AsyncTask<Void, Void, GKFeed> {
		private final SavedGKArticleActivity activity;

		PostFetcher(SavedGKArticleActivity activity) {
			this.activity = activity;
		}

		/**
		 * Worker-thread read of the saved feed; its result is passed to onPostExecute.
		 */
		protected GKFeed doInBackground(Void... arg0) {
			return GKHelper.getSavedGKArticle(activity.context, Constants.GK_ARTICLE_FILE);
		}

		@Override
		public void onCancelled() {
			// Called on the main thread in place of onPostExecute once the task has been
			// cancelled.
			activity.rssProgressPanel.setVisibility(View.GONE);
		}

		@Override
		public void onPreExecute() {
			TextView msg = (TextView) activity.rssProgressPanel.findViewById(R.id.textLoadingMsg);
			msg.setText(R.string.msg_loading);
			
			activity.rssProgressPanel.setVisibility(View.VISIBLE);
			ProgressBar progressLoading = (ProgressBar) activity.rssProgressPanel.findViewById(R.id.imgLoading);
			progressLoading.setIndeterminate(true);

			// The panel's cancel button routes through the activity so that the task reference is
			// cleared as well.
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
				// Null or empty at any level shows the no-saved-article message rather than
				// throwing.
				if (feeds == null 
						|| feeds.getFeed() == null 
						|| feeds.getFeed().getEntry() == null 
						|| feeds.getFeed().getEntry().size() <= 0){
					NewsHelper.showAlertMsg(activity.context, activity.getString(R.string.msg_no_saved_article));
					return;
				}
				
				List<Entry> listEntry = feeds.getFeed().getEntry();			
				for (Entry entry : listEntry) {
					activity.gkJsonadaptor.add(entry);
				}				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// Runs after the early return and after a swallowed exception, so the spinner
				// never stays up.
				activity.rssProgressPanel.setVisibility(View.GONE);
			}
		}
	}
	
	
}
