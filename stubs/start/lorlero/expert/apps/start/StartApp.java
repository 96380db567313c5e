package lorlero.expert.apps.start;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.junit.runner.notification.RunNotifier;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Arrays;
import java.util.List;

import lorlero.expert.apps.activity.FeedsHomeActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host starts it, with Robolectric as the host: the news servers' stand-in
 * serves the sample files, and https requests for the two config hosts that the app names are sent
 * to it. The launcher activity FeedsHomeActivity is started as on a fresh install; once its version
 * check has saved the config and the banner, it is started again as a user reopening the app.
 * Prints the texts on both screens and writes a screenshot of the second to
 * target/start-screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The config hosts that FeedsHomeFragment and VersionManager ask. */
    private static final List<String> CONFIG_HOSTS = Arrays.asList("hindinewsgk.firebaseapp.com", "app-config.example");

    public static void main(String[] args) throws Exception {
        final NewsServer server = new NewsServer(new File("stubs/server"));
        // The JDK's own https handler, kept for every other host.
        final URL defaultHttps = new URL("https://localhost/");
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                if (CONFIG_HOSTS.contains(url.getHost())) {
                    return new URL(server.baseUrl() + url.getFile()).openConnection();
                }
                return new URL(defaultHttps, url.toExternalForm()).openConnection();
            }
        });
        RunNotifier notifier = new RunNotifier();
        final boolean[] failed = {false};
        notifier.addListener(new RunListener() {
            @Override
            public void testFailure(Failure failure) {
                failed[0] = true;
                System.err.println(failure.getTrace());
            }
        });
        // Robolectric runs launch() in its sandbox, with the app's manifest, resources and classes.
        new RobolectricTestRunner(StartApp.class).run(notifier);
        server.stop();
        System.exit(failed[0] ? 1 : 0);
    }

    @Test
    public void launch() throws Exception {
        FeedsHomeActivity first = Robolectric.buildActivity(FeedsHomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        printScreen(first);

        // The version check fetches the config and the banner in the background.
        File config = new File(first.getFilesDir(), "homeconfig");
        File banner = new File(first.getFilesDir(), "ban/Banner.png");
        for (int i = 0; i < 300 && (config.length() == 0 || banner.length() == 0); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("Version check received version code "
                + PreferenceManager.getDefaultSharedPreferences(first).getInt("hi.v.version.code", 0));
        System.out.println("  saved " + config.getPath() + " (" + config.length() + " bytes)");
        System.out.println("  saved " + banner.getPath() + " (" + banner.length() + " bytes)");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + shadowOf(dialog).getTitle());
            System.out.println("  " + shadowOf(dialog).getMessage());
        }

        FeedsHomeActivity home = Robolectric.buildActivity(FeedsHomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View screen = printScreen(home);
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File png = new File("target/start-screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getPath());
    }

    private static View printScreen(FeedsHomeActivity activity) {
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        printTexts(screen);
        return screen;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
