/*
 * Shows one feed entry in full. It displays the title and content as plain text, a formatted
 * update date, a swipeable pager of the entry's image URLs with a circle indicator, and buttons to
 * resize the text and save the entry. The entry and type string arrive as intent extras. The
 * text-size listeners share articleTextSize through this activity, and the save listener reads
 * entry and context from it. onCreate must set gktype before setupView, which compares it with
 * "Saved Article".
 */
package lorlero.expert.apps.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.helper.AdManager;
import lorlero.expert.apps.helper.NewsHelper;
import lorlero.expert.apps.helper.ViewPagerAdapder;
import lorlero.expert.apps.model.Entry;

public class GKGalleryActivity extends AppCompatActivity {

	private ActionBar actionBar;
	private ViewPager viewPager;
	private ViewPagerAdapder adapter;
	private String gktype;
	private static final int REQUEST_CODE_LOCATION = 1;
	Context context;
	Entry entry;
	
	
	/**
	 * Text size in sp shared by the increase and decrease listeners. It starts at 17, each tap
	 * moves it by one, and nothing here bounds it.
	 */
	float articleTextSize = 17.0F;
	
	
	private void adRequest() {
		
		AdManager.admobRequest(
				(LinearLayout) findViewById(R.id.adlayout),
				getApplicationContext());
	}
	
	private void admobRendering() {
		
			adRequest();
	}

	private void prepareActionBar(String gkType) {
		actionBar = getSupportActionBar();

	}

	private void setupView() {

		TextView titleTxt = (TextView) findViewById(R.id.articleTitle);
		final TextView descriptionTxt = (TextView) findViewById(R.id.articleDescription);
		TextView dateTxt = (TextView) findViewById(R.id.articleDate);
		// The entry extra must be present, since its title, content and updated fields are read at
		// once.
		entry =  getIntent().getParcelableExtra("entry");
		// Html.fromHtml followed by toString drops the markup and keeps only the text.
		titleTxt.setText(Html.fromHtml(entry.getTitle().get$t())
				.toString());
		descriptionTxt.setText(Html.fromHtml(entry.getContent().get$t()).toString());
		dateTxt.setText(NewsHelper.getModifiedDate(entry.getUpdated().get$t()));
		admobRendering();

		viewPager = (ViewPager) findViewById(R.id.pager_view);
		List<String> imgURL = entry!=null?entry.getImgURL():null;

		
		// The URLs were collected by FetchRemData from the entry's img tags. An empty list hides
		// the image area and its label.
		if(imgURL!=null && imgURL.size()>0){
		adapter = new ViewPagerAdapder(getApplicationContext(),
				imgURL);
		viewPager.setAdapter(adapter);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.titles);
		indicator.setViewPager(viewPager);
		} else {
			
			RelativeLayout imgRL = (RelativeLayout) findViewById(R.id.imgRelativeLayout);
			TextView imgText = (TextView) findViewById(R.id.starttextTV);
			imgRL.setVisibility(View.GONE);
			imgText.setVisibility(View.GONE);
			
			
			
		}
		
	// The save button is shown and wired only when gktype is not "Saved Article", ignoring case.
	if(!gktype.equalsIgnoreCase("Saved Article") ) {
		
		Button saveBtn = (Button) findViewById(R.id.saveButton);
		saveBtn.setVisibility(View.VISIBLE);
		saveBtn.setOnClickListener(new GKGallerySaveClickListener(this));
	}	
		ImageView increaseTextIv = (ImageView) findViewById(R.id.increase_text);
		ImageView decreaseTextIv =  (ImageView) findViewById(R.id.decrease_text);
		increaseTextIv.setOnClickListener(new GKGalleryIncreaseTextListener(this,descriptionTxt));
		
		decreaseTextIv.setOnClickListener(new GKGalleryDecreaseTextListener(this,descriptionTxt));
		
	}



	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gk_pager_main);

		// The save listener uses this context for its file write and its alerts.
		context = getApplicationContext();

		gktype = getIntent().getExtras().getString("type");

		prepareActionBar(gktype);

		setupView();

		
	}

}
