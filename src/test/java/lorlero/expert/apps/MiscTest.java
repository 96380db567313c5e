/*
 * Robolectric tests of the smaller pieces around the screens: the About version text, the
 * full-image screen loading from the local TestSupport.Server, the ad views, the delayed web-view
 * ad, the analytics log, the sharing, email and grid helpers, a config round trip through
 * ConfigManager and VersionManager, and jsoup's basic cleaner. Each test builds its own activity,
 * and the tests share no state beyond the application and its files directory.
 */
package lorlero.expert.apps;

import static lorlero.expert.apps.TestSupport.config;
import static lorlero.expert.apps.TestSupport.idle;
import static lorlero.expert.apps.TestSupport.source;
import static lorlero.expert.apps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.activity.AboutusActivity;
import lorlero.expert.apps.activity.ImageFullView;
import lorlero.expert.apps.helper.AdManager;
import lorlero.expert.apps.helper.ConfigManager;
import lorlero.expert.apps.helper.NewsHelper;
import lorlero.expert.apps.helper.VersionManager;
import lorlero.expert.apps.helper.WebViewHelper;
import lorlero.expert.apps.model.CategoryInfo;
import lorlero.expert.apps.model.GridModel;
import lorlero.expert.apps.model.HomeConfig;
import lorlero.expert.apps.provider.AdsProvider;
import lorlero.expert.apps.provider.AnalyticsTracker;
import lorlero.expert.apps.provider.CustomGridViewAdapter;
import lorlero.expert.apps.provider.SharingDataProvider;

