package lorlero.expert.apps.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.helper.AdManager;
import lorlero.expert.apps.helper.CacheSearchResponse;
import lorlero.expert.apps.helper.ConfigManager;
import lorlero.expert.apps.helper.NewsHelper;
import lorlero.expert.apps.helper.RSSListAdaptor;
import lorlero.expert.apps.helper.RSSParser;
import lorlero.expert.apps.helper.UserTask;
import lorlero.expert.apps.helper.VersionManager;
import lorlero.expert.apps.model.RSSItem;
import lorlero.expert.apps.provider.AnalyticsTracker;
import lorlero.expert.apps.provider.RssStore;

/**
 * Shows one news source's RSS items in a RecyclerView. The arguments "newsname", "newsname_type",
 * "newsname_list" and "name_en" are read in onCreateView.
 */
public class ShortNewsRssFragment extends Fragment {
    /**
     * Prefix for the analytics screen name: with name_en "Sports" the screen is recorded as
     * "ShortNewsRSS-Sports".
     */
    private static final String FEED_SHORT_NEWS = "ShortNewsRSS-";
    private static final String TAG = ShortNewsRssFragment.class.getName();
    public static final int ADS_POSITION = 4;
    private RetrieveRSSFeeds rRSSTask;
    RecyclerView mRecyclerView;
    View rootViewRef;
    String news;
    String channel;
    String news_en;
    Context context;
    private List list;
    Button refreshBtn;
    View rssProgressPanel;
    Handler admobFullAdHandler = new Handler();
    AnalyticsTracker analyticsTracker;
    boolean isNetworkIssue;

    private void admobRendering() {
        View adView = rootViewRef.findViewById(R.id.adView);
        // initialise the ads SDK with the app id before requesting a banner
        MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
        AdManager.admobRequest((LinearLayout) adView, this.context);
    }

