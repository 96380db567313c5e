/*
 * Opens WebNews over a homeconfig written by the test and checks the grid of news sites, which
 * page a tap opens, and the menu's about, share and rate actions.
 */
package lorlero.expert.apps;

import static lorlero.expert.apps.TestSupport.config;
import static lorlero.expert.apps.TestSupport.source;
import static lorlero.expert.apps.TestSupport.writeConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.activity.AboutusActivity;
import lorlero.expert.apps.activity.WebNews;

/** The grid of news websites. */
@RunWith(RobolectricTestRunner.class)
public class WebNewsTest {

    /**
     * The config must be written before the activity is built, since the grid is already filled
     * once setup returns; writeConfig also clears VersionManager's cached config so the new file
     * is read.
     */
    private WebNews open(String webs) throws Exception {
        writeConfig(RuntimeEnvironment.getApplication(), config(0, "Hindi", source("आज तक", "Aaj Tak", 1, "Top", "x"), webs, ""));
        return Robolectric.buildActivity(WebNews.class).setup().get();
    }

    @Test
    public void gridOpensTheTappedSitesLatestPageAndTheMenuWorks() throws Exception {
        // Jagran has position 2 and Bhaskar 1, so the grid lists Bhaskar first; tapping index 1
        // opens Jagran, and of its Home and Latest paths the Latest URL is used.
        WebNews web = open(source("जागरण", "Jagran", 2, "Home", "http://127.0.0.1:1/home", "Latest", "http://127.0.0.1:1/latest") + ","
                + source("भास्कर", "Bhaskar", 1, "Latest", "http://127.0.0.1:1/b"));
        GridView grid = (GridView) web.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, web.findViewById(R.id.txtGridNoMsg).getVisibility());
        grid.performItemClick(null, 1, 1);
        Intent page = shadowOf(web).getNextStartedActivity();
        // The URL travels in the FinestWebView Intent extra, read here by its key.
        assertEquals("http://127.0.0.1:1/latest", page.getStringExtra("com.thefinestartist.finestwebview.URL"));

        shadowOf(web).clickMenuItem(R.id.action_aboutus);
        assertEquals(AboutusActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        shadowOf(web).clickMenuItem(R.id.action_shareus);
        assertTrue(shadowOf(web).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("Hindi News"));
        shadowOf(web).clickMenuItem(R.id.action_rateus);
        assertEquals("market://details?id=expert.apps.hindi.news", shadowOf(web).getNextStartedActivity().getData().toString());
    }

    @Test
    public void noWebsitesShowsTheMessage() throws Exception {
        // An empty list leaves the webnews category's info array empty, which must show the
        // no-sites message.
        WebNews web = open("");
        assertEquals(View.VISIBLE, web.findViewById(R.id.txtGridNoMsg).getVisibility());
    }
}
