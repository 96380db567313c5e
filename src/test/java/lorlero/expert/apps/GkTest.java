/*
 * Robolectric tests of the general knowledge screens, fed by a local test server that serves paged
 * JSON feeds. Setup registers a two-entry first page with a next link, a one-entry second page and
 * an empty feed. It then writes a config whose gk source points at the first page. The tests cover
 * the hub, paging and cancelling in a feed, failure and offline reports, a single article screen,
 * and the saved and recent lists, which share one check.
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

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.activity.GKFeedActivity;
import lorlero.expert.apps.activity.GKGalleryActivity;
import lorlero.expert.apps.activity.GKHomeActivity;
import lorlero.expert.apps.activity.RecentViewGKArticleActivity;
import lorlero.expert.apps.activity.SavedGKArticleActivity;
import lorlero.expert.apps.activity.WebNews;
import lorlero.expert.apps.helper.GKHelper;
import lorlero.expert.apps.model.Content;
import lorlero.expert.apps.model.Entry;

/** The GK hub, a GK feed, a GK article, the saved and the recently viewed articles. */
@RunWith(RobolectricTestRunner.class)
public class GkTest {
    /**
     * start-index and max-results page the feed two entries at a time, so the page after this one
     * starts at index 3.
     */
    private static final String PAGE1 = "/gk?alt=json&start-index=1&max-results=2";
    private final Application app = RuntimeEnvironment.getApplication();
    private TestSupport.Server server;

    /**
     * Builds one feed entry in the JSON shape where each value sits under "$t"; quotes in the
     * content are escaped so HTML attributes stay valid inside the string.
     */
    static String entry(String title, String content) {
        return "{\"title\":{\"$t\":\"" + title + "\"},\"content\":{\"$t\":\"" + content.replace("\"", "\\\"")
                + "\"},\"updated\":{\"$t\":\"2018-01-02T10:00:00.000+05:30\"}}";
    }

    /**
     * Wraps the entries in a feed. A non-null next adds a link with rel "next" and that href, and
     * null leaves the link array empty. The tests expect the following page at start-index 3 of
     * the same path, whatever the href says.
     */
    static String feed(String next, String... entries) {
        return "{\"version\":\"1.0\",\"feed\":{\"entry\":[" + String.join(",", entries) + "],\"link\":["
                + (next == null ? "" : "{\"rel\":\"next\",\"href\":\"" + next + "\"}") + "]}}";
    }

    /**
     * Builds an Entry directly, for screens that take it from an intent or from storage; the
     * content is the title with a prefix, so a test can tell the title field from the description
     * field.
     */
    static Entry article(String title, String updated, String... images) {
        return new Entry(new Content(title, "text"), new Content("लेख " + title, "html"),
                new Content(updated, "text"), new ArrayList<>(Arrays.asList(images)));
    }

    @Before
    public void setUp() throws Exception {
        server = new TestSupport.Server();
        // The first entry's content begins with an img tag, which the feed is expected to move out
        // of the text and into the entry's image list.
        server.put(PAGE1, feed("more", entry("पहला प्रश्न", "<img src=\"http://127.0.0.1:1/q.png\"/>उत्तर एक"), entry("दूसरा प्रश्न", "उत्तर दो")));
        server.put("/gk?alt=json&start-index=3&max-results=2", feed(null, entry("तीसरा प्रश्न", "उत्तर तीन")));
        server.put("/empty?alt=json&start-index=1&max-results=2", feed(null));
        // The gk source's URL is the first page's address, which the hub test expects to find in
        // the feed intent.
        writeConfig(app, config(0, "Hindi", source("आज तक", "Aaj Tak", 1, "Top", "x"), "",
                source("सामान्य ज्ञान", "GK Quiz", 1, "All", server.url(PAGE1))));
    }

    @After
    public void tearDown() {
        server.close();
    }

    private GKFeedActivity openFeed(String path) {
        Intent intent = new Intent(app, GKFeedActivity.class).putExtra("url", server.url(path)).putExtra("type", "सामान्य ज्ञान");
        return Robolectric.buildActivity(GKFeedActivity.class, intent).setup().get();
    }