    /**
     * Each call starts a new task and overwrites rRSSTask, so onCancelSearch can reach only the
     * latest one.
     */
    final void executeFeedTask() {
        rRSSTask = (RetrieveRSSFeeds) new RetrieveRSSFeeds(this).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup topContainer, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.short_news_rss_screen, topContainer, false);
        rootViewRef = rootView;
        // The fragment must be created with arguments; a null bundle throws NullPointerException
        // on the next line.
        Bundle bundle = getArguments();
        channel = bundle.getString("newsname_type");
        list = bundle.getStringArrayList("newsname_list");
        news = bundle.getString("newsname");
        news_en = bundle.getString("name_en");
        context = getActivity().getApplicationContext();
        analyticsTracker = new AnalyticsTracker(getActivity());
        analyticsTracker.recordScreenView(FEED_SHORT_NEWS + news_en);
        ViewStub progressPanel = (ViewStub) rootView.findViewById(R.id.progressRssPannelId);
        this.rssProgressPanel = progressPanel.inflate();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView = (RecyclerView) rootViewRef.findViewById(R.id.list_short_news);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshBtn = (Button) rootView.findViewById(R.id.refresh_btn);
        // Any exception while wiring refresh, setting the title or starting the task is swallowed.
        // The feed then does not load, but ads still render below.
        try {
            refreshBtn.setOnClickListener(new RefreshClickListener(this));
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.getSupportActionBar().setTitle(news);
            executeFeedTask();
        } catch (Exception e) {
        }
        admobRendering();
        return rootView;
    }

    private String getRSSURL() {
        return ConfigManager.getNewsUrl(VersionManager.config.getFeedNews(), news, channel);
    }

    /**
     * Runs on the task's background thread. A fresh cache entry is replayed. Otherwise, when
     * online, the feed is downloaded. When offline, a stale entry is replayed and flagged as a
     * network issue. The cache key is news + channel.
     */
    final void manageNewsFeedResponse(ArrayList subitems, RssStore.RSSFetchListener mylistener) {
        CacheSearchResponse.ResultModel jsonData = (CacheSearchResponse.ResultModel) CacheSearchResponse.readJsonStream(context).get(news + channel);
        if (jsonData != null && !ConfigManager.isNewsStale(jsonData)) {
            updateNewsProgress(mylistener, jsonData);
        } else if (NewsHelper.isOnline(context)) {
            fetchRssAndCache(subitems, mylistener, jsonData);
        } else if (jsonData == null || !ConfigManager.isNewsStale(jsonData)) {
            if (subitems.size() == 0) {
                // A single message row stands in for the feed. isNetworkIssue makes onPostExecute
                // show the refresh button.
                subitems.add(new RSSItem(getString(R.string.network_msg)));
                isNetworkIssue = true;
            }
        } else {
            updateNewsProgress(mylistener, jsonData);
            isNetworkIssue = true;
        }
    }

    /**
     * Downloads first, then caches only a non-empty result, stamped with local time as "yyyy-MM-dd
     * HH:mm:ss".
     */
    private void fetchRssAndCache(ArrayList subitems, RssStore.RSSFetchListener mylistener, CacheSearchResponse.ResultModel jsonData) {
        retrieveRSSFeed(subitems, mylistener);
        Calendar cal = Calendar.getInstance();
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
        CacheSearchResponse.ResultModel resultModel = new CacheSearchResponse.ResultModel(news + channel, dateTime, subitems);
        if (subitems != null && subitems.size() > 0) {
            CacheSearchResponse.writeCacheFile(resultModel, context);
        } else if (jsonData != null && ConfigManager.isNewsStale(jsonData)) {
            updateNewsProgress(mylistener, jsonData);
        }
    }

    /**
     * Follows a single 301, 302 or 303 hop and carries the first response's Set-Cookie over. A
     * second redirect is returned unfollowed. getResponseCode already sends the first request.
     */
    private HttpURLConnection getFinalHttpConnection(String url) throws IOException {
        HttpURLConnection conn = getHTTPConnection(url);
        boolean redirect = false;
        int status = conn.getResponseCode();
        if (status != 200 && (status == 302 || status == 301 || status == 303)) {
            redirect = true;
        }
        if (redirect) {
            String newUrl = conn.getHeaderField("Location");
            String cookies = conn.getHeaderField("Set-Cookie");
            // A redirect without a Location header passes null here, and new URL(null) throws
            // MalformedURLException.
            conn.disconnect();
            conn = getHTTPConnection(newUrl);
            conn.setRequestProperty("Cookie", cookies);
        }
        return conn;
    }

    private HttpURLConnection getHTTPConnection(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each wait up to 25 s, so one stalled hop can hold the task for about 50
        // s.
        conn.setConnectTimeout(25000);
        conn.setReadTimeout(25000);
        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/30.0.1599.69 Safari/537.36");
        conn.addRequestProperty("Referer", "google.com");
        return conn;
    }

    private void retrieveRSSFeed(ArrayList subitems, RssStore.RSSFetchListener mylistener) {
        XMLReader xr;
        RSSParser myRSSParser;
        String urlString = getRSSURL();
        HttpURLConnection rssHttpConn = null;
        try {
            rssHttpConn = getFinalHttpConnection(urlString);
            // connect() has no effect when getResponseCode has already connected.
            rssHttpConn.connect();
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            // RSSParser matches local names (content:encoded is "encoded"), which only a
            // namespace-aware parser reports on every platform.
            parserFactory.setNamespaceAware(true);
            SAXParser sp = parserFactory.newSAXParser();
            myRSSParser = new RSSParser(subitems, mylistener);
            xr = sp.getXMLReader();
            xr.setContentHandler(myRSSParser);
            // Errors and fatal errors abort the parse by throwing. Items delivered to the listener
            // before the failure are kept.
            xr.setErrorHandler(new MyErrorHandler(System.err));
            // external entities of the remote feed are never fetched
            xr.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            xr.parse(new InputSource(rssHttpConn.getInputStream()));
            if (rssHttpConn != null) {
                rssHttpConn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (rssHttpConn != null) {
                rssHttpConn.disconnect();
            }
        } catch (Throwable th) {
            if (rssHttpConn != null) {
                rssHttpConn.disconnect();
            }
            throw th;
        }
    }

    /**
     * Only a running task is cancelled and dropped. A finished or pending task stays referenced.
     */
    void onCancelSearch() {
        if (rRSSTask != null && rRSSTask.getStatus() == UserTask.Status.RUNNING) {
            rRSSTask.cancel(true);
            rRSSTask = null;
        }
        System.out.println("cancel task.................");
    }

    /**
     * Cached items go through the same listener as parsed ones, so the UI treats both paths alike.
     * jsonData.result must hold RSSItem objects.
     */
    private void updateNewsProgress(RssStore.RSSFetchListener mylistener, CacheSearchResponse.ResultModel jsonData) {
        Iterator it = ((ArrayList) jsonData.result).iterator();
        while (it.hasNext()) {
            mylistener.onRSSRetrive((RSSItem) it.next());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops ad callbacks still pending on the handler shared with the adapter, so none run
        // after the view is gone.
        admobFullAdHandler.removeCallbacksAndMessages(null);
        Log.d(getClass().toString(), "ShortNews Fragment end ");
    }

    @Override
    public void onResume() {
        super.onResume();
        admobFullAdHandler.removeCallbacksAndMessages(null);
        Log.d(getClass().toString(), "*********** short news fragment resume() *******************");
    }

    /**
     * Refresh button: every click starts a new feed task.
     */
    static class RefreshClickListener implements View.OnClickListener {
        final ShortNewsRssFragment fragment;

        RefreshClickListener(ShortNewsRssFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.executeFeedTask();
        }
    }

    /**
     * Recoverable and fatal parse errors abort the parse by throwing SAXException. Warnings are only
     * printed.
     */
    static class MyErrorHandler implements ErrorHandler {
        private PrintStream out;

        MyErrorHandler(PrintStream out) {
            this.out = out;
        }

        private String getParseExceptionInfo(SAXParseException spe) {
            String systemId = spe.getSystemId();
            if (systemId == null) {
                // Keeps the message readable when the parser has no source URI, giving for example
                // "URI=null Line=12: ...".
                systemId = "null";
            }
            return "URI=" + systemId + " Line=" + spe.getLineNumber() + ": " + spe.getMessage();
        }

        @Override
        public void error(SAXParseException spe) throws SAXException {
            throw new SAXException("Error: " + getParseExceptionInfo(spe));
        }

        @Override
        public void fatalError(SAXParseException spe) throws SAXException {
            throw new SAXException("Fatal Error: " + getParseExceptionInfo(spe));
        }

        @Override
        public void warning(SAXParseException spe) {
            out.println("Warning: " + getParseExceptionInfo(spe));
        }
    }

    /**
     * doInBackground chooses cache or network. Each item reaches the UI thread through publishProgress
     * and is appended to subitems, the same list later given to the adapter.
     */
    static class RetrieveRSSFeeds extends UserTask<Void, RSSItem, List> implements RssStore.RSSFetchListener {
        ArrayList subitems;
        final ShortNewsRssFragment fragment;

        RetrieveRSSFeeds(ShortNewsRssFragment fragment) {
            subitems = new ArrayList();
            this.fragment = fragment;
        }

        @Override
        public void onPreExecute() {
            fragment.isNetworkIssue = false;
            fragment.refreshBtn.setVisibility(View.GONE);
            if (subitems.size() > 0) {
                subitems.clear();
            }
            fragment.rssProgressPanel.setVisibility(View.VISIBLE);
            ((ProgressBar) fragment.rssProgressPanel.findViewById(R.id.progressRssId)).setIndeterminate(true);
            ((TextView) fragment.rootViewRef.findViewById(R.id.progressRssViewId)).setText(R.string.loading_msg);
            fragment.rssProgressPanel.findViewById(R.id.imgCancelRssViewId).setOnClickListener(new CancelClickListener(this));
        }

        @Override
        public List doInBackground(Void... params) {
            try {
                // Any failure, including Errors, is swallowed. The task still completes with the items
                // collected so far.
                fragment.manageNewsFeedResponse(subitems, this);
            } catch (Throwable th) {
            }
            // This is the subitems field itself. onPostExecute reads the field, not its parameter.
            return subitems;
        }

        @Override
        public void onProgressUpdate(RSSItem... values) {
            for (RSSItem item : values) {
                subitems.add(item);
            }
        }

        @Override
        public void onCancelled() {
            fragment.rssProgressPanel.setVisibility(View.GONE);
            fragment.refreshBtn.setVisibility(View.VISIBLE);
        }

        @SuppressWarnings("rawtypes")
        @Override
        public void onPostExecute(List finalSubitemList) {
                try {
                    // Refresh also appears after a stale-cache replay, even when that replay filled
                    // the list.
                    if (fragment.isNetworkIssue || subitems.size() == 0) {
                        fragment.refreshBtn.setVisibility(View.VISIBLE);
                    }
                    if (subitems.size() == 0) {
                        // The adapter always gets at least one row.
                        subitems.add(new RSSItem(fragment.getString(R.string.noResult)));
                    }
                    RSSListAdaptor adaptor = new RSSListAdaptor(fragment.context, fragment.getActivity(), subitems, fragment.mRecyclerView, fragment.news_en, fragment.news, fragment.channel, fragment.admobFullAdHandler);
                    fragment.mRecyclerView.setAdapter(adaptor);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The panel is hidden even when building the adapter fails.
                    fragment.rssProgressPanel.setVisibility(View.GONE);
                }

        }

        @Override
        public void onRSSRetrive(RSSItem newsModel) {
            // Null items and items arriving after cancellation are dropped. This runs on the
            // background thread.
            if (newsModel != null && !isCancelled()) {
                publishProgress(newsModel);
            }
        }

        /**
         * Cancel icon on the progress panel. It cancels the running feed task through the fragment.
         */
        static class CancelClickListener implements View.OnClickListener {
            final RetrieveRSSFeeds task;

            CancelClickListener(RetrieveRSSFeeds task) {
                this.task = task;
            }

            @Override
            public void onClick(View v) {
                task.fragment.onCancelSearch();
            }
        }
    }
}
