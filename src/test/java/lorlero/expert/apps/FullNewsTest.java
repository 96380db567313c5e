/*
 * Robolectric tests of FullNewsGalleryActivity, the pager of full articles. Each test writes a
 * one-source config, stores the rated flag and opens the pager on item 1 of a two-item list passed
 * in the intent. The tests check the page text, images, link and read-more targets, text sizing,
 * the ad reload timer, sharing, rating, the first-time hint and the menu.
 */
package lorlero.expert.apps;

import static lorlero.expert.apps.TestSupport.config;
import static lorlero.expert.apps.TestSupport.idle;
import static lorlero.expert.apps.TestSupport.source;
import static lorlero.expert.apps.TestSupport.writeConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.activity.FullNewsGalleryActivity;
import lorlero.expert.apps.activity.ImageFullView;
import lorlero.expert.apps.activity.ShortNewsRssFeedActivity;
import lorlero.expert.apps.model.Link;
import lorlero.expert.apps.model.RSSItem;

/** The full article pager. */
@RunWith(RobolectricTestRunner.class)
public class FullNewsTest {
    /**
     * Extra key under which the web view screen receives the page to load; the tests read it from
     * the next started activity.
     */
    private static final String WEB_URL = "com.thefinestartist.finestwebview.URL";
    private final Application app = RuntimeEnvironment.getApplication();
    private FullNewsGalleryActivity activity;

    /**
     * Builds an article with a fixed date, the long shared text and two other links; the page is
     * expected to show a row for the first link only.
     */
    private static RSSItem item(String title, String link, String... images) {
        RSSItem item = new RSSItem(title);
        item.link = link;
        item.date = "Mon, 01 Jan 2018 10:20:30";
        item.description = ShortNewsTest.LONG_TEXT;
        item.imgURL = new LinkedHashSet<>(Arrays.asList(images));
        item.otherArticleLinks = new ArrayList<>(Arrays.asList(
                new Link("http://127.0.0.1:1/other?id=1", "दूसरी कहानी"), new Link("http://127.0.0.1:1/x", "ab")));
        return item;
    }

    @Before
    public void setUp() throws Exception {
        // One source with the single news type "Top" is enough for the toolbar title and for the
        // menu's way back to short news.
        writeConfig(app, config(0, "Hindi", source("आज तक", "Aaj Tak", 1, "Top", "http://127.0.0.1:1/a"), "", ""));
    }

    /**
     * Stores the rated flag first, since the page hides the rate prompt when the flag is true.
     * Item 0 has no images and item 1 has two. Position 1 is requested, so the pager must open on
     * the second article, and instantiateItem returns the fragment whose view the tests inspect.
     */
    private View open(boolean rated) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("hi.app.rated", rated).commit();
        ArrayList<RSSItem> news = new ArrayList<>(Arrays.asList(item("पहली", "http://127.0.0.1:1/1"),
                item("दूसरी", "http://127.0.0.1:1/2", "http://127.0.0.1:1/a.jpg", "http://127.0.0.1:1/b.jpg")));
        Intent intent = new Intent(app, FullNewsGalleryActivity.class).putExtra("all_news", news)
                .putExtra("news_name", "आज तक").putExtra("name_en", "Aaj Tak").putExtra("pos", 1).putExtra("newsType", "Top");
        activity = Robolectric.buildActivity(FullNewsGalleryActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        Fragment page = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, 1);
        return page.getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private Intent nextWebPage() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pageShowsTheChosenArticleCutToTheConfiguredLinesWithItsImagesLogoAndLinks() {
        View page = open(false);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("आज तक", toolbar.getTitle().toString());
        assertEquals("दूसरी", text(page, R.id.req_activity_news_title));
        // The description shows only the first 180 characters of the long text.
        assertEquals(ShortNewsTest.LONG_TEXT.substring(0, 180), text(page, R.id.req_activity_news_description));
        assertEquals("Mon, 01 Jan 2018 10:20:30", text(page, R.id.txt_time));
        ViewPager images = (ViewPager) page.findViewById(R.id.pager);
        assertEquals(2, images.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_news_logo).getVisibility());
        ViewGroup links = (ViewGroup) page.findViewById(R.id.other_links_linear_inner);
        // Only one of the two other links gets a row.
        assertEquals(1, links.getChildCount());

        ((View) images.getAdapter().instantiateItem(images, 0)).performClick();
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageFullView.class.getName(), full.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/a.jpg", full.getStringExtra("imgurl"));

        page.findViewById(R.id.btn_read_more).performClick();
        // Read more and the other-link rows add the utm_source tag, after "?" or after "&" when
        // the URL already has a query; the logo opens the bare article link.
        assertEquals("http://127.0.0.1:1/2?utm_source=hindinews", nextWebPage().getStringExtra(WEB_URL));
        links.getChildAt(0).performClick();
        assertEquals("http://127.0.0.1:1/other?id=1&utm_source=hindinews", nextWebPage().getStringExtra(WEB_URL));
        page.findViewById(R.id.img_news_logo).performClick();
        assertEquals("http://127.0.0.1:1/2", nextWebPage().getStringExtra(WEB_URL));
    }

    @Test
    public void articleWithoutImagesHidesThePagerAndTextSizeMovesBySteps() {
        View page = open(true);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        View first = ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, 0)).getView();
        assertEquals(View.GONE, first.findViewById(R.id.pager_layout).getVisibility());

        TextView text = (TextView) page.findViewById(R.id.req_activity_news_description);
        float size = text.getTextSize();
        // One step up and then two steps down leave the size below the start, so each click moves
        // the size by one step.
        page.findViewById(R.id.inc).performClick();
        assertTrue(text.getTextSize() > size);
        page.findViewById(R.id.dec).performClick();
        page.findViewById(R.id.dec).performClick();
        assertTrue(text.getTextSize() < size);
        assertEquals(View.GONE, page.findViewById(R.id.rate_now_layout).getVisibility());
    }

    @Test
    public void oneFullAdReloadRunsPerInterval() {
        open(true);
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(1, ShadowLog.getLogsForTag("ShowAds").size());
    }

    @Test
    public void shareRateHintAndMenu() {
        View page = open(false);
        page.findViewById(R.id.btn_share_news).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("दूसरी\n"));

        page.findViewById(R.id.btn_rate_now).performClick();
        // Rate now opens the store page for the app's package and records the rated flag.
        assertEquals("market://details?id=expert.apps.hindi.news", shadowOf(activity).getNextStartedActivity().getData().toString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("hi.app.rated", false));

        View hint = page.findViewById(R.id.txt_usage_info);
        // The usage hint is visible after two seconds and gone twenty seconds later, and showing
        // it stores a positive first-time count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, hint.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(View.GONE, hint.getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getInt("news.gallery.first.time", 0) > 0);

        shadowOf(activity).clickMenuItem(R.id.action_short_news);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShortNewsRssFeedActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Top", back.getStringExtra("type"));
        idle();
    }
}
