package lorlero.expert.apps.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.helper.ConfigManager;
import lorlero.expert.apps.helper.Constants;
import lorlero.expert.apps.helper.NewsListAdapter;
import lorlero.expert.apps.helper.VersionManager;
import lorlero.expert.apps.helper.WebViewHelper;
import lorlero.expert.apps.model.HomeListModel;

/**
 * Grid of web news sources taken from the config's web-news section. Tapping a source opens its
 * "Latest" page in a web view.
 */
public class WebNews extends AppCompatActivity {
	Handler admobFullAdHandler = new Handler();
	int webviewLoadCount = 0;
	Activity act;
	private Context context;
	private List groupList = null;
	private TextView msg;
	private Map newsCollections;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupview);

		this.context = this;
		act = this;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		GridView gridView = (GridView)this.findViewById(R.id.grid);
		// Clearing the static config makes loadConfigSafe load it again. If it is still null
		// afterwards, the grid stays empty and the message is shown.
		VersionManager.config = null;
		ConfigManager.loadConfigSafe(context);
		List tmpList = null;
		if(VersionManager.config != null && VersionManager.config.getWebNews() != null){
			this.groupList = ConfigManager.getNewsTypes(VersionManager.config.getWebNews());
			this.newsCollections = ConfigManager.getFeedNewEntrysMap(VersionManager.config.getWebNews());
			// Only the "Hindi" group fills the grid. Other groups in newsCollections are not
			// shown.
			tmpList = (List)this.newsCollections.get(Constants.HINDI);
			if(tmpList != null && tmpList.size() > 0) {
				gridView.setAdapter(new NewsListAdapter(this, R.layout.webnewsgridviewitem, ConfigManager.getListViewModel(tmpList)));
			}
		}
		// Set even when no adapter was attached. With no items it never fires.
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		this.msg = ((TextView) findViewById(R.id.txtGridNoMsg));
		// Mirrors the adapter check above: the message appears exactly when the grid received no
		// items.
		if((this.newsCollections == null) || (this.newsCollections.size() == 0) || (this.newsCollections.get(Constants.HINDI) == null) || (((List) this.newsCollections.get(Constants.HINDI)).isEmpty())) {
			this.msg.setVisibility(View.VISIBLE);
		} else {
			this.msg.setVisibility(View.GONE);
		}
	}

	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean valReturn = true;
		Intent intent;
		switch (item.getItemId()) {
		case R.id.action_aboutus:
			startActivity(new Intent(context, AboutusActivity.class));
			break;
		case R.id.action_rateus:
			// The market: URI needs a store app. Without one, startActivity throws and a toast is
			// shown instead.
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_LONG)
				.show();
			}
			break;
		case R.id.action_shareus:
			intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, "Please have a look at best 'Hindi News' app - https://play.google.com/store/apps/details?id=expert.apps.hindi.news");
			intent.setType("text/plain");
			startActivity(intent);
			break;
		default:
			// Unhandled items, including the up arrow, fall through to the default handling.
			valReturn = super.onOptionsItemSelected(item);
			break;
		}
		return valReturn;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		admobFullAdHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pending ad callbacks are also dropped on stop, so none fire while the activity is
		// hidden.
		admobFullAdHandler.removeCallbacksAndMessages(null);
	}


	static class GridItemClickListener implements AdapterView.OnItemClickListener {
		final WebNews activity;

		GridItemClickListener(WebNews webnews) {
			activity = webnews;
		}

		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			HomeListModel homeListModel = (HomeListModel)parent.getItemAtPosition(position);
			// Every source is opened through its "Latest" channel URL.
			String url = ConfigManager.getNewsUrl(VersionManager.config.getWebNews(), homeListModel.getTxtTitle(), "Latest");
			// Post-increment: the first tap passes 0, the second passes 1, and so on for the
			// activity's lifetime.
			WebViewHelper.loadURL(url, activity.act, activity.admobFullAdHandler, activity.webviewLoadCount++);
		}
	}
}
