/*
 * Robolectric tests of ShortNewsRssFeedActivity against a TestSupport.Server that serves three
 * feeds for one source. Each test opens the activity with the same extras the home grid sends,
 * waits for the background fetch to set the RecyclerView adapter, and then checks the toolbar, the
 * drawer's type menu and the rows, as well as the cache file, the offline and empty rows,
 * cancelling, row reuse and which screen a tapped row opens. The server's hit counts show when a
 * list came from the cache rather than the network.
 */
package lorlero.expert.apps;

import static lorlero.expert.apps.TestSupport.config;
import static lorlero.expert.apps.TestSupport.idle;
import static lorlero.expert.apps.TestSupport.source;
import static lorlero.expert.apps.TestSupport.waitFor;
import static lorlero.expert.apps.TestSupport.writeConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.activity.FeedsHomeActivity;
import lorlero.expert.apps.activity.FullNewsGalleryActivity;
import lorlero.expert.apps.activity.ShortNewsRssFeedActivity;
import lorlero.expert.apps.helper.CacheSearchResponse;
import lorlero.expert.apps.model.RSSItem;

/** A source's news types, its RSS list with cache and offline rows, and opening an item. */
@RunWith(RobolectricTestRunner.class)
public class ShortNewsTest {
    /**
     * Forty repeats of one Hindi sentence make the first Top item long enough to get the big-image
     * row and open the full-news pager.
     */
    static final String LONG_TEXT = new String(new char[40]).replace("\0", "यह एक लंबी खबर है। ");
    private TestSupport.Server server;

