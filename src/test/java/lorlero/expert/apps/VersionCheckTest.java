/*
 * Drives VersionManager inside a live AboutusActivity against a local server, checking when it
 * fetches the config, what it saves to shared preferences and the homeconfig file, when the update
 * dialog appears and where its buttons lead. A fetch runs in the background and ends on the main
 * looper, so those tests poll with waitFor. A cached answer under 24 hours old shows the dialog
 * within checkVersion itself.
 */
package lorlero.expert.apps;

import static lorlero.expert.apps.TestSupport.config;
import static lorlero.expert.apps.TestSupport.idle;
import static lorlero.expert.apps.TestSupport.source;
import static lorlero.expert.apps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import lorlero.expert.apps.activity.AboutusActivity;
import lorlero.expert.apps.helper.ConfigManager;
import lorlero.expert.apps.helper.VersionManager;

/** The version check and config refresh. The installed version code is 30. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    private TestSupport.Server server;
    private AboutusActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so hits and served files start empty.
        server = new TestSupport.Server();
        activity = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private VersionManager check(String url) {
        VersionManager versionManager = new VersionManager(activity);
        versionManager.setVersionContentUrl(url);
        versionManager.checkVersion();
        return versionManager;
    }

    /**
     * The installed version is 30, so 31 prompts an update and 30 does not. The replace calls must
     * match TestSupport.config's ad placeholders exactly, or they silently change nothing.
     */
    private String serveConfig(int versionCode) {
        String json = config(versionCode, "Hindi", source("आज तक", "Aaj Tak", 1, "Top", "http://127.0.0.1:1/a"), "", "")
                .replace("http://127.0.0.1:1/none.png", server.url("/banner.png"))
                .replace("\"redirect\":\"http://127.0.0.1:1/\"", "\"redirect\":\"http://127.0.0.1:1/offer\"");
        return server.put("/config.json", json);
    }

    @Test
    public void newerRemoteVersionShowsTheDialogAndTheConfigAndBannerAreKept() throws Exception {
        server.put("/banner.png", new byte[] {1, 2, 3});
        check(serveConfig(31));
        // The dialog comes only after the background fetch and a main-looper idle.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals("New version available", shadow.getTitle().toString());
        assertTrue(shadow.getMessage().toString().contains("Faster news"));
        assertEquals("Update now", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Remind me later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        assertEquals(31, prefs.getInt("hi.v.version.code", 0));
        // A fresh VersionManager reads the redirect, so it must have been persisted rather than
        // held by the checking instance.
        assertEquals("http://127.0.0.1:1/offer", new VersionManager(activity).getAdRedirect());
        assertEquals(31, ConfigManager.getConfigObjetFromFile(activity, "homeconfig").getVersion_code());
        File banner = new File(activity.getFilesDir(), "ban/Banner.png");
        // The banner download can finish after the dialog, hence a second wait for its 3 bytes.
        waitFor(() -> banner.length() == 3);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=expert.apps.hindi.news",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void sameRemoteVersionSavesTheConfigWithoutDialogAndKeepsTheBannerWhenNoneIsServed() throws Exception {
        // No /banner.png is served, so its download fails and these 3 bytes must survive it.
        File banner = new File(activity.getFilesDir(), "ban/Banner.png");
        banner.getParentFile().mkdirs();
        java.nio.file.Files.write(banner.toPath(), new byte[] {1, 2, 3});
        check(serveConfig(30));
        // No dialog comes at equal versions, so the saved request time marks the end of the fetch.
        waitFor(() -> prefs.getLong("hi.v.req.time", 0) > 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(30, ConfigManager.getConfigObjetFromFile(activity, "homeconfig").getVersion_code());
        // Ensures the banner download was tried before its length is checked, so the assertion
        // below can't pass before any attempt.
        waitFor(() -> server.hits.containsKey("/banner.png"));
        assertEquals(3, banner.length());
    }

    @Test
    public void within24HoursTheCachedVersionIsUsedWithoutTheNetwork() {
        // A request 60 s old is within 24 hours, and cached version 40 beats installed 30, so the
        // cached text is shown without a fetch.
        prefs.edit().putLong("hi.v.req.time", System.currentTimeMillis() - 60000)
                .putInt("hi.v.version.code", 40).putString("hi.v.version.changes", "Cached change").commit();
        String url = serveConfig(31);
        check(url);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Cached change"));
        assertNull(server.hits.get("/config.json"));

        // "Remind me later" silences the check for the next hour.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        // About an hour ahead; 59 minutes leaves slack for time spent in the test.
        assertTrue(prefs.getLong("hi.v.reminder.time", 0) > System.currentTimeMillis() + 59 * 60000);
        // Clears the last dialog, so null below means the second check showed none.
        ShadowAlertDialog.reset();
        check(url);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedFetchRecordsNothingSoTheNextCheckFetchesAgain() {
        check(server.url("/missing.json"));
        waitFor(() -> server.hits.containsKey("/missing.json"));
        String url = serveConfig(30);
        // Had the failed fetch saved a request time, this check would use the cache and never
        // request /config.json, so this wait would time out.
        check(url);
        waitFor(() -> server.hits.containsKey("/config.json"));
        waitFor(() -> prefs.getLong("hi.v.req.time", 0) > 0);
    }
}
