/*
 * Shows one RSS news item in a fragment: its title, date and description, an image pager with page
 * dots, and buttons to read the full article, share it, resize the text and rate the app.
 * onCreateView inflates the layout, creates the analytics tracker and then calls setupView, which
 * reads the item and source names from the fragment arguments and wires every listener. Outbound
 * article links pass through getAnalyticsURL and gotoNewsLink, which hands WebViewHelper this
 * fragment's Handler and a running load counter. onResume and onDestroyView clear that handler's
 * pending callbacks. The static lastNews is shared by every instance, so the usage hint shows only
 * when the news source differs from the last one that showed it.
 */
package lorlero.expert.apps.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.helper.ConfigManager;
import lorlero.expert.apps.helper.Constants;
import lorlero.expert.apps.helper.HtmlContentParser;
import lorlero.expert.apps.helper.UserPrefManager;
import lorlero.expert.apps.helper.VersionManager;
import lorlero.expert.apps.helper.ViewPagerAdapder;
import lorlero.expert.apps.helper.WebViewHelper;
import lorlero.expert.apps.model.Link;
import lorlero.expert.apps.model.NewsEntry;
import lorlero.expert.apps.model.RSSItem;
import lorlero.expert.apps.provider.AnalyticsTracker;
import lorlero.expert.apps.provider.AnalyticsTracker.CustomeEvent;

public class FullNewsGalleryFragment extends Fragment {

	public static final String FEED_FULL_NEWS = "FeedFullNews-";
	public static final String TEMPORARY_FILE_PNG = "hindi_news.png";
	private static final int REQUEST_CODE_LOCATION = 1;

	Context context;
	AnalyticsTracker analyticsTracker;

	RSSItem entry;
	String newsName;
	String newsName_en;
	/**
	 * Shared by all instances; holds the normalized English source name for which the usage hint
	 * was last made visible.
	 */
	static String lastNews = "";
	Handler admobFullAdHandler = new Handler();
	/**
	 * Post-incremented on each gotoNewsLink call, so the first load passes 0, the next 1, and so
	 * on.
	 */
	int webViewLoadCount = 0;
	public static final String NEWSNAME = "newsname";

	/**
	 * Description size in sp; each tap on inc or dec changes it by exactly one, and no bounds are
	 * checked here.
	 */
	float articleTextSize = 17.0F;
	private ViewPager viewPager;
	private ViewPagerAdapder adapter;

	final String getAnalyticsURL(NewsEntry newsConfig, String url) {
		if (url != null && newsConfig != null
				&& newsConfig.getPassAnaliticsOnRedirection() != null
				&& newsConfig.getPassAnaliticsOnRedirection().length() > 5) {
			url += url.contains("?") ? "&"
					+ newsConfig.getPassAnaliticsOnRedirection() : "?"
					+ newsConfig.getPassAnaliticsOnRedirection();
		}
		return url;
	}

	final void gotoNewsLink(final String url) {
		WebViewHelper.loadURL(url, getActivity(), admobFullAdHandler,
				WebViewHelper.DELAY_MILLIS, webViewLoadCount++);
	}

