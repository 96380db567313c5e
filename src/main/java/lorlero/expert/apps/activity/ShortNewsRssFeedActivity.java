/*
 * Shows the short-news feed of one news source inside a navigation drawer whose items are that
 * source's news types. onCreate reads the source name, English name and requested type from the
 * extras, and looks up the type list in the loaded config. It adds one drawer item per type, picks
 * the first type to show through selectNewsType, and fills the drawer header text and icon. Every
 * type change, at start or from the drawer, goes through selectItem. selectItem sets the toolbar
 * titles and swaps a new ShortNewsRssFragment into the content frame with the name, type and whole
 * list as arguments.
 */
package lorlero.expert.apps.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import lorlero.expert.apps.helper.ConfigManager;
import lorlero.expert.apps.helper.Constants;
import lorlero.expert.apps.helper.VersionManager;
import expert.apps.hindi.news.R;

public class ShortNewsRssFeedActivity extends AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Keys under which selectItem stores values in the fragment's argument bundle.
     */
    public static final String ARG_NEWSTYPE_LIST = "newsname_list";
	public static final String ARG_NEWSTYPE_CHANNEL = "newsname_type";
	public static final String ARG_NEWS_NAME = "newsname";

	/**
	 * Type names for the current source; each element is cast to String, and the list is passed on
	 * through putStringArrayList.
	 */
	private ArrayList list;
	
	private String news;
	private String newsType;
	private String news_en;

    Toolbar toolbar ;

	private CharSequence mTitle;
    private CharSequence mDrawerTitle;
	
	
	/**
	 * Each call builds a fresh fragment and replaces the frame's content without adding to the
	 * back stack, so Back leaves the activity rather than returning to the previous type.
	 */
	private void selectItem(String newstype) {
		
		try{

			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
				toolbar.setTitle(news);
				toolbar.setSubtitle(newstype);
			}


			Fragment fragment = new ShortNewsRssFragment();
			Bundle args = new Bundle();			
			args.putString(ARG_NEWSTYPE_CHANNEL, newstype);
			args.putStringArrayList(ARG_NEWSTYPE_LIST, list);
		    args.putString(ARG_NEWS_NAME, news);
		    // The English name travels under a literal key, not one of the ARG_ constants.
		    args.putString("name_en",news_en);
			
			fragment.setArguments(args);
			
			FragmentManager fragmentManager = getSupportFragmentManager();			
			fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
	
		}catch(Throwable t){
			Log.d("ShortNewsRSSFeedAct",t.getMessage());
			t.printStackTrace();
		}
	}

	/**
	 * An open drawer is closed first; only a second Back with the drawer closed leaves the
	 * activity.
	 */
	public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_news_list);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


		// load config object if it is null
		ConfigManager.loadConfigSafe(getApplicationContext());
		
		Bundle intent = getIntent().getExtras();
		if (intent!=null){
		  newsType = intent.getString("type");
		  news = intent.getString("newsname");				  
		  news_en = intent.getString("name_en");
		  
		}				
		// Needs the config loaded just above; when no extras were given, news is still null here.
		list = ConfigManager.getNewsTypes(VersionManager.config.getFeedNews(), news);


        mTitle = mDrawerTitle = getTitle();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle mDrawerToggle;
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                drawer,         /* DrawerLayout object */
                toolbar,
                R.string.drawer_open,  /* open and close drawer description */
                R.string.drawer_close
        );
        drawer.setDrawerListener(mDrawerToggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        mDrawerToggle.syncState();


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // A null tint list keeps the item icons in their own colours.
        navigationView.setItemIconTintList(null);


        Menu mMenu = navigationView.getMenu();
        // Each drawer item's title is the type name itself, and onNavigationItemSelected passes
        // that title back to selectItem as the type.
        for (Object obj : list) {
            String newsName = (String)obj;
            mMenu.add(newsName).setIcon(R.drawable.icon_sqaureround);
        }
        selectNewsType();



        View navHeader = navigationView.getHeaderView(0);
        TextView mTVHeaderText = (TextView) navHeader.findViewById(R.id.nav_header_title);
        mTVHeaderText.setText(news);


        ImageView mImageIconHeader = (ImageView) navHeader.findViewById(R.id.imageView) ;
        String key = null ;
        // The key is the English name without spaces, in lower case, so "Top Stories" becomes
        // "topstories"; the header icon is set only if NEW_ICON_MAP has that key.
        if (news_en!=null)
            key = news_en.replaceAll(" ","").toLowerCase();
        if (Constants.NEW_ICON_MAP.containsKey(key)){
            mImageIconHeader.setImageDrawable(ResourcesCompat.getDrawable(getResources(),Constants.NEW_ICON_MAP.get(key),null));
        }




	}
	
	private void selectNewsType(){
		
		boolean isAvail = false;
		// The requested type is used only if it is longer than one character and is in the list.
		// Otherwise the first entry is used: with type "Sports" and list ["National","World"],
		// "National" is shown. With an empty list no fragment is added.
		if (newsType!=null && newsType.length() > 1) {
			if (list.size() > 0 && list.contains(newsType)) {
				selectItem(newsType);
				isAvail = true;
			}
		}
		
		if (!isAvail) {
			if (list.size() > 0) {
				selectItem((String) list.get(0));
			}
		}
	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_short_news_rss_feed, menu);
		return true;
	}

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        String title = item.getTitle().toString() ;
        // The clicked item's title is taken as the news type to load.
        selectItem(title);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// action_home opens FeedsHomeActivity; any other item goes to the superclass.
		case R.id.action_home:
			startActivity(new Intent(getApplicationContext(), FeedsHomeActivity.class));
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
