/*
 * Pager adapter that shows one full-size ImageView per image URL in the list and opens
 * ImageFullView with that URL when an image is tapped. Each page's view is also its key object, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package lorlero.expert.apps.helper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import lorlero.expert.apps.activity.ImageFullView;
import lorlero.expert.apps.provider.ImageDownloader;

/**
 * Load Image in view Pager
 */

public class ViewPagerAdapder extends PagerAdapter {

    public ViewPagerAdapder(Context context, List galImages) {
        this.context = context;
        this.galImages = galImages;
    }

    Context context;
    /**
     * Elements are cast to String where they are used, so each entry must be an image URL string.
     */
    List galImages;
    @Override
    public int getCount() {
        return galImages.size();

    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;

    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageDownloader.getInstance(context).displayImage(imageView, (String) galImages.get(position));
        // The view is added to the container and returned as the page key.
        container.addView(imageView,0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goto img view page
                Intent gotoImgViewPager = new Intent(context, ImageFullView.class);
                // Needed because the adapter may hold a non-Activity context, and starting an
                // activity from one requires a new task.
                gotoImgViewPager.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                gotoImgViewPager.putExtra("imgurl", (String) galImages.get(position));
                context.startActivity(gotoImgViewPager);

            }
        });
        return imageView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView)object);
    }
}
