/*
 * Robolectric tests of the home screen, FeedsHomeActivity. startHome writes a config with two
 * sources through TestSupport, builds the activity and drains the main looper, so each test begins
 * with a laid-out grid. The tests cover five areas: the order, icons and tap intent of the grid
 * cells; an empty grid when the config has no Hindi section; the back-press sequence; the drawer's
 * navigation targets; and the rate item with and without a market to handle it.
 */
package lorlero.expert.apps;

import static lorlero.expert.apps.TestSupport.config;
import static lorlero.expert.apps.TestSupport.source;
import static lorlero.expert.apps.TestSupport.writeConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.activity.AboutusActivity;
import lorlero.expert.apps.activity.FeedsHomeActivity;
import lorlero.expert.apps.activity.GKHomeActivity;
import lorlero.expert.apps.activity.ShortNewsRssFeedActivity;
import lorlero.expert.apps.activity.WebNews;
import lorlero.expert.apps.model.HomeListModel;

/** The home grid, its back press and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Both sources go under the given feed type with positions 2 and 1, in that order, so the grid
     * order shows whether the position sorts the list.
     */
    private FeedsHomeActivity startHome(String feedType) throws Exception {
        writeConfig(RuntimeEnvironment.getApplication(), config(0, feedType,
                source("आज तक", "Aaj Tak", 2, "Top", "http://127.0.0.1:1/a") + ","
                        + source("नई खबर", "Nayi Khabar", 1, "Top", "http://127.0.0.1:1/b"), "", ""));
        FeedsHomeActivity home = Robolectric.buildActivity(FeedsHomeActivity.class).setup().get();
        // Runs whatever the activity posted to the main thread during setup, so the grid adapter
        // is in place before a test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void gridShowsTheHindiSourcesInOrderWithTheirIconsAndOpensTheTappedOne() throws Exception {
        FeedsHomeActivity home = startHome("Hindi");
        GridView grid = (GridView) home.findViewById(R.id.grid_view);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(2, adapter.getCount());
        HomeListModel first = (HomeListModel) adapter.getItem(0);
        HomeListModel second = (HomeListModel) adapter.getItem(1);
        // The source written second but given position 1 comes first, so the grid is ordered by
        // position, not by the order in the config.
        assertEquals("नई खबर", first.getTxtTitle());
        // A source with no bundled logo falls back to defaultnews, while "Aaj Tak" gets its own
        // aajtak drawable.
        assertEquals(R.drawable.defaultnews, first.getImageId());
        assertEquals(R.drawable.aajtak, second.getImageId());
        // Passing a null convertView makes the adapter inflate a new cell, so this checks the
        // title binding and not a recycled view.
        TextView title = (TextView) adapter.getView(1, null, grid).findViewById(R.id.txtTitle);
        assertEquals("आज तक", title.getText().toString());

        // Taps the second cell (position 1, id 1); the started intent must carry the Hindi name,
        // the English name and the feed type the grid was built for.
        grid.performItemClick(null, 1, 1);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ShortNewsRssFeedActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("आज तक", started.getStringExtra("newsname"));
        assertEquals("Aaj Tak", started.getStringExtra("name_en"));
        assertEquals("Hindi", started.getStringExtra("type"));
    }

    @Test
    public void configWithoutHindiLeavesTheGridEmpty() throws Exception {
        FeedsHomeActivity home = startHome("English");
        // With only an "English" section, the activity never sets an adapter, so the grid stays
        // null instead of becoming an empty list.
        assertEquals(null, ((GridView) home.findViewById(R.id.grid_view)).getAdapter());
    }

    @Test
    public void backClosesTheDrawerThenToastsThenExits() throws Exception {
        FeedsHomeActivity home = startHome("Hindi");
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, so its state is open at once and the next back press
        // sees an open drawer without running the looper.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        // The open drawer takes the press: it starts closing and nothing else happens.
        assertEquals(0, ShadowToast.shownToastCount());
        // The press only started an animated close that the test never runs, so the drawer is
        // closed by hand before the next press.
        drawer.closeDrawer(GravityCompat.START, false);

        home.onBackPressed();
        // With the drawer closed, the first press only warns with a toast and keeps the activity
        // alive.
        assertEquals(home.getString(R.string.dobleclick_exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The second press goes to the platform's back handling (which since Android 12 moves a
        // root task back instead of finishing it) and shows no second toast.
        home.onBackPressed();
        // The count staying at 1 shows the second press did not toast again.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void drawerItemsStartTheirScreens() throws Exception {
        FeedsHomeActivity home = startHome("Hindi");
        NavigationView nav = (NavigationView) home.findViewById(R.id.nav_view);
        // The two arrays run in parallel: item i must start screens[i].
        int[] items = {R.id.nav_about_us, R.id.nav_gk_category, R.id.nav_e_paper};
        Class<?>[] screens = {AboutusActivity.class, GKHomeActivity.class, WebNews.class};
        for (int i = 0; i < items.length; i++) {
            home.onNavigationItemSelected(nav.getMenu().findItem(items[i]));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen just started.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_share));
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must hold the app's package id, which goes into the store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("expert.apps.hindi.news"));
    }

    @Test
    public void rateOpensTheMarketAndMarksTheAppRatedOrToastsWithoutAMarket() throws Exception {
        FeedsHomeActivity home = startHome("Hindi");
        NavigationView nav = (NavigationView) home.findViewById(R.id.nav_view);
        // With activity checking on, startActivity fails for an intent nothing resolves, so the
        // market intent fails, a toast appears and the rated flag stays false.
        shadowOf(home.getApplication()).checkActivities(true);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_rate_me));
        assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("hi.app.rated", false));

        // With checking off the start succeeds, the intent's data is the market details URI and
        // the "hi.app.rated" preference becomes true.
        shadowOf(home.getApplication()).checkActivities(false);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_rate_me));
        assertEquals("market://details?id=expert.apps.hindi.news",
                shadowOf(home).getNextStartedActivity().getData().toString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("hi.app.rated", false));
    }
}
