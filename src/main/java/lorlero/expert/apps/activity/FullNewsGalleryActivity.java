/*
 * Pages through the articles of one news source, one fragment per article, starting at the
 * position passed in the intent. onCreate reads the extras, sets up the pager, schedules the
 * full-screen ad reload, requests a banner ad and titles the toolbar. The ad handler's queue is
 * rescheduled on every resume and emptied on pause and stop, so reloads are only pending while the
 * screen is in the foreground. The menu action reopens the short-news screen for the same source.
 */
package lorlero.expert.apps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import java.util.ArrayList;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.helper.AdManager;
import lorlero.expert.apps.helper.WebViewHelper;
import lorlero.expert.apps.helper.WebViewHelper.FullAdsReload;

public class FullNewsGalleryActivity extends AppCompatActivity {

    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    /**
     * ScreenSlidePagerAdapter reads this field directly for its page count and items, along with
     * the two name fields.
     */
    ArrayList allNewsArticle;
    String newsName,newsName_en;
    /**
     * One handler serves all ad reloads; clearing it with a null token drops every callback and
     * message queued on it at once, whoever posted them.
     */
    private Handler fullAdsHandler = new Handler();
    private FullAdsReload AdReloadRunnable;
    private int startingSlide;
    private Toolbar actionBar;
    private String newsType;


    private void adMobBannerAdRequest() {
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adMobView);
        AdManager.admobRequest(adLayout, getApplicationContext());
    }

    /**
     * 120000 ms is two minutes; the runnable and the first postDelayed use the same interval. A
     * reload already scheduled (onCreate is followed by onResume) is dropped first.
     */
    private void loadAndScheduleFullAd() {
        fullAdsHandler.removeCallbacksAndMessages(null);
        AdReloadRunnable = new FullAdsReload(fullAdsHandler, getApplicationContext(), WebViewHelper.DELAY_MILLIS, true);
        fullAdsHandler.postDelayed(AdReloadRunnable, WebViewHelper.DELAY_MILLIS);
    }

    private void prepareActionBar(String newsName) {
        actionBar = (Toolbar) findViewById(R.id.toolbar);
        actionBar.setTitle(newsName);
        actionBar.setSubtitle(R.string.navigation_drawer_close);
        setSupportActionBar(actionBar);

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);
        Bundle bundle = getIntent().getExtras();
        // Without extras, every field keeps its default: the names and list stay null and the
        // pager starts at slide 0.
        if (bundle != null) {
            allNewsArticle = (ArrayList) bundle.getSerializable("all_news");
            newsName = getIntent().getStringExtra("news_name");
            newsName_en = getIntent().getStringExtra("name_en");
            startingSlide = getIntent().getIntExtra("pos",0);
            newsType = getIntent().getStringExtra("newsType");
        }
        mPager = (ViewPager) findViewById(R.id.view_pager);
        mPagerAdapter = new ScreenSlidePagerAdapter(this,getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // Must follow setAdapter, because before it the pager has no pages to move to.
        mPager.setCurrentItem(startingSlide);
        loadAndScheduleFullAd();
        adMobBannerAdRequest();
        prepareActionBar(newsName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_short_news_share, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Sends the same three keys that FeedsHomeFragment puts on its intent, so the
            // short-news screen opens for the source shown here.
            case R.id.action_short_news: {
                Intent gkIntent = new Intent(getApplicationContext(), ShortNewsRssFeedActivity.class);
                gkIntent.putExtra("type",newsType);
                gkIntent.putExtra("newsname", newsName);
                gkIntent.putExtra("name_en", newsName_en);
                startActivity(gkIntent);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops pending reloads while the screen is hidden; onResume schedules them again.
        fullAdsHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAndScheduleFullAd();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fullAdsHandler.removeCallbacksAndMessages(null);
        Log.d(getClass().toString(), "*********** Full news  stop () *******************");
    }
}
