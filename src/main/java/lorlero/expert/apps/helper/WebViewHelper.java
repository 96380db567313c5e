/*
 * Opens a URL in a styled FinestWebView and, after the first page finish, schedules one
 * full-screen interstitial ad on the given handler after a delay. The static flag
 * isShownOldFullAdRequested links the two parts: loadURL sets it, onPageFinished consumes it so
 * that later page loads add no further timers, and FullAdsReload sets it again once an ad is
 * actually shown. FullAdsReload starts loading an ad in its constructor, then on run either shows
 * it or loads a fresh one, and reposts itself only when built with autoLoop.
 */
package lorlero.expert.apps.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.thefinestartist.finestwebview.FinestWebView;
import com.thefinestartist.finestwebview.listeners.WebViewListener;

import expert.apps.hindi.news.R;

/**
 * Shows pages in a full screen Finest web view and schedules full screen ads
 */

public class WebViewHelper {
	/**
	 * Default ad delay: 120000 ms is two minutes.
	 */
	public static final int DELAY_MILLIS = 120000;
	/**
	 * 180000 ms is three minutes, for callers that pass a longer delay to the millis overload.
	 */
	public static final int HIGH_DELAY_MILLIS = 180000;
	static boolean isShownOldFullAdRequested = true;
	public static void loadURL(final String url, final Activity activity, final android.os.Handler handler, int r){
		loadURL(url,activity,handler,DELAY_MILLIS,r);
	}

	public static void loadURL(final String url, final Activity activity,final  android.os.Handler handler,final int millis,int r){
		isShownOldFullAdRequested = true;
		// A null URL, or one of length 0 or 1, opens nothing.
		if(url!=null&&url.length()>1) {
			try {
				new FinestWebView.Builder(activity)
						.toolbarColorRes(R.color.colorPrimary)
						.statusBarColorRes(R.color.colorAccent)
						.titleDefault(activity.getString(R.string.app_name))
						.titleColorRes(R.color.primary_dark_material_light)
						.iconDefaultColorRes(R.color.primary_dark_material_light)
						.iconDisabledColorRes(R.color.primary_dark_material_light)
						.iconPressedColorRes(R.color.accent_material_light)

						.backPressToClose(false)// set activity or dialog when press back button

						.progressBarColorRes(R.color.colorAccentDark)
						.progressBarHeight(6)// unit = dp

						.showSwipeRefreshLayout(false)
						.showMenuOpenWith(false) // set to false to disallow user to open url in other apps
						.showDivider(false)
						.gradientDivider(false)
						.webViewBuiltInZoomControls(true)

						.stringResCopyLink(R.string.copid_link_msg)
						.stringResShareVia(R.string.share_via)
						.stringResRefresh(R.string.refresh_url)

						.setCustomAnimations(R.anim.my_cross_in, R.anim.my_cross_out, R.anim.my_cross_back_in, R.anim.my_cross_back_out)
						.addWebViewListener(new WebViewListener() {
							@Override
							public final void onPageFinished(String url) {
								super.onPageFinished(url);
								// True only for the first page finish after loadURL, or after an
								// ad was shown, so redirects do not stack ad timers.
								if(isShownOldFullAdRequested) {
									// autoLoop false makes the runnable fire once, millis after
									// this point.
									FullAdsReload adsReloader = new FullAdsReload(handler, activity.getApplicationContext(),millis,false);
									handler.postDelayed(adsReloader,millis);
									isShownOldFullAdRequested =false;
									Log.d(WebViewHelper.class.getSimpleName(),"********* Ad load request sent *******");
								}
								Log.d(WebViewHelper.class.getSimpleName(),"********* web view is loaded");

							}
						})
						.show(url);
			} catch (Exception e) {
				// A builder failure shows an alert, and a failure of that alert is swallowed.
				try {
					NewsHelper.showAlertMsg(activity.getApplicationContext(), "Issue with news link");
				}catch(Exception e2){
				}
			}
		}
	}

	public static class FullAdsReload implements Runnable {
		android.os.Handler mHandler;
		Context mCtx;
		int adReloadWaitTime = 0;
		boolean isFullAdClosed = true;
		InterstitialAd interstitial;
		boolean relaodLoop = true;

		public FullAdsReload(android.os.Handler handler, Context context, int adReloadWaitTime,boolean autoLoop) {
			mHandler = handler;
			mCtx = context;
			this.adReloadWaitTime = adReloadWaitTime;
			relaodLoop = autoLoop;
			// Loading starts here, so the ad has the whole delay to finish before run checks
			// isLoaded.
			loadFullAds();

		}

		private void loadFullAds() {
			interstitial = new InterstitialAd(mCtx);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			interstitial.loadAd(adRequest);
		}


		@Override
		public void run() {
			// isFullAdClosed stops a new show while the previous ad is still open; it is set false
			// on show and true in onAdClosed.
			if (interstitial != null && interstitial.isLoaded() && isFullAdClosed) {
				interstitial.show();
				isFullAdClosed = false;
				// Lets the next page finish in the web view schedule another ad.
				isShownOldFullAdRequested =true;
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						isFullAdClosed = true;
					}
				});
				Log.d("ShowAds", "**********display f add *********");
			} else {
				// An ad that is not loaded yet, or a previous one still open, triggers a fresh
				// load instead of a show.
				loadFullAds();
			}
			Log.d("ShowAds", "************Full ads shedule now *********");

			// With autoLoop true, the same check repeats every adReloadWaitTime milliseconds.
			if(relaodLoop)
				mHandler.postDelayed(this,adReloadWaitTime);
		}
	}
}
