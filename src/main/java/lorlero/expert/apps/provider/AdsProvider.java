/*
 * Puts ads into views in two ways. loadDevAds shows a banner image that BannerManager saved under
 * the app files directory, and opens the VersionManager redirect address in a browser when the
 * image is tapped. renderAdMobs adds an AdMob banner to a layout, attaches the best known location
 * when there is one, and shows the layout only after an ad has loaded.
 */
package lorlero.expert.apps.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

import lorlero.expert.apps.helper.NewsHelper;
import lorlero.expert.apps.helper.VersionManager;

public class AdsProvider {

    public static void loadDevAds(final ImageView view, final Context ctx,final Activity activity){
        try {
            // Builds the same files-dir/ban/Banner.png path that BannerManager writes to; when the
            // file is absent, the view is left exactly as it was.
            if (ctx.getFilesDir()!=null && ctx.getFilesDir().getAbsolutePath()!=null) {
                String path = ctx.getFilesDir().getAbsolutePath()+ File.separator +BannerManager.BAN_DIR + File.separator + BannerManager.BANNER_PNG;
                File file = new File(path);
                if (file.exists()) {
                    final VersionManager versionManager =  new VersionManager(activity);
                    view.setVisibility(View.VISIBLE);
                    view.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    view.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            // The redirect is read on each tap rather than when the listener is
                            // attached, so the address current at tap time is the one opened.
                            String adsRedirect = versionManager.getAdRedirect();
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adsRedirect));
                            activity.startActivity(browserIntent);
                        }
                    });

                }
            }

        }catch (Exception e){
        }
    }


    public static void renderAdMobs(final LinearLayout layout, Context context){
        // The layout starts hidden and only the onAdLoaded callback shows it, so a failed or slow
        // load leaves no empty space.
        layout.setVisibility(View.GONE);
        try {
            Location loc = NewsHelper.getBestLocation(context);
            AdView mAdView = new AdView(context);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            mAdView.setAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    layout.setVisibility(View.GONE);
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    layout.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }
            });

            // Location is optional: when getBestLocation gives null, the request is built without
            // one.
            AdRequest adRequest = null;
            if (loc != null) {
                adRequest = (new AdRequest.Builder()).setLocation(loc).build();
            } else {
                adRequest = (new AdRequest.Builder()).build();
            }
            layout.addView(mAdView);
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            System.err.println("Issue with google play service"+e.getMessage());
        }
    }
}
