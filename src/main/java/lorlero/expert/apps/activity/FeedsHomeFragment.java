/*
 * Shows the Hindi news sources from the loaded configuration as a grid and opens the short-news
 * screen for the tapped source, sometimes behind an interstitial ad. onCreateView takes the
 * application context, creates a VersionManager, builds the grid in prepareView and then starts
 * the version check. Every tap fills the one shared PostAdIntent and passes through
 * displayInterstitial. That method counts taps in a static counter shared by all instances.
 */
package lorlero.expert.apps.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;
import java.util.Map;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.helper.ConfigManager;
import lorlero.expert.apps.helper.Constants;
import lorlero.expert.apps.helper.NewsListAdapter;
import lorlero.expert.apps.helper.VersionManager;
import lorlero.expert.apps.model.HomeListModel;

public class FeedsHomeFragment extends Fragment {
    InterstitialAd interstitial;
    Intent PostAdIntent;
    public static final int ADS_LOAD_FREQ = 4;
    private static int adcount = 0;
    private TextView msg;
    VersionManager versionManager = null;
    private Context context = null;
    private List groupList = null;
    private Map newsCollections;

    private void checkAppVersion() {
        versionManager.setVersionContentUrl("https://hindinewsgk.firebaseapp.com/Configuration/HINDI_NEWS_CONFIG_3.0.0.json");
        // A throwaway WebView is built only to read the device's default user agent string.
        versionManager.setUserAgent(new WebView(context).getSettings().getUserAgentString());
        versionManager.checkVersion();
    }

    /**
     * Overwrites the extras on the same intent at each tap, so only the latest source is sent; the
     * type is always the Hindi constant.
     */
    final void openNewsShortView(AdapterView parent,int position) {
        HomeListModel modle = (HomeListModel) parent.getItemAtPosition(position);
        PostAdIntent.putExtra("type",Constants.HINDI);
        PostAdIntent.putExtra("newsname", modle.getTxtTitle());
        PostAdIntent.putExtra("name_en", modle.getName_en());
        displayInterstitial();
    }
    private void prepareView(View mainView) {

        PostAdIntent = new Intent(context, ShortNewsRssFeedActivity.class);

        // Cleared first, so the check below cannot pick up a config left from an earlier view; it
        // is non-null there only if it was set again after this line.
        VersionManager.config = null;
        ConfigManager.loadConfigSafe(context);

        GridView newsGrid = (GridView) mainView.findViewById(R.id.grid_view);
        ViewCompat.setNestedScrollingEnabled(newsGrid, true);
        List hindiNews = null;
        List homeNewsData = null;
        if (VersionManager.config != null) {
            homeNewsData = VersionManager.config.getFeedNews();
        }
        if (homeNewsData != null) {
            groupList = ConfigManager.getNewsTypes(VersionManager.config.getFeedNews());
            newsCollections = ConfigManager.getFeedNewEntrysMap(VersionManager.config.getFeedNews());
            hindiNews = (List) newsCollections.get(Constants.HINDI);
            // Without a non-empty Hindi list the grid gets no adapter and stays empty, though the
            // click listener below is still attached.
            if ((hindiNews != null) && (hindiNews.size() > 0))
                newsGrid.setAdapter(new NewsListAdapter(context, R.layout.news_grid_item, ConfigManager.getListViewModel(hindiNews)));

        }
        newsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openNewsShortView(parent,position);
            }
        });

    }

    /**
     * With ADS_LOAD_FREQ at 4, taps one to three start the activity at once. On tap four, if the
     * ad is loaded, it is shown, the count resets, and the activity starts only when the ad
     * closes. If no ad is ready, the count keeps growing, so the next tap with a loaded ad shows
     * it.
     */
    public void displayInterstitial() {
        adcount++;
        if (interstitial != null && interstitial.isLoaded() && (adcount >= ADS_LOAD_FREQ)) {
            interstitial.show();
            adcount = 0;
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (PostAdIntent != null) {
                        startActivity(PostAdIntent);
                    }
                }
            });
            return;
        }
        if (PostAdIntent != null) {
            startActivity(PostAdIntent);
        }
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.fragment_feeds_home, container, false);
        context= getActivity().getApplicationContext();
        versionManager = new VersionManager(getActivity());
        prepareView(v);
        checkAppVersion();
        return v;
    }
}