/** About, full image, ads, analytics, the public helpers and the jsoup cleaner. */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {
    /**
     * The Robolectric application, used as a Context for server-free checks and for resolving the
     * shared content URI.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads a real PNG from the project's resource folder, so the tests must run with the module
     * directory as the working directory.
     */
    private static byte[] png() throws Exception {
        return Files.readAllBytes(Paths.get("src/main/res/drawable/aajtak.png"));
    }

    @Test
    public void aboutShowsTheInstalledVersion() {
        AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        // The About screen shows "Version " followed by the installed version name, 3.0.0 here.
        assertEquals("Version 3.0.0", ((TextView) about.findViewById(R.id.txt_version)).getText().toString());
    }

    @Test
    public void fullImageViewShowsTheDownloadedImage() throws Exception {
        // try-with-resources shuts the server down even when waitFor fails.
        try (TestSupport.Server server = new TestSupport.Server()) {
            // server.put serves the bytes at the path and returns its URL, passed as the "imgurl"
            // extra that the screen downloads.
            Intent intent = new Intent(app, ImageFullView.class).putExtra("imgurl", server.put("/big.png", png()));
            ImageFullView view = Robolectric.buildActivity(ImageFullView.class, intent).setup().get();
            // The image view is taken as the first child of the content frame, since the screen
            // puts it there directly.
            ImageView image = (ImageView) ((android.view.ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
            // The download finishes off the main thread, so waitFor polls until the view holds a
            // BitmapDrawable.
            waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        }
    }

    @Test
    public void adsStayHiddenWithoutAdAndTheDownloadedBannerOpensItsRedirect() throws Exception {
        Activity activity = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        LinearLayout banner = new LinearLayout(activity);
        AdManager.admobRequest(banner, activity);
        LinearLayout footer = new LinearLayout(activity);
        AdsProvider.renderAdMobs(footer, activity);
        // Runs the callbacks both ad requests posted; with no ad served, both containers end GONE,
        // though the footer still received one child view.
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(1, footer.getChildCount());

        // loadDevAds looks for a banner image at ban/Banner.png in the files directory, so the
        // test writes the PNG there first.
        File file = new File(activity.getFilesDir(), "ban/Banner.png");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), png());
        // The click target comes from the redirect stored in VersionManager, not from the image
        // file.
        new VersionManager(activity).setAdRedirect("http://127.0.0.1:1/offer");
        ImageView devAd = new ImageView(activity);
        devAd.setVisibility(View.GONE);
        AdsProvider.loadDevAds(devAd, activity, activity);
        // Finding the banner file is enough to turn the dev-ad view from GONE to VISIBLE.
        assertEquals(View.VISIBLE, devAd.getVisibility());
        devAd.performClick();
        // Clicking the banner starts a view intent whose data is exactly the stored redirect URI.
        assertEquals(Uri.parse("http://127.0.0.1:1/offer"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aPageShownInTheWebViewSchedulesOneFullScreenAdUntilTheNextLink() {
        Activity activity = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        Handler handler = new Handler(Looper.getMainLooper());
        // loadURL does not load anything itself; it starts FinestWebViewActivity, and the test
        // builds that activity from the captured intent by hand.
        WebViewHelper.loadURL("http://127.0.0.1:1/page", activity, handler, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(com.thefinestartist.finestwebview.FinestWebViewActivity.class, web).setup().get();
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertEquals("http://127.0.0.1:1/page", shadowOf(webView).getLastLoadedUrl());
        // Calls the web view client's onPageFinished directly, which must leave a delayed task on
        // the main looper.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1:1/page");
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        // Three minutes of fake time runs the scheduled ad task; a later page finish must then
        // schedule nothing, leaving the looper idle.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(3));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1:1/next");
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null when the
     * tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void analyticsEventsReachTheAnalyticsService() {
        Activity activity = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        new AnalyticsTracker(activity).customEvent("आज तक", "logo click", AnalyticsTracker.CustomeEvent.GOTO_WEB.name());
        // The event name reaches the log under the FirebaseAnalytics tag, so the test checks the
        // logs and not a network call.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString().contains("GOTO_WEB"));
    }

    @Test
    public void publicHelpersShareEmailGridAndConfigRoundTrip() throws Exception {
        Activity activity = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        SharingDataProvider.shareTextLinkImage(activity, "http://127.0.0.1:1/news");
        // The started intent is a chooser; the real share intent sits inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("lorlero.expert.apps.fileprovider", image.getAuthority());
        // The image is a content URI of the app's file provider, and opening a stream on it proves
        // the shared file exists.
        assertNotNull(app.getContentResolver().openInputStream(image));

        NewsHelper.sendEmail(activity, new String[] {"a@b.c"}, "Mail", "Feedback", "Hello");
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // sendEmail appends " v: " and the version name to the subject: "Feedback" becomes
        // "Feedback v: 3.0.0".
        assertEquals("Feedback v: 3.0.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The grid cell shows the model's Hindi title, the third constructor argument, in
        // item_title.
        CustomGridViewAdapter grid = new CustomGridViewAdapter(activity, R.layout.custom_grid_item,
                new ArrayList<>(Arrays.asList(new GridModel(icon, "News", "समाचार"))));
        View row = grid.getView(0, null, new LinearLayout(activity));
        assertEquals("समाचार", ((TextView) row.findViewById(R.id.item_title)).getText().toString());

        HomeConfig config = ConfigManager.parseHomeConfig(config(7, "Hindi",
                source("आज तक", "Aaj Tak", 2, "Top", "http://t") + "," + source("जागरण", "Jagran", 1, "Top", "http://j"), "", ""));
        ConfigManager.saveConfigs(app, config);
        // Clearing the static config makes sure the values checked below come from loadConfig
        // reading the saved file, not from the parsed object.
        VersionManager.config = null;
        ConfigManager.loadConfig(app, "homeconfig");
        List<CategoryInfo> feeds = VersionManager.config.getFeedNews();
        assertEquals(7, VersionManager.config.getVersion_code());
        Map<?, ?> names = ConfigManager.getFeedNewsMap(feeds);
        // Names for the "Hindi" type come out in position order: जागरण (position 1) before आज तक
        // (position 2).
        assertEquals(Arrays.asList("जागरण", "आज तक"), names.get("Hindi"));
        // The type "top" finds the URL saved under "Top", so the type lookup ignores case.
        assertEquals("http://t", ConfigManager.getNewsUrl(feeds, "आज तक", "top"));
        // The source map for the first category holds both sources, but it is not keyed by the
        // English name.
        assertEquals(2, ConfigManager.getNewsSourceMap(feeds.get(0)).size());
        assertFalse(ConfigManager.getNewsSourceMap(feeds.get(0)).containsKey("Aaj Tak"));
    }

    @Test
    public void jsoupCleanDropsScriptsAndEventAttributes() {
        // Whitelist.basic drops the script element and its text along with the onclick attribute,
        // while keeping p, b and the Hindi text.
        String clean = Jsoup.clean("<p onclick=\"steal()\">खबर<script>steal()</script> <b>आज</b></p>", Whitelist.basic());
        assertEquals("<p>खबर <b>आज</b></p>", clean);
    }
}