    /**
     * Presses yes or no on the latest dialog, then calls idle before the caller's asserts run.
     */
    private static void answer(boolean yes) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    @Test
    public void hubListsTheGkSourcesAndLeadsToFeedSavedAndRecent() {
        GKHomeActivity hub = Robolectric.buildActivity(GKHomeActivity.class).setup().get();
        GridView grid = (GridView) hub.findViewById(R.id.gk_grid);
        // The grid has one item, for the one gk source that has a path.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent feed = shadowOf(hub).getNextStartedActivity();
        assertEquals(GKFeedActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals(server.url(PAGE1), feed.getStringExtra("url"));
        assertEquals("सामान्य ज्ञान", feed.getStringExtra("type"));
        hub.findViewById(R.id.btn_saved_articles).performClick();
        assertEquals(SavedGKArticleActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.btn_recent_articles).performClick();
        assertEquals(RecentViewGKArticleActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedListsPagesKeepsThemAsRecentLoadsTheNextPageAndSavesOnLongPress() {
        GKFeedActivity activity = openFeed(PAGE1);
        ListView list = (ListView) activity.findViewById(R.id.article_lv);
        // Feeds load off the main thread, so the test polls until both first-page entries are
        // listed.
        waitFor(() -> list.getCount() == 2);
        Entry first = (Entry) list.getItemAtPosition(0);
        assertEquals("उत्तर एक", first.getContent().get$t());
        assertEquals(Arrays.asList("http://127.0.0.1:1/q.png"), first.getImgURL());
        // Viewing a page also stores its entries under the recent-article file, and that write is
        // awaited separately.
        waitFor(() -> GKHelper.getSavedGKArticle(app, "gkrecentarticle") != null);
        assertEquals(2, GKHelper.getSavedGKArticle(app, "gkrecentarticle").getFeed().getEntry().size());

        // The list is measured and laid out tall enough to show every row, so that an idle scroll
        // state at the bottom asks for the next page.
        list.measure(1000, 4000);
        list.layout(0, 0, 1000, 4000);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getCount() == 3);
        assertEquals("तीसरा प्रश्न", ((Entry) list.getItemAtPosition(2)).getTitle().get$t());

        // Saving the same entry twice gives the failure toast the second time, and the saved file
        // keeps one entry, so saves skip duplicates.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        answer(true);
        assertEquals(activity.getString(R.string.article_saved), ShadowToast.getTextOfLatestToast());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        answer(true);
        assertEquals(activity.getString(R.string.article_saved_failure), ShadowToast.getTextOfLatestToast());
        assertEquals(1, GKHelper.getSavedGKArticle(app, "gkarticle").getFeed().getEntry().size());

        // A tap opens the article screen with the tapped entry as a parcelable extra.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(GKGalleryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("दूसरा प्रश्न", ((Entry) open.getParcelableExtra("entry")).getTitle().get$t());
    }

    @Test
    public void cancelStopsTheFirstFetch() throws Exception {
        // The delay holds the first response long enough to cancel it while it is in flight. The
        // sleep outlasts the delay, and an empty list shows that the late result was dropped.
        server.delayMillis = 1500;
        GKFeedActivity activity = openFeed(PAGE1);
        // Clicking the cancel button hides its parent progress panel at once. The request still
        // reaches the server afterwards, so the empty list shows that the response is ignored, not
        // that the request was never sent.
        View panel = activity.findViewById(R.id.feed_fetch_pb).getRootView().findViewById(R.id.cancel_fetch_btn);
        panel.performClick();
        assertEquals(View.GONE, ((View) panel.getParent()).getVisibility());
        waitFor(() -> server.hits.containsKey(PAGE1));
        Thread.sleep(2500);
        idle();
        assertEquals(0, ((ListView) activity.findViewById(R.id.article_lv)).getCount());
    }

    @Test
    public void cancelStopsTheNextPage() throws Exception {
        GKFeedActivity activity = openFeed(PAGE1);
        ListView list = (ListView) activity.findViewById(R.id.article_lv);
        waitFor(() -> list.getCount() == 2);
        // The delay applies only to the second page, which is cancelled while the server holds it,
        // and the list must keep its two first-page entries.
        server.delayMillis = 1500;
        list.measure(1000, 4000);
        list.layout(0, 0, 1000, 4000);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> server.hits.containsKey("/gk?alt=json&start-index=3&max-results=2"));
        View cancel = activity.findViewById(R.id.cancel_fetch_btn);
        assertEquals(View.VISIBLE, ((View) cancel.getParent()).getVisibility());
        cancel.performClick();
        assertEquals(View.GONE, ((View) cancel.getParent()).getVisibility());
        Thread.sleep(2500);
        idle();
        assertEquals(2, list.getCount());
    }

    @Test
    public void aNextPageThatFailsAddsNothing() {
        // The page that follows this path, at start-index 3, is not registered on the server, so
        // the next-page load fails and only the no-posts toast appears.
        String first = "/gk2?alt=json&start-index=1&max-results=2";
        server.put(first, feed("more", entry("एक", "उत्तर"), entry("दो", "उत्तर")));
        GKFeedActivity activity = openFeed(first);
        ListView list = (ListView) activity.findViewById(R.id.article_lv);
        waitFor(() -> list.getCount() == 2);
        list.measure(1000, 4000);
        list.layout(0, 0, 1000, 4000);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> activity.getString(R.string.no_posts_marked_as_unread).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getCount());
    }

