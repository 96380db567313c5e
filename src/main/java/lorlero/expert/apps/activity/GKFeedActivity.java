/*
 * Shows a paged list of feed entries downloaded as JSON from the URL in the launching intent,
 * titled with the intent's "type" extra. onCreate sets up the progress panel and list, then starts
 * a GKFeedFetchTask if a network is connected. That task calls FetchRemData on a background
 * thread, which stores the parsed page in the shared feed field. When the list stops at its last
 * row and the feed has a "next" link, the scroll listener advances requestUrl through
 * getRequestUrl and starts another task. The listeners in this package read package-private fields
 * such as rssProgressPanel and gkJsonadaptor, so setupView must run before any fetch starts.
 */
package lorlero.expert.apps.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.helper.AdManager;
import lorlero.expert.apps.helper.Constants;
import lorlero.expert.apps.helper.GKJSONListAdaptor;
import lorlero.expert.apps.helper.NewsHelper;
import lorlero.expert.apps.model.Entry;
import lorlero.expert.apps.model.GKFeed;

public class GKFeedActivity extends AppCompatActivity {

	private final static String TAG = "PostFetcher";

	private ActionBar actionBar;

	private GKFeedActivity activity;
	
	GKFeedFetchTask postFetcherTask;

	String requestUrl;
	
	View rssProgressPanel;

	/**
	 * The last parsed page. FetchRemData writes it on the background thread; doInBackground
	 * returns it, and the scroll listener reads its links to find the next page.
	 */
	GKFeed feed = null;
	
	Context context;
	
	GKJSONListAdaptor gkJsonadaptor;

	/**
	 * Entries of the previous page, set by the scroll listener just before a next-page fetch. When
	 * it is non-empty, the fetch task shows the load-more text and puts these entries in front of
	 * the new page's entries.
	 */
	List currentContents = new ArrayList();
	
	String gktype;

	private void admobRendering() {
		
	AdManager.admobRequest((LinearLayout) findViewById(R.id.adlayout),getApplicationContext());
	}
	
	/**
	 * Builds the next page URL by moving start-index forward by max-results.
	 */
	final String getRequestUrl(String url) {
		StringBuilder nxtUrl = new StringBuilder();
		// Example: "...?alt=json&start-index=1&max-results=10" keeps "...?alt=json&" and yields
		// "...?alt=json&start-index=11&max-results=10". The second parameter after start-index is
		// read as the page size whatever its name, so the order of the two parameters matters.
		if (url.contains(Constants.START_INDEX) && url.contains(Constants.MAX_RESULTS)) {

			nxtUrl.append(url
					.substring(0, url.indexOf(Constants.START_INDEX)));

			String[] indNext = url
					.substring(url.indexOf(Constants.START_INDEX),
							url.length()).split("&");
			
			nxtUrl.append("start-index=");
			
			if (indNext != null && indNext.length > 1) {
				try {
					int nextIndexFrom = 1;

					// A parameter with no "=value" part keeps the default set just above instead
					// of being parsed.
					if (indNext[0].split("=").length == 2) {
						nextIndexFrom = Integer.parseInt(indNext[0]
								.split("=")[1].trim());
					}

					int nextIndexTo = 3;

					if (indNext[1].split("=").length == 2) {
						nextIndexTo = Integer.parseInt(indNext[1]
								.split("=")[1].trim());
					}

					nextIndexFrom += nextIndexTo;

					nxtUrl.append((nextIndexFrom)).append("&max-results=")
							.append(nextIndexTo);
				} catch (Exception e) {
					// no need to process here further
				}
			}

		}
		// The result is empty when either parameter is missing. When parsing fails, it ends at
		// "start-index=" with no max-results, and GKFeedScrollListener then starts no fetch.
		return nxtUrl.toString();
	}
	
	/**
	 * Display back button in actionbar
	 * 
	 */
	private void prepareActionBar(String gktype) {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
	 actionBar.setTitle(gktype);
	
	}
	private void setupView() {
		admobRendering();
		// The stub is inflated only once. Later code only toggles the panel's visibility, and the
		// scroll listener reads a visible panel as a running fetch.
		rssProgressPanel = ((ViewStub) findViewById(R.id.feed_fetch_progress_panel_stub)).inflate();
		
		gkJsonadaptor = new GKJSONListAdaptor(activity);

		ListView listView = ((ListView) findViewById(R.id.article_lv));
		
		listView.setAdapter(gkJsonadaptor);

		listView.setOnItemClickListener(new GKFeedItemClickListener(this));
		
		listView.setOnItemLongClickListener(new GKFeedItemLongClickListener(this));
		
		listView.setOnScrollListener(new GKFeedScrollListener(this,listView));
		
	}
	
