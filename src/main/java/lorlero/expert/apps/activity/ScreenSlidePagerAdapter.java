/*
 * Creates one FullNewsGalleryFragment for each article of the host activity, passing the source
 * names and that article as arguments.
 */
package lorlero.expert.apps.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.io.Serializable;

class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
    final FullNewsGalleryActivity activity;

    public ScreenSlidePagerAdapter(FullNewsGalleryActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    public int getCount() {
        // Reads the activity's list on each call, so the count follows the list's current size.
        return activity.allNewsArticle.size();
    }

    public Fragment getItem(int position) {
        Fragment fragment = new FullNewsGalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("newsname", activity.newsName);
        bundle.putString("name_en", activity.newsName_en);
        // Each article must be Serializable, or this cast throws ClassCastException.
        bundle.putSerializable("news", (Serializable) activity.allNewsArticle.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }
}
