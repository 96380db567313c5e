/*
 * Robolectric tests of the rules the screens rely on. The tests cover RSSParser's extraction of
 * titles, dates, images, links and paragraphs; the 40-row cap of RSSListAdaptor; the
 * CacheSearchResponse file and ConfigManager's ten-minute staleness test; config sorting, lookup,
 * saving and rejection of files missing a section; GKHelper's capped, newest-first saved-article
 * lists; and NewsHelper's choice of the newer location fix. Feed XML is built with ShortNewsTest's
 * rss and item helpers, and articles with GkTest.article.
 */
package lorlero.expert.apps;

import static lorlero.expert.apps.TestSupport.config;
import static lorlero.expert.apps.TestSupport.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import lorlero.expert.apps.helper.CacheSearchResponse;
import lorlero.expert.apps.helper.ConfigManager;
import lorlero.expert.apps.helper.GKHelper;
import lorlero.expert.apps.helper.NewsHelper;
import lorlero.expert.apps.helper.RSSListAdaptor;
import lorlero.expert.apps.helper.RSSParser;
import lorlero.expert.apps.model.CategoryInfo;
import lorlero.expert.apps.model.Entry;
import lorlero.expert.apps.model.HomeConfig;
import lorlero.expert.apps.model.RSSItem;

/** The rules the screens rest on: feed parsing, the news cache, the config and the saved articles. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A namespace-aware reader is needed so content:encoded and media: elements reach RSSParser
     * with their namespaces; the parser appends to the list it is given.
     */
    private static ArrayList<RSSItem> parse(String feed) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        ArrayList<RSSItem> items = new ArrayList<>();
        reader.setContentHandler(new RSSParser(items, null));
        reader.parse(new InputSource(new StringReader(feed)));
        return items;
    }

    @Test
    public void rssItemsGetTheirImagesLinksParagraphsAndCutDates() throws Exception {
        // One "sentence" is 120 copies of क plus a danda and a space; three of them must come out
        // as two paragraphs joined by a blank line and two spaces.
        String sentence = new String(new char[120]).replace("\0", "क") + "। ";
        RSSItem item = parse(ShortNewsTest.rss(ShortNewsTest.item("&lt;b&gt;शीर्षक&lt;/b&gt;", "http://127.0.0.1:1/n",
                "<description><![CDATA[<img src=\"//img.example/a.jpg\"/>" + sentence + sentence + sentence
                        + "<a href=\"http://127.0.0.1:1/other\">अन्य खबर</a> <a href=\"http://127.0.0.1:1/x\">ab</a>]]></description>"))).get(0);
        // The escaped <b> in the title is decoded and stripped, leaving only the text.
        assertEquals("शीर्षक", item.title);
        // The date keeps weekday, day and time but loses the "+0530" zone part.
        assertEquals("Mon, 01 Jan 2018 10:20:30", item.date);
        // The protocol-relative "//img.example/a.jpg" gains an "http:" prefix.
        assertEquals(Arrays.asList("http://img.example/a.jpg"), new ArrayList<>(item.imgURL));
        // Only the link with text "अन्य खबर" becomes an other-article link; the one whose text is
        // "ab" is left out, and the kept link's text is removed from the description.
        assertEquals(1, item.otherArticleLinks.size());
        assertEquals("http://127.0.0.1:1/other", item.otherArticleLinks.get(0).getHref());
        assertFalse(item.description.contains("अन्य खबर"));
        assertEquals(2, item.description.split("\n\n  ").length);

        RSSItem second = parse(ShortNewsTest.rss(ShortNewsTest.item("दो", "http://127.0.0.1:1/2",
                "<image> http://img.example/b.jpg </image>"))).get(0);
        // A bare image element with spaces around the URL yields the trimmed URL.
        assertEquals(Arrays.asList("http://img.example/b.jpg"), new ArrayList<>(second.imgURL));
    }

    @Test
    public void aLongFeedIsShownAsFortyItems() throws Exception {
        String[] items = new String[45];
        for (int i = 0; i < items.length; i++) {
            items[i] = ShortNewsTest.item("खबर " + i, "http://127.0.0.1:1/" + i, "");
        }
        // All 45 items are parsed (item 39 is there), yet the list adaptor reports 40 rows.
        ArrayList<RSSItem> parsed = parse(ShortNewsTest.rss(items));
        assertEquals("खबर 39", parsed.get(39).title);
        assertEquals(40, new RSSListAdaptor(app, null, parsed, null, null, null, null, null).getItemCount());
    }

    @Test
    public void cacheRoundTripAndStaleness() {
        // The image set holds a real URL and a blank entry; only the real URL survives writing and
        // reading the cache.
        RSSItem item = new RSSItem("कैश");
        item.imgURL = new java.util.LinkedHashSet<>(Arrays.asList("http://img/1.jpg", ""));
        item.otherArticleLinks = new ArrayList<>(Arrays.asList(new lorlero.expert.apps.model.Link("http://o", "अन्य")));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Cache entries are keyed by source name joined directly to the type, so "आज तकTop" and
        // "आज तकSports" are stored side by side, giving 2 entries.
        CacheSearchResponse.writeCacheFile(new CacheSearchResponse.ResultModel("आज तकTop", now, new ArrayList<>(Arrays.asList(item))), app);
        CacheSearchResponse.writeCacheFile(new CacheSearchResponse.ResultModel("आज तकSports", now, new ArrayList<>()), app);
        CacheSearchResponse.ResultModel read = (CacheSearchResponse.ResultModel) CacheSearchResponse.readJsonStream(app).get("आज तकTop");
        RSSItem back = (RSSItem) read.result.get(0);
        assertEquals("कैश", back.title);
        assertEquals("", back.link);
        assertEquals(Arrays.asList("http://img/1.jpg"), new ArrayList<>(back.imgURL));
        assertEquals("अन्य", back.otherArticleLinks.get(0).getText());
        assertEquals(2, CacheSearchResponse.readJsonStream(app).size());

        assertFalse(ConfigManager.isNewsStale(read));
        // A timestamp 11 minutes old counts as stale and one taken now does not; the unparsable
        // "yesterday" is treated as not stale.
        String old = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 11 * 60000));
        assertTrue(ConfigManager.isNewsStale(new CacheSearchResponse.ResultModel("x", old, null)));
        assertFalse(ConfigManager.isNewsStale(new CacheSearchResponse.ResultModel("x", "yesterday", null)));
    }

    @Test
    public void configIsSortedByPositionSavedAndReadBackAndRejectsMissingSections() throws Exception {
        // The B source comes before A in the JSON but has position 2, and A carries two types; the
        // web section adds a source with no types.
        String json = config(5, "Hindi", source("बी", "B", 2, "Top", "http://b") + "," + source("ए", "A", 1, "Top", "http://a1", "Sports", "http://a2"),
                source("वेब", "Web", 1, "Latest", "http://w") + "," + source("खाली", "Empty", 2), "");
        HomeConfig config = ConfigManager.parseHomeConfig(json);
        List<CategoryInfo> feeds = config.getFeedNews();
        // Sorting by position puts ए (position 1) first.
        assertEquals("ए", feeds.get(0).getInfo().get(0).getSource());
        assertEquals(Arrays.asList("Top", "Sports"), ConfigManager.getNewsTypes(feeds, "ए"));
        // "SPORTS" finds the Sports URL regardless of case, while a type the source lacks gives
        // null.
        assertEquals("http://a2", ConfigManager.getNewsUrl(feeds, "ए", "SPORTS"));
        assertNull(ConfigManager.getNewsUrl(feeds, "ए", "Weather"));
        assertEquals(2, ConfigManager.getNewsConfig(feeds, "ए").getDisplayNoOfLines());

        java.io.File file = new java.io.File(app.getFilesDir(), "saved.json");
        ConfigManager.saveConfig(config, file);
        HomeConfig back = ConfigManager.getConfigObjetFromFile(app, "saved.json");
        assertEquals(5, back.getVersion_code());
        assertEquals("http://w", ConfigManager.getNewsUrl(back.getWebNews(), "वेब", "Latest"));
        assertEquals("http://a1", ConfigManager.getNewsUrl(back.getFeedNews(), "ए", "Top"));

        // Renaming the "webnews" key leaves the file without a required section, and reading it
        // returns null instead of a partial config.
        java.nio.file.Files.write(file.toPath(), json.replace("\"webnews\"", "\"web\"").getBytes("UTF-8"));
        assertNull(ConfigManager.getConfigObjetFromFile(app, "saved.json"));
    }

    @Test
    public void savedArticlesRefuseRepeatsTakeUpdatesKeepTheNewestUpToTheCapAndDelete() {
        for (int i = 0; i < 27; i++) {
            // Every one of 27 distinct saves succeeds, but the list keeps only the newest 25,
            // newest first.
            assertTrue(GKHelper.saveGKArticle(app, GkTest.article("लेख " + i, "t" + i), "gkarticle"));
        }
        List<Entry> saved = GKHelper.getSavedGKArticle(app, "gkarticle").getFeed().getEntry();
        assertEquals(25, saved.size());
        assertEquals("लेख 26", saved.get(0).getTitle().get$t());
        // The same title with the same updated value is refused.
        assertFalse(GKHelper.saveGKArticle(app, GkTest.article("लेख 26", "t26"), "gkarticle"));
        // The same title with a new updated value is accepted and replaces the entry in place: लेख
        // 20 stays at index 6 (26 − 20), while लेख 26 remains first.
        assertTrue(GKHelper.saveGKArticle(app, GkTest.article("लेख 20", "new"), "gkarticle"));
        saved = GKHelper.getSavedGKArticle(app, "gkarticle").getFeed().getEntry();
        assertEquals("लेख 26", saved.get(0).getTitle().get$t());
        assertEquals("new", saved.get(6).getUpdated().get$t());

        List<Entry> recent = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            recent.add(GkTest.article("हाल " + i, "t"));
        }
        // Saving two articles and then all ten, overlapping, leaves 8 entries in the recent list,
        // with हाल 9 first.
        GKHelper.saveGKArticles(app, recent.subList(0, 2), "gkrecentarticle");
        GKHelper.saveGKArticles(app, recent, "gkrecentarticle");
        saved = GKHelper.getSavedGKArticle(app, "gkrecentarticle").getFeed().getEntry();
        assertEquals(8, saved.size());
        assertEquals("हाल 9", saved.get(0).getTitle().get$t());

        // Deleting by a matching article removes it, leaving 7.
        assertTrue(GKHelper.deleteSavedArticle(GkTest.article("हाल 9", "t"), app, "gkrecentarticle"));
        assertEquals(7, GKHelper.getSavedGKArticle(app, "gkrecentarticle").getFeed().getEntry().size());
        // Saving हाल 5 again with a new updated value does not grow the list, since it updates the
        // existing entry.
        GKHelper.saveGKArticles(app, Arrays.asList(GkTest.article("हाल 5", "t2")), "gkrecentarticle");
        assertEquals(7, GKHelper.getSavedGKArticle(app, "gkrecentarticle").getFeed().getEntry().size());
        // Deleting from a list that was never saved still returns true.
        assertTrue(GKHelper.deleteSavedArticle(GkTest.article("हाल 5", "t"), app, "gkarticle-missing"));
    }

    @Test
    public void theNewerOfTwoLocationFixesIsUsed() {
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setTime(1000);
        Location network = new Location(LocationManager.NETWORK_PROVIDER);
        network.setTime(2000);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Both providers have a fix, and the network fix is newer (time 2000 vs 1000), so it wins.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
        assertEquals(LocationManager.NETWORK_PROVIDER, NewsHelper.getBestLocation(app).getProvider());
    }
}