	/**
	 * This process the data received from server.
	 * 
	 * @return the parsed feed.
	 */
	
	public GKFeed FetchRemData(String requestUrl) {

		InputStream rem_is = null;
		// A fetch that fails returns null, not the previous page's feed.
		feed = null;

		try {

			rem_is = NewsHelper.getRemoteDataIStream(requestUrl);

			if (rem_is != null) {
				
				InputStreamReader reader = new InputStreamReader(rem_is);

				GsonBuilder gsonBuilder = new GsonBuilder();
				gsonBuilder.setDateFormat("M/d/yy hh:mm a");
				Gson gson = gsonBuilder.create();

				// Reads the whole stream into GKFeed, parsing dates with the pattern set above.
				feed = gson.fromJson(reader, GKFeed.class);

				if (feed != null && feed.getFeed() != null
						&& feed.getFeed().getEntry() != null
						&& feed.getFeed().getEntry().size() > 0) {
					
					// Example: the content <p>x</p><img src="a.jpg"><img src="b.jpg"> takes two
					// passes. They collect a.jpg and then b.jpg, remove both tags and leave
					// <p>x</p>.
					for (Entry entry : feed.getFeed().getEntry()) {
						List<String> imgURL = new ArrayList<String>();
						// strip img tags from the content, collecting their src URLs
						while ((entry.getContent().get$t())
								.contains("src=")) 
						{
							if (entry.getContent().get$t().contains("src=")) {
								String descImg = entry.getContent().get$t()
										.substring(
												entry.getContent().get$t()
														.indexOf("src=\"")
														+ 5);
								
								String content = entry.getContent().get$t();
								entry.getContent().set$t(content
										.replaceFirst("<img.+?>", ""));
								

								// Cuts at the closing quote, so <img src="a.jpg"> yields a.jpg. A source
								// not in double quotes is dropped with its tag.
								if (null != descImg && !descImg.isEmpty() && content.contains("src=\""))
									imgURL.add(descImg.substring(0,
											descImg.indexOf("\"")));
							
								// stop when no img tag is left to strip
								if (entry.getContent().get$t().equals(content))
									break;
							}
						}

						// Each entry gets a list of its image URLs, which may be empty.
						// GKGalleryActivity uses it to choose between the image pager and hiding
						// the image area.
						entry.setImgURL(imgURL);
					}

				}

			} 
		} catch (Exception e) {
			// Errors are only logged. The caller gets whatever feed holds at this point, which is
			// null if the download or parsing failed.
			Log.e(TAG, "Failed to parse JSON due to: " + e);

		} finally {
			if (rem_is != null) {
				try {
					rem_is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return feed;
	}
	
	
	public boolean isOnline() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}
	
	
void onCancelSearch() {
		// Only a running task is cancelled. The panel is hidden in every case, so scrolling can
		// start a fetch again.
		if (postFetcherTask != null && postFetcherTask.getStatus() == AsyncTask.Status.	RUNNING) {
			postFetcherTask.cancel(true);
			postFetcherTask = null;
		}

		rssProgressPanel.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_home_feeds);

		activity=this;
		setupView();

		// The launching intent must carry extras; "type" becomes the action bar title and is
		// passed on to the gallery screen.
		requestUrl = getIntent().getExtras().getString("url");
		gktype =  getIntent().getExtras().getString("type");
		
		prepareActionBar(gktype);

		// When offline no task starts, so feed stays null and the scroll listener never pages.
		if (isOnline()) {
// Fetch the base URL from the StringExtra in Intent 
			
			postFetcherTask = (GKFeedFetchTask) new GKFeedFetchTask(this).execute(requestUrl);
		} else {
			NewsHelper.showAlertMsg(context,getString(R.string.internet_network_check));
		}
	}
	
	/**
	 * Asks whether to save the long-pressed entry. Yes saves it through GKFeedSaveClickListener,
	 * and No only closes the dialog.
	 */
	public void open(final  Entry entry) {
  

        AlertDialog.Builder builder = new AlertDialog.Builder(
               this);
        builder.setMessage(R.string.saveArticleConfirmationMessage);
        		
        builder.setPositiveButton("Yes",
        		new GKFeedSaveClickListener(this,entry));

        builder.setNegativeButton("No",
        		new GKFeedDismissListener(this));

        Dialog alert = builder.create();
        alert.show();


	}

}
