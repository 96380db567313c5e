/*
 * Hosts the main screen. onCreate sets the layout, installs the toolbar as the action bar, ties a
 * drawer toggle to it, registers itself as the navigation listener and then places a
 * FeedsHomeFragment into the news container. Drawer items open other screens or outside apps, and
 * the drawer is closed after every selection. A back press closes an open drawer first; when the
 * drawer is closed, the first press only warns and later presses leave.
 */
package lorlero.expert.apps.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.helper.UserPrefManager;

public class FeedsHomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{
    private Context context = null;
    /**
     * Starts false and is only ever set to true, so it tells the first back press with a closed
     * drawer apart from every later one.
     */
    private boolean doubleBackToExitPressedOnce = false;
    Toolbar toolbar;
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Once the flag is set, a press takes the default back handling; the first such press
            // only sets the flag and shows the toast below.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.dobleclick_exit_message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle keeps the toolbar's drawer icon in step with the drawer; syncState, called
        // after it is registered as listener, sets the icon to the drawer's current open or closed
        // state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        prepareFeedhome();
    }

    /**
     * Uses replace rather than add, so the container holds a single feed fragment even if a
     * fragment is already there. Any throwable is caught and logged, and in that case the
     * container is left without the fragment.
     */
    private void prepareFeedhome() {
        FragmentManager fragmentManager;
        FragmentTransaction fragmentTransaction;
        Fragment frag = null;
        try {
            frag = new FeedsHomeFragment();
            frag.setArguments(new Bundle());
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frag_container_from_news, frag);
            fragmentTransaction.commit();
        } catch (Throwable e) {
            Log.d("ShortNewsRSSFeedAct",e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.nav_rate_me:
                // A market URI needs a store app to handle it. Without one, startActivity throws
                // ActivityNotFoundException and the toast is shown. The rated flag is then not
                // set, because setAppRated comes after the launch.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goMarket);
                    UserPrefManager pref = new UserPrefManager(this);
                    pref.setAppRated(true);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.nav_about_us:
                Intent aboutusIntent = new Intent(context, AboutusActivity.class);
                startActivity(aboutusIntent);
                break;
            case R.id.nav_share:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Please have a look at best 'Hindi News' app - https://play.google.com/store/apps/details?id=expert.apps.hindi.news");
                intent.setType("text/plain");
                startActivity(intent);
                break;
            case R.id.nav_gk_category:
                Intent gkIntent = new Intent(context, GKHomeActivity.class);
                startActivity(gkIntent);
                break;
            case R.id.nav_e_paper:
                Intent webIntnet = new Intent(context, WebNews.class);
                startActivity(webIntnet);
                break;

        }
        // Runs for every item, including ids the switch does not match, and returning true marks
        // the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
