package lorlero.expert.apps.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.junit.runner.notification.RunNotifier;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import lorlero.expert.apps.activity.FeedsHomeActivity;

/**
 * Starts the app as its host starts it, with Robolectric as the host: the news servers' stand-in
 * serves the sample files, their config is stored as the app's "homeconfig" file, and the launcher
 * activity FeedsHomeActivity is started. Prints the texts on its screen and writes a screenshot to
 * target/start-screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) throws Exception {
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
        System.exit(failed[0] ? 1 : 0);
    }

    @Test
    public void launch() throws Exception {
        NewsServer server = new NewsServer(new File("stubs/server"));
        try {
            File config = new File(RuntimeEnvironment.getApplication().getFilesDir(), "homeconfig");
            Files.write(config.toPath(), server.read(server.file("config.json")));

            FeedsHomeActivity home = Robolectric.buildActivity(FeedsHomeActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            View screen = home.getWindow().getDecorView();
            System.out.println("Screen of " + home.getClass().getSimpleName() + ":");
            printTexts(screen);

            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            File png = new File("target/start-screenshot.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getPath());
        } finally {
            server.stop();
        }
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
