/*
 * Builds the general knowledge hub from the loaded config. The entries of each gk category that
 * have at least one path become the grid's items, in category order and then entry order. A grid
 * tap starts GKFeedActivity with the first path's URL and the entry's source, and two buttons
 * start the saved and the recent article lists. The same gkSources list backs both the adapter's
 * view models and the click handler, so a grid position is also an index into that list.
 */
package lorlero.expert.apps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.helper.ConfigManager;
import lorlero.expert.apps.helper.NewsListAdapter;
import lorlero.expert.apps.helper.VersionManager;
import lorlero.expert.apps.model.CategoryInfo;
import lorlero.expert.apps.model.NewsEntry;

/**
 * General knowledge hub: a grid of the config's gkcenter sources, each opening its feed in
 * GKFeedActivity, and the ways into the saved and the recently viewed articles.
 */
public class GKHomeActivity extends AppCompatActivity {

    /**
     * Holds only entries with a non-empty path list, which lets the click handler call get(0) at
     * any position without a check; it is filled once, in onCreate.
     */
    private final List<NewsEntry> gkSources = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gk_home);

        // After loading, the config may still be null or have no gk feeds; the grid is then simply
        // empty.
        ConfigManager.loadConfigSafe(getApplicationContext());
        if (VersionManager.config != null && VersionManager.config.getGkFeeds() != null) {
            // getGkFeeds yields plain objects, and each one is cast to CategoryInfo before its
            // entries are read.
            for (Object category : VersionManager.config.getGkFeeds()) {
                for (NewsEntry entry : ((CategoryInfo) category).getInfo()) {
                    if (entry.getPaths() != null && entry.getPaths().size() > 0) {
                        gkSources.add(entry);
                    }
                }
            }
        }
        GridView grid = (GridView) findViewById(R.id.gk_grid);
        grid.setAdapter(new NewsListAdapter(this, R.layout.news_grid_item, ConfigManager.getListViewModel(gkSources)));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsEntry entry = gkSources.get(position);
                Intent gkFeedIntent = new Intent(GKHomeActivity.this, GKFeedActivity.class);
                gkFeedIntent.putExtra("url", entry.getPaths().get(0).getUrl());
                gkFeedIntent.putExtra("type", entry.getSource());
                startActivity(gkFeedIntent);
            }
        });
        findViewById(R.id.btn_saved_articles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GKHomeActivity.this, SavedGKArticleActivity.class));
            }
        });
        findViewById(R.id.btn_recent_articles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GKHomeActivity.this, RecentViewGKArticleActivity.class));
            }
        });
    }
}