	/**
	 * Builds one clickable TextView per related link, but only when the config enables the section
	 * and the item has at least one link. Links whose text is two characters or shorter are
	 * skipped.
	 */
	private void handleOtherNewsLinks(final NewsEntry newsConfig,
			final View view) {
		if (newsConfig.isShowOtherNewsLinks()
				&& entry.otherArticleLinks != null
				&& entry.otherArticleLinks.size() > 0) {
			LinearLayout otherNewsLinks = (LinearLayout) view
					.findViewById(R.id.other_links_linear);
			otherNewsLinks.setVisibility(View.VISIBLE);
			LinearLayout otherNewsLinks_linear = (LinearLayout) view
					.findViewById(R.id.other_links_linear_inner);
			for (final Link link : entry.otherArticleLinks) {
				if (link.getText() != null && link.getText().length() > 2) {
					TextView t = new TextView(context);
					// The decorated URL is computed once, while the list is built, and captured by
					// the listener. The analytics event still logs the raw href.
					final String analyticsURL = getAnalyticsURL(newsConfig,
							link.getHref());
					t.setText(" * " + link.getText());
					t.setTextSize(18);
					t.setPadding(10, 5, 10, 5);
					t.setTextColor(getResources().getColor(
							R.color.hindi_logo_clr));
					t.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gotoNewsLink(analyticsURL);
							analyticsTracker.customEvent(newsName,
									link.getHref(),
									CustomeEvent.GOTO_WEB.name());
						}
					});
					otherNewsLinks_linear.addView(t);
				}
			}
		}
	}

	private void manageRateNowSection(final View view) {
		final UserPrefManager prefManager = new UserPrefManager(getActivity());
		
		final TextView usageInfo = (TextView) view
				.findViewById(R.id.txt_usage_info);
		
		// The hint appears after 1 s and hides after 20 s. The stored counter is bumped only when
		// it hides, so the hint stops once that counter exceeds 3. lastNews is updated only once
		// the hint actually becomes visible.
		if (prefManager.getGalleryLoadedFirstTime() <= 3 && lastNews!= null && newsName_en != null && !lastNews.equals(newsName_en)) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					usageInfo.setVisibility(View.VISIBLE);
					lastNews = newsName_en;
				}
			}, 1000);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					usageInfo.setVisibility(View.GONE);
					prefManager.setGalleryLoadedFirstTime(prefManager
							.getGalleryLoadedFirstTime() + 1);
				}
			}, 20000);
		}

		final RelativeLayout rateLayout = (RelativeLayout) view
				.findViewById(R.id.rate_now_layout);

		if (!prefManager.getAppRated()) {
			Button rateNow = (Button) view.findViewById(R.id.btn_rate_now);
			rateNow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the store page for this package. If no app handles the market URI, a
					// toast is shown and the rated flag stays false, so the button keeps
					// appearing.
					Uri uri = Uri.parse("market://details?id="
							+ context.getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(goToMarket);
						prefManager.setAppRated(true);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(context,
								"Couldn't launch the market", Toast.LENGTH_LONG)
								.show();
					}
				}
			});
		} else {
			// Once the user has reached the store, the whole rate section stays hidden.
			rateLayout.setVisibility(View.GONE);
		}
	}

	
	private void setupView(final View view) {
		TextView title = (TextView) view
				.findViewById(R.id.req_activity_news_title);
		final TextView newsDesc = (TextView) view
				.findViewById(R.id.req_activity_news_description);
		TextView time = (TextView) view.findViewById(R.id.txt_time);

		final Button readMoreButton = (Button) view
				.findViewById(R.id.btn_read_more);

		 // The arguments must carry the RSSItem under "news", the display name under NEWSNAME and
		 // the English name under "name_en".
		 entry = ((RSSItem) getArguments()
				.getSerializable("news"));
		newsName = getArguments().getString(NEWSNAME);
		newsName_en = getArguments().getString("name_en");
		// The screen view is recorded with the raw English name, before it is normalized below.
		analyticsTracker.recordScreenView(FEED_FULL_NEWS + newsName_en);
		if (newsName_en != null) {
			// Normalizes the name into a lookup key, e.g. " Some News " becomes "somenews". That
			// key indexes NEW_ICON_MAP and is compared with lastNews.
			newsName_en = newsName_en.trim().replaceAll(" ", "").toLowerCase();
		}
		title.setText(entry.title);

		newsDesc.setText(entry.description);

		time.setText(entry.date);

		viewPager = (ViewPager) view.findViewById(R.id.pager);

		LinkedHashSet<String> imgURL = null;
		if (entry != null) {
			imgURL = entry.imgURL;
		}

		// A LinkedHashSet drops duplicate image URLs and keeps their order, so pages appear in the
		// order they were collected. With no images, the pager and its title are hidden.
		if (imgURL != null && imgURL.size() > 0) {
			ArrayList<String> imageList = new ArrayList<String>(imgURL);

			adapter = new ViewPagerAdapder(context, imageList);
			viewPager.setAdapter(adapter);

			CirclePageIndicator titleIndicator = (CirclePageIndicator) view
					.findViewById(R.id.titles);

			titleIndicator.setViewPager(viewPager);

		} else {
			RelativeLayout pagerLayout = (RelativeLayout) view
					.findViewById(R.id.pager_layout);
			TextView imgTitle = (TextView) view
					.findViewById(R.id.img_title);
			pagerLayout.setVisibility(View.GONE);
			imgTitle.setVisibility(View.GONE);
		}

		// The logo appears only for sources with an icon mapping. Tapping it opens the item link
		// without analytics parameters.
		if (Constants.NEW_ICON_MAP.get(newsName_en) != null) {
			ImageView newsLogo = (ImageView) view
					.findViewById(R.id.img_news_logo);
			newsLogo.setVisibility(View.VISIBLE);
			newsLogo.setImageResource(Constants.NEW_ICON_MAP.get(newsName_en));
			newsLogo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoNewsLink(entry.link);
					analyticsTracker.customEvent(newsName, "logo click",
							CustomeEvent.GOTO_WEB.name());
				}
			});
		}

		ImageView inc = (ImageView) view.findViewById(R.id.inc);
		ImageView dec = (ImageView) view.findViewById(R.id.dec);
		inc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newsDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						++articleTextSize);
			}
		});
		dec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newsDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						--articleTextSize);
			}
		});
		ImageView share_news = (ImageView) view
				.findViewById(R.id.btn_share_news);
		share_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareTextAndLink(context, entry.title);
				analyticsTracker.customEvent(newsName, "share",
						CustomeEvent.SHARE_NEWS.name());
			}
		});

		manageRateNowSection(view);
		
		// The config is loaded before the lookup, and the lookup uses the display name newsName,
		// not the normalized English key.
		ConfigManager.loadConfigSafe(context);
		final NewsEntry newsConfig = ConfigManager.getNewsConfig(
				VersionManager.config.getFeedNews(), newsName);
				
		if (newsConfig != null) {
			handleOtherNewsLinks(newsConfig, view);
			// Each configured line is counted as 90 characters
			 int lengthOfLine = newsConfig.getDisplayNoOfLines() * HtmlContentParser.LINE_LENTH_CHARS;
			// The description is cut to lines times LINE_LENTH_CHARS characters, with no ellipsis.
			// For example, 3 lines allow 270 characters, so a 400-character description keeps its
			// first 270. A line count of zero or less leaves it whole.
			if (newsConfig.getDisplayNoOfLines() > 0 && entry != null && entry.description != null
					&& entry.description.length() > lengthOfLine) {
				newsDesc.setText(entry.description.substring(0, lengthOfLine));
			}
		}

		// newsConfig may be null here, in which case getAnalyticsURL returns the item link
		// unchanged.
		readMoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String url = getAnalyticsURL(newsConfig, entry.link);
				analyticsTracker.customEvent(newsName, entry.link,
						CustomeEvent.GOTO_WEB.name());
				gotoNewsLink(url);
			}

		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The application context is kept for building views, resources and toasts, which outlive
		// the activity.
		context = getActivity().getApplicationContext();
		final View view = inflater.inflate(R.layout.gallery_fragment,
				container, false);

		analyticsTracker = new AnalyticsTracker(getActivity());
		setupView(view);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops pending handler work so nothing queued by WebViewHelper runs after the view is
		// gone.
		admobFullAdHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Also cleared on resume, so returning from an opened article cancels anything still
		// queued.
		admobFullAdHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Opens a chooser to share the given text together with a link to the app.
	 * 
	 * @param shareText
	 *            The text to share.
	 */
	public void shareTextAndLink(Context context, String shareText) {
		// The shared text is the given title followed by a fixed store link to the app.
		Intent sharingIntent = new Intent();
		sharingIntent.setAction(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						shareText
								+ "\n Please have a look at best 'Hindi News' app - https://play.google.com/store/apps/details?id="
								+ "expert.apps.hindi.news");

		// Any exception from starting the chooser is only printed, and the user gets no feedback.
		try {
			getActivity().startActivity(Intent.createChooser(sharingIntent,
					"Share news"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