    /**
     * Declares the content and media namespaces so the parser sees content:encoded and
     * media:thumbnail in the items.
     */
    static String rss(String... items) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\""
                + " xmlns:content=\"http://purl.org/rss/1.0/modules/content/\""
                + " xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>Feed</title>"
                + String.join("", items) + "</channel></rss>";
    }

    /**
     * Every item gets the same fixed pubDate, so parsed dates are predictable.
     */
    static String item(String title, String link, String body) {
        return "<item><title>" + title + "</title><link>" + link + "</link>"
                + "<pubDate>Mon, 01 Jan 2018 10:20:30 +0530</pubDate>" + body + "</item>";
    }

    @Before
    public void setUp() throws Exception {
        server = new TestSupport.Server();
        String top = server.put("/top.xml", rss(
                item("पहली खबर", "http://127.0.0.1:1/first", "<content:encoded><![CDATA[<p>" + LONG_TEXT
                        + "</p><img src=\"//127.0.0.1:1/a.jpg\"/>]]></content:encoded>"),
                item("दूसरी खबर", "http://127.0.0.1:1/second",
                        "<description>छोटी खबर</description><media:thumbnail url=\"http://127.0.0.1:1/b.jpg\"/>")));
        // The third Sports item has only a link, with no title or body, which the row-reuse test
        // relies on.
        String sports = server.put("/sports.xml", rss(item("खेल खबर", "http://127.0.0.1:1/sport", "<description>गोल</description>"),
                item("दूसरा खेल", "http://127.0.0.1:1/sport2", ""), "<item><link>http://127.0.0.1:1/sport3</link></item>"));
        server.put("/empty.xml", rss());
        // One source with three types in the order Top, Sports, Empty; that order becomes the
        // drawer menu.
        writeConfig(RuntimeEnvironment.getApplication(), config(0, "Hindi",
                source("आज तक", "Aaj Tak", 1, "Top", top, "Sports", sports, "Empty", server.url("/empty.xml")), "", ""));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Sends the same three extras the home grid puts on its intent.
     */
    private ShortNewsRssFeedActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortNewsRssFeedActivity.class)
                .putExtra("type", type).putExtra("newsname", "आज तक").putExtra("name_en", "Aaj Tak");
        return Robolectric.buildActivity(ShortNewsRssFeedActivity.class, intent).setup().get();
    }

    private static RecyclerView listOf(ShortNewsRssFeedActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_short_news);
        // The feed is fetched in the background, so the adapter appears only later.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Binds a fresh holder of the item's own view type, so the title can be read without laying
     * out the list.
     */
    private static String titleAt(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.rssitem_title)).getText().toString();
    }

    @Test
    public void requestedTypeIsShownAndAnotherTypeFromTheDrawerSwapsTheList() {
        ShortNewsRssFeedActivity activity = open("Sports");
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("आज तक", toolbar.getTitle().toString());
        assertEquals("Sports", toolbar.getSubtitle().toString());
        assertEquals("खेल खबर", titleAt(listOf(activity), 0));

        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        // One menu item for each of the source's three types; item 0 is Top.
        assertEquals(3, nav.getMenu().size());
        activity.onNavigationItemSelected(nav.getMenu().getItem(0));
        idle();
        assertEquals("Top", toolbar.getSubtitle().toString());
        RecyclerView list = listOf(activity);
        // Switching types sets a new adapter, and the wait holds until the Top feed's two items
        // are in it.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("पहली खबर", titleAt(list, 0));

        shadowOf(activity).clickMenuItem(R.id.action_home);
        assertEquals(FeedsHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownTypeFallsBackToTheFirstAndTheFeedIsParsedCachedAndReplayed() throws Exception {
        // "Hindi" is not a type of this source, so the first type, Top, is shown instead.
        RecyclerView list = listOf(open("Hindi"));
        assertEquals(2, list.getAdapter().getItemCount());
        // The long item with an image uses the big row and the short one with a thumbnail the
        // small row.
        assertEquals(RSSItem.BIG_IMAGE_VIEW, list.getAdapter().getItemViewType(0));
        assertEquals(RSSItem.SMALL_IMAGE_VIEW, list.getAdapter().getItemViewType(1));
        assertEquals("दूसरी खबर", titleAt(list, 1));
        // Fetching writes the cache file cahcheres.json in the files directory.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "cahcheres.json").length() > 0);

        RecyclerView again = listOf(open("Top"));
        assertEquals(2, again.getAdapter().getItemCount());
        // Reopening Top within the freshness window replays the cache, so /top.xml has still been
        // fetched only once.
        assertEquals(Integer.valueOf(1), server.hits.get("/top.xml"));
    }

    @Test
    public void offlineShowsTheNetworkRowOrTheStaleCacheWithRefresh() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the list gets a single row showing network_msg, the refresh
        // button shows and no request is made.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShortNewsRssFeedActivity activity = open("Top");
        RecyclerView list = listOf(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.network_msg), titleAt(list, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh_btn).getVisibility());
        assertNull(server.hits.get("/top.xml"));

        // A stale cache is replayed while offline, with the refresh button.
        String old = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 3600000));
        CacheSearchResponse.writeCacheFile(new CacheSearchResponse.ResultModel("आज तकTop", old,
                new ArrayList<>(Arrays.asList(new RSSItem("पुरानी खबर")))), RuntimeEnvironment.getApplication());
        ShortNewsRssFeedActivity stale = open("Top");
        assertEquals("पुरानी खबर", titleAt(listOf(stale), 0));
        assertEquals(View.VISIBLE, stale.findViewById(R.id.refresh_btn).getVisibility());
    }

    @Test
    public void emptyFeedShowsTheNoResultRowAndRefreshFetchesAgain() {
        ShortNewsRssFeedActivity activity = open("Empty");
        RecyclerView list = listOf(activity);
        // An empty feed gives one noResult row; tapping refresh fetches again, so the hit count
        // reaches 2.
        assertEquals(activity.getString(R.string.noResult), titleAt(list, 0));
        View refresh = activity.findViewById(R.id.refresh_btn);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        refresh.performClick();
        waitFor(() -> Integer.valueOf(2).equals(server.hits.get("/empty.xml")));
    }

    @Test
    public void cancelStopsTheRunningFetchHidesThePanelAndOffersRefresh() {
        // The server delay keeps the fetch running, so the progress panel is still visible when
        // cancel is tapped.
        server.delayMillis = 1500;
        ShortNewsRssFeedActivity activity = open("Top");
        View panel = (View) activity.findViewById(R.id.progressRssId).getParent();
        assertEquals(View.VISIBLE, panel.getVisibility());
        activity.findViewById(R.id.imgCancelRssViewId).performClick();
        waitFor(() -> panel.getVisibility() == View.GONE);
        // After cancel no adapter was ever set, the panel is GONE and refresh is offered.
        assertNull(((RecyclerView) activity.findViewById(R.id.list_short_news)).getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh_btn).getVisibility());
    }

    @Test
    public void aReusedRowShowsNothingOfTheEarlierItem() {
        RecyclerView list = listOf(open("Sports"));
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, RSSItem.SMALL_IMAGE_VIEW);
        // Binding item 1 and then the title-less item 2 to one holder must clear the earlier
        // title, not leave it in place.
        list.getAdapter().bindViewHolder(holder, 1);
        list.getAdapter().bindViewHolder(holder, 2);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.rssitem_title)).getText().toString());
    }

    @Test
    public void shortItemOpensTheWebViewAndLongItemTheFullNewsPager() {
        ShortNewsRssFeedActivity activity = open("Top");
        RecyclerView list = listOf(activity);
        // Measuring and laying out the list creates real child rows that can be clicked.
        list.measure(1000, 4000);
        list.layout(0, 0, 1000, 4000);
        // The short second item opens FinestWebViewActivity with its link as the URL extra.
        list.getChildAt(1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.thefinestartist.finestwebview.FinestWebViewActivity", web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/second", web.getStringExtra("com.thefinestartist.finestwebview.URL"));

        list.getChildAt(0).performClick();
        // The long item's pager is started from the application context, so its intent is read
        // from the application shadow, with position 0 and both items.
        Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullNewsGalleryActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(0, full.getIntExtra("pos", -1));
        assertEquals(2, ((ArrayList<?>) full.getSerializableExtra("all_news")).size());
    }
}
