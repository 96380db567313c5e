/*
 * Stores two values in the activity's default SharedPreferences: whether the app was rated
 * (default false) and an int for the gallery's first load (default 0). Each call fetches the
 * preferences again.
 */
package lorlero.expert.apps.helper;

import android.app.Activity;
import android.preference.PreferenceManager;

public class UserPrefManager {

    private String PERF_IS_RATED_APP = "hi.app.rated";
    private String NEWS_GALLERY_LOADED_FIRST = "news.gallery.first.time";

    Activity mActivity = null;

    public UserPrefManager(Activity activity) {
        mActivity = activity;
    }

    public boolean getAppRated() {
        return PreferenceManager.getDefaultSharedPreferences(mActivity).getBoolean(PERF_IS_RATED_APP, false);
    }

    public int getGalleryLoadedFirstTime() {
        return PreferenceManager.getDefaultSharedPreferences(mActivity).getInt(NEWS_GALLERY_LOADED_FIRST, 0);
    }

    public void setAppRated(boolean flag) {
        // commit writes synchronously, so the value is stored before this returns.
        PreferenceManager.getDefaultSharedPreferences(mActivity).edit().putBoolean(PERF_IS_RATED_APP, flag).commit();
    }

    public void setGalleryLoadedFirstTime(int value) {
        PreferenceManager.getDefaultSharedPreferences(mActivity).edit().putInt(NEWS_GALLERY_LOADED_FIRST, value).commit();
    }
}
