/*
 * Builds smart-banner AdMob views and starts ad requests for them. admobRequest adds a new banner
 * from getAdview to the given container and lets the ad listener switch the container's visibility
 * when a load succeeds or fails. admobRequestInMiddle only loads an ad into a view the caller has
 * already placed. Exceptions during setup are printed to standard error and not rethrown.
 */
package lorlero.expert.apps.helper;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdManager {
	
	public static void admobRequest(final LinearLayout layout, Context context) {

		// The container starts hidden, so an empty banner slot takes no space until onAdLoaded
		// fires.
		layout.setVisibility(View.GONE);

		try {
		
			AdView adView = getAdview(context);
			layout.addView(adView);
			// Show the banner container only once an ad has loaded
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					layout.setVisibility(View.VISIBLE);
					super.onAdLoaded();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					layout.setVisibility(View.GONE);
					super.onAdFailedToLoad(errorCode);
				}
			});
			adView.loadAd(new AdRequest.Builder().build());
		} catch (Exception e) {
			System.err.println("Issue with google play service"
					+ e.getMessage());
		}

	}
	
	public static void admobRequestInMiddle(AdView adView, Context context) {
		try {
			adView.loadAd(new AdRequest.Builder().build());
		} catch (Exception e) {
			System.err.println("Issue with google play service"
					+ e.getMessage());
		}
	}
	
	public static AdView getAdview(Context context){
		
		AdView adView = new AdView(context);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		return adView;
	}

}