    @Test
    public void emptyFeedAndNoNetworkAreReported() {
        GKFeedActivity empty = openFeed("/empty?alt=json&start-index=1&max-results=2");
        waitFor(() -> empty.getString(R.string.no_posts_marked_as_unread).equals(ShadowToast.getTextOfLatestToast()));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen reports it at once, keeps the cancel panel hidden and
        // never sends the request.
        shadowOf(cm).setActiveNetworkInfo(null);
        GKFeedActivity offline = openFeed(PAGE1);
        assertEquals(offline.getString(R.string.internet_network_check), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ((View) offline.findViewById(R.id.cancel_fetch_btn).getParent()).getVisibility());
        assertNull(server.hits.get(PAGE1));
    }

    @Test
    public void articleShowsItsTextImagesAndSaveButtonUnlessItIsASavedOne() {
        Intent intent = new Intent(app, GKGalleryActivity.class).putExtra("type", "GK")
                .putExtra("entry", article("प्रश्न", "2018-01-02T10:00:00", "http://127.0.0.1:1/a.png"));
        GKGalleryActivity activity = Robolectric.buildActivity(GKGalleryActivity.class, intent).setup().get();
        assertEquals("प्रश्न", ((TextView) activity.findViewById(R.id.articleTitle)).getText().toString());
        assertEquals("लेख प्रश्न", ((TextView) activity.findViewById(R.id.articleDescription)).getText().toString());
        // Only the date part of the updated time is shown.
        assertEquals("2018-01-02", ((TextView) activity.findViewById(R.id.articleDate)).getText().toString());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager_view)).getAdapter().getCount());
        TextView text = (TextView) activity.findViewById(R.id.articleDescription);
        float size = text.getTextSize();
        activity.findViewById(R.id.increase_text).performClick();
        assertTrue(text.getTextSize() > size);
        activity.findViewById(R.id.decrease_text).performClick();
        // One step up and one step down return exactly to the first size.
        assertEquals(size, text.getTextSize(), 0.01f);
        activity.findViewById(R.id.saveButton).performClick();
        assertEquals("प्रश्न", GKHelper.getSavedGKArticle(app, "gkarticle").getFeed().getEntry().get(0).getTitle().get$t());

        // Reopening with type "Saved Article" and an entry without images hides both the save
        // button and the image area.
        intent.putExtra("type", "Saved Article").putExtra("entry", article("प्रश्न", "2018-01-02T10:00:00"));
        GKGalleryActivity saved = Robolectric.buildActivity(GKGalleryActivity.class, intent).setup().get();
        assertEquals(View.GONE, saved.findViewById(R.id.saveButton).getVisibility());
        assertEquals(View.GONE, saved.findViewById(R.id.imgRelativeLayout).getVisibility());
    }

    /**
     * Shared check for the saved and recent lists, which differ only in storage file, the type
     * passed to the article screen and the empty message. With nothing stored, the list shows the
     * message toast. After two articles are stored, a tap passes the type, and a confirmed long
     * press removes one article from both the list and the file. Finally, the news menu item opens
     * WebNews.
     */
    private void checkArticleList(Class<? extends android.app.Activity> screen, String file, String type, int message) {
        android.app.Activity empty = Robolectric.buildActivity(screen).setup().get();
        waitFor(() -> empty.getString(message).equals(ShadowToast.getTextOfLatestToast()));

        GKHelper.saveGKArticles(app, Arrays.asList(article("एक", "1"), article("दो", "2")), file);
        android.app.Activity activity = Robolectric.buildActivity(screen).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.mylist);
        waitFor(() -> list.getCount() == 2);
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(type, open.getStringExtra("type"));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        answer(true);
        assertEquals(1, list.getCount());
        assertEquals(1, GKHelper.getSavedGKArticle(app, file).getFeed().getEntry().size());
        shadowOf(activity).clickMenuItem(R.id.action_news);
        assertEquals(WebNews.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedArticlesListOpenDeleteAndEmptyMessage() {
        checkArticleList(SavedGKArticleActivity.class, "gkarticle", "Saved Article", R.string.msg_no_saved_article);
    }

    @Test
    public void recentArticlesListOpenDeleteAndEmptyMessage() {
        checkArticleList(RecentViewGKArticleActivity.class, "gkrecentarticle", "View Recently", R.string.msg_no_recent_article);
    }
}
