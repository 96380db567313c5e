/*
 * Checks whether a newer app version exists and offers an update dialog. checkVersion first
 * honours a stored remind-later epoch. It then either downloads the JSON home config on a
 * background AsyncTask, when the stored request time plus Constants.SERVER_REQ_PERIOD has passed,
 * or reuses the version code and change list cached in default shared preferences. A downloaded
 * config is parsed, cached and compared with the installed versionCode, and if it is newer,
 * showDialog is shown with buttons that route to updateNow or remindMeLater. The parsed config is
 * also kept in the static config field, saved to the homeconfig folder, and its banner feeds the
 * ad redirect preference and a BannerManager thread.
 */
package lorlero.expert.apps.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.model.HomeConfig;
import lorlero.expert.apps.model.VersionChange;
import lorlero.expert.apps.provider.BannerManager;

public class VersionManager {
    private static final String TAG = "VersionManager";
    private Activity activity;
    private VersionManager.AlertDialogButtonListener listener;
    /**
     * Preference keys; every value lives in the activity's default shared preferences, so all
     * instances read and write the same entries.
     */
    private String PREF_REMINDER_TIME = "hi.v.reminder.time";
    private String PREF_VER_CODE = "hi.v.version.code";
    private String PREF_VER_CHANGES = "hi.v.version.changes";
    private String PREF_IS_INSTALLED = "hi.v1.installed.3.0.0";
    private String PREF_ADS_REDIRECT = "hi.v.ad.redirect";

    private Drawable icon;
    private String message;
    private String remindMeLaterLabel;
    private String title;
    private String updateNowLabel;
    private String updateUrl;
    private String versionContentUrl;
    /**
     * Latest version code from the config; it starts at -1, so getCurrentVersionCode() (0 or more)
     * < -1 is false and showDialogIfOldVer shows nothing before a load.
     */
    int versionCode = -1;
    private String content;
    /**
     * Minutes to postpone after remind-later; 0 means unset, and getReminderTimer then returns 60.
     */
    private int reminderTimer;
    private boolean mDialogCancelable = true;

    private VersionTagHandler customTagHandler;
    private String userAgent;

    private static final int MODE_CHECK_VERSION = 100;
    /**
     * The only mode; the switches in showDialog, getMessage and getTitle branch on it, and no
     * other case sets buttons or defaults.
     */
    private int mMode = MODE_CHECK_VERSION;
    /**
     * HTML change list built in onPostExecute; it is never cleared, so a second load on the same
     * instance appends to the first.
     */
    StringBuilder versionChanges = new StringBuilder("");
    private String SERVER_REQ_TIME = "hi.v.req.time";
    /**
     * Static, so it is shared by every instance; a null parse result keeps the previous value.
     */
    public static HomeConfig config;


    /**
     * The activity supplies preferences, resources, the dialog window and the context for starting
     * the update intent.
     */
    public VersionManager(Activity activity) {
        this.activity = activity;
        listener = new VersionManager.AlertDialogButtonListener();
        customTagHandler = new VersionTagHandler();
    }

    /**
     * Handles the update and remind-later buttons of the version dialog
     */
    class AlertDialogButtonListener implements DialogInterface.OnClickListener {

        AlertDialogButtonListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only these two buttons are set by showDialog; cancelling with back or an outside
            // touch does not call this listener, so no reminder is stored and a later checkVersion
            // can show the dialog again.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    updateNow(getUpdateUrl());
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    remindMeLater(getReminderTimer());
                    break;
            }
        }
    }

    /**
     * check last version checking time
     * what: 24 hour check constraint
     *
     * @return true if more than 24 hours passed since the last check, false if not
     */
    private boolean checkLastRequestTime() {
        // Example: if the last request was stored at time T, a new fetch is allowed only once the
        // clock passes T + SERVER_REQ_PERIOD; with nothing stored, the sum is just the period.
        long lastReqTime = getRequestedTime() + Constants.SERVER_REQ_PERIOD;
        return lastReqTime < System.currentTimeMillis() ? true : false;
    }

    /**
     * Get default app icon resources
     */
    private Drawable getDefaultAppIcon() {
        return activity.getApplicationInfo().loadIcon(activity.getPackageManager());
    }

    /**
     * Get the Google Play Store url of this app
     */
    private String getGooglePlayStoreUrl() {
        // A market URI that opens the store page for this package; getUpdateUrl uses it when no
        // update URL was set.
        return "market://details?id=" + activity.getApplicationInfo().packageName;
    }

    /**
     * Get the reminder time from shared preferences
     */
    private long getReminderTime() {
        // 0 when no reminder was ever set, so any current time passes the check in checkVersion.
        return PreferenceManager.getDefaultSharedPreferences(activity).getLong(PREF_REMINDER_TIME, 0);
    }

    /**
     * Get the last server request time from shared preferences
     */
    private long getRequestedTime() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getLong(SERVER_REQ_TIME, 0);
    }

    /**
     * Get the saved version changes from shared preferences
     */
    private String getVersionChanges() {
        // The default text is what the cache path shows before any config has been saved.
        return PreferenceManager.getDefaultSharedPreferences(activity).getString(PREF_VER_CHANGES, " *UI & Performance chnages ");
    }

    /**
     * get version code from shared preference
     */
    private int getVersionCode() {
        // 0 when nothing is cached, so the cache path in checkVersion shows no dialog for an
        // installed code of 0 or more.
        return PreferenceManager.getDefaultSharedPreferences(activity).getInt(PREF_VER_CODE, 0);
    }

    /**
     * Push reminder time to preference manager
     *
     * @param minutesAfter
     */
    final void remindMeLater(int minutesAfter) {
        // Example: minutesAfter 60 at 10:00 stores the epoch for 11:00, and checkVersion does
        // nothing until then.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutesAfter);
        setReminderTime(calendar.getTimeInMillis());
    }

    /**
     * Push reminder epoch to preference manager
     *
     * @param epoch
     */
    private void setReminderTime(long epoch) {
        // commit() writes synchronously, so the next read in checkVersion sees the new epoch.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong(PREF_REMINDER_TIME, epoch).commit();
        return;
    }

    /**
     * Set version changes
     *
     * @param versionChanges
     */
    final void setVersionChanges(String versionChanges) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(PREF_VER_CHANGES, versionChanges).commit();
        return;
    }

    /**
     * Set version code
     *
     * @param versionCode
     */
    final void setVersionCode(int versionCode) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(PREF_VER_CODE, versionCode).commit();
        return;
    }

    public int getCurrentVersionCode() {
        int versionCode = 0;
        try {
            // Stays 0 when the package lookup fails, so any positive config version then counts as
            // newer.
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Show current version dialog based on mMode
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(getIcon());
        builder.setTitle(getTitle());

        // The message is HTML: the what_s_new resource followed by the change list, whose <br/>
        // tags become line breaks and whose <li> tags go to the custom tag handler.
        builder.setMessage(Html.fromHtml(activity.getString(R.string.what_s_new) + getMessage(), null, getCustomTagHandler()));

        switch (mMode) {
            case MODE_CHECK_VERSION:
                builder.setPositiveButton(getUpdateNowLabel(), listener);
                builder.setNeutralButton(getRemindMeLaterLabel(), listener);
                break;
        }

        builder.setCancelable(isDialogCancelable());

        AlertDialog dialog = builder.create();
        // The dialog needs a live activity window, so it is skipped while the activity is
        // finishing.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Show dialog if the installed version code is older than the
     * latest version code from HomeConfig content
     * Content is populated from json config file
     */
    final void showDialogIfOldVer() {
        // Compares against the in-memory versionCode set by onPostExecute and replaces any earlier
        // message with the built change list.
        if (getCurrentVersionCode() < versionCode) {
            setMessage(versionChanges.toString());
            showDialog();
        }
    }

    /**
     * Open update using update url
     *
     * @param updateUrl
     */
    final void updateNow(String updateUrl) {
        // A null URL is ignored; parse or launch failures, such as no app handling the URI, are
        // only logged.
        if (updateUrl != null) {
            try {
                Uri uri = Uri.parse(updateUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "is update url correct?" + e);
            }
        }
    }

    /**
     * Returns the whole response body as one string, or null when no stream was returned or any
     * exception occurred; the stream is closed in the finally block either way.
     */
    public String FetchRemData(String Url) {
        InputStream is = null;
        String res = null;
        try {
            is = NewsHelper.getRemoteDataIStream(Url);
            if (is != null) {
                res = readIt(is);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
        return res;
    }
    /**
     * Start checking version based on version content URL
     */
    public void checkVersion() {
        mMode = MODE_CHECK_VERSION;
        // Without a content URL, neither the network nor the cache is consulted.
        if (getVersionContentUrl() == null) {
            Log.e(TAG, "Please set versionContentUrl first");
            return;
        }

        Calendar now = Calendar.getInstance();
        // Inside the remind-later window, the method does nothing.
        if (now.getTimeInMillis() > getReminderTime()) {
            if (this.checkLastRequestTime()) {
                // get config on a separate thread and save after download
                new VersionContentRequest(activity).execute(getVersionContentUrl());
            } else {
                // Cache path: these values were saved by the last successful onPostExecute.
                versionCode = getVersionCode();
                content = getVersionChanges();
                if (getCurrentVersionCode() < versionCode) {
                    setMessage(content);
                    showDialog();
                }

            }

        }
    }

    /**
     * doInBackground runs off the UI thread and only fetches text; onPostExecute runs on the UI
     * thread, which is why it can parse, show the dialog and touch preferences there.
     */
    class VersionContentRequest extends AsyncTask<String, Void, String> {
        String status;
        Context context;
        public VersionContentRequest(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            // A null or empty result from the configured URL triggers a second fetch from a fixed
            // fallback config address.
            status = FetchRemData(params[0]);
            if (status == null || status.isEmpty()) {
                status = FetchRemData("https://app-config.example/Configuration/CONFIG_3.0.0.json");
            }
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null && !result.isEmpty()) {
                Log.e(TAG, "Response invalid. status code= ok");
                try {
                    // A response that does not start with "{" loses exactly one leading character
                    // before parsing; for example, "x{...}" becomes "{...}".
                    if(!result.startsWith("{")){
                        result = result.substring(1);
                    }

                    HomeConfig parsedConfig = ConfigManager.parseHomeConfig(result);
                    config = parsedConfig == null ? config : parsedConfig;
                    versionCode = config.getVersion_code();
                    List<VersionChange> lines = config.getContent();
                    if (lines != null&& lines.size()>0) {
                        for (VersionChange line:lines) {
                            // Example: on an empty builder, descriptions "A" and "B" give "A<br/>*
                            // B<br/>".
                            if(versionChanges.length() == 0) {
                                versionChanges.append(line.getDesc()).append("<br/>");
                            } else {
                                versionChanges.append("* ").append(line.getDesc()).append("<br/>");
                            }
                        }

                    }
                    // Persisted so that checkVersion calls inside the request period can take the
                    // cache path.
                    setVersionCode(versionCode);
                    setVersionChanges(versionChanges.toString());

                    showDialogIfOldVer();
                    // The request time is stored only after parsing and caching succeed; an
                    // exception above skips it, so the next checkVersion fetches again.
                    setRequestedTime(System.currentTimeMillis());
                    File ConfigFloder = NewsHelper.getResultStorageDir("homeconfig", context);

                    ConfigManager.saveConfig(config, ConfigFloder);
                    // The banner redirect is stored for getAdRedirect, and its image download runs
                    // on a separate thread.
                    if(config!=null && config.getBanner() != null){
                        setAdRedirect(config.getBanner().getRedirect());
                        BannerManager bannerManager = new BannerManager(config.getBanner().getImgURL(), context);
                        new Thread(bannerManager).start();
                    }
                } catch (Exception e) {
                    // parseHomeConfig rethrows its JSONException unchecked, so javac allows no
                    // catch clause of its own for it.
                    Log.e(TAG, e instanceof JSONException ? "is your server response have valid json format?" : e.toString());
                    e.printStackTrace();
                }
            }
        }
    }

    public String getAdRedirect() {
        // null until a config with a banner has been processed.
        return PreferenceManager.getDefaultSharedPreferences(activity).getString(PREF_ADS_REDIRECT, null);
    }

    public VersionTagHandler getCustomTagHandler() {
        return customTagHandler;
    }

    public Drawable getIcon() {
        // Falls back to the application icon when none was set.
        return icon != null ? icon : getDefaultAppIcon();
    }

    public String getMessage() {
        String msg = null;
        switch (mMode) {
            case MODE_CHECK_VERSION:
                msg = "What's new in this version";
                break;
        }
        // An explicit message wins; otherwise the mode's default text is used.
        return message != null ? message : msg;
    }

    public String getRemindMeLaterLabel() {
        return remindMeLaterLabel != null ? remindMeLaterLabel : "Remind me later";
    }

    public int getReminderTimer() {
        // A non-positive value means unset, and 60 minutes is used.
        return reminderTimer > 0 ? reminderTimer : 60;
    }

    public String getTitle() {
        String defaultTitle = null;
        switch (mMode) {
            case MODE_CHECK_VERSION:
                defaultTitle = activity.getString(R.string.new_version_found);
                break;
        }
        // An explicit title wins over the new_version_found resource.
        return title != null ? title : defaultTitle;
    }

    public String getUpdateNowLabel() {
        return updateNowLabel != null ? updateNowLabel : "Update now";
    }

    public String getUpdateUrl() {
        // Falls back to the store page of this package.
        return updateUrl != null ? updateUrl : getGooglePlayStoreUrl();
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getVersionContentUrl() {
        return versionContentUrl;
    }

    public boolean isDialogCancelable() {
        return mDialogCancelable;
    }

    public int isInstalled() {
        // 0 when never set.
        return PreferenceManager.getDefaultSharedPreferences(activity).getInt(PREF_IS_INSTALLED, 0);
    }

    /**
     * Decodes UTF-8 and joins lines without their terminators, e.g. "{\n\"a\":1\n}" becomes
     * "{"a":1}"; the stream is left open for the caller, which is FetchRemData's finally block
     * here.
     */
    public String readIt(InputStream stream) throws IOException {
        Reader reader = new InputStreamReader(stream, "UTF-8");
        BufferedReader bufferedReader = new BufferedReader(reader);
        String line;
        String res="";
        while (null != (line = bufferedReader.readLine())) {
            res = res + line;
        }
        return res;
    }

    public void setAdRedirect(String redirect) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(PREF_ADS_REDIRECT, redirect).commit();
        return;
    }

    public void setCustomTagHandler(VersionTagHandler customTagHandler) {
        this.customTagHandler = customTagHandler;
    }

    /**
     * Set dialog cancelable
     *
     * @param dialogCancelable
     */
    public void setDialogCancelable(boolean dialogCancelable) {
        mDialogCancelable = dialogCancelable;
    }

    /**
     * Set icon Drawable resources for dialog
     *
     * @param icon
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * set app installed status
     * @param value installed status to save
     */
    public void setIsInstalled(int value) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(PREF_IS_INSTALLED, value).commit();
        return;
    }

    /**
     * set dialog message
     *
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * label for remind later button
     *
     * @param remindMeLaterLabel
     */
    public void setRemindMeLaterLabel(String remindMeLaterLabel) {
        this.remindMeLaterLabel = remindMeLaterLabel;
    }

    /**
     * Set reminder time
     *
     * @param reminderTimer
     */
    public void setReminderTimer(int reminderTimer) {
        // Non-positive values are ignored, so the earlier value, or the 60-minute default, stays
        // in effect.
        if (reminderTimer > 0) {
            this.reminderTimer = reminderTimer;
        }
    }

    /**
     * Set last server request time
     *
     * @param epoch
     */
    public void setRequestedTime(long epoch) {
        // Read back by checkLastRequestTime to decide between fetching and using the cache.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong(SERVER_REQ_TIME, epoch).commit();
        return;
    }

    /**
     * set dialog title
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * label for remind update button
     *
     * @param updateNowLabel
     */
    public void setUpdateNowLabel(String updateNowLabel) {
        this.updateNowLabel = updateNowLabel;
    }

    /**
     * update url, defaults to the Google Play Store page of this app
     *
     * @param updateUrl
     */
    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * set url of the json file containing the latest version content
     *
     * @param versionContentUrl
     */
    public void setVersionContentUrl(String versionContentUrl) {
        this.versionContentUrl = versionContentUrl;
    }
}
