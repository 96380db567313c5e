/*
 * Shows the about layout and fills its version line with the installed version name, read from the
 * package manager. If the package lookup fails, the stack trace is printed and the version stays
 * an empty string, so the line still shows, only without a number.
 */
package lorlero.expert.apps.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import expert.apps.hindi.news.R;

/**
 * About screen: the app's name, its installed version and a short text.
 */
public class AboutusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.txt_version)).setText(getString(R.string.about_version, version));
    }
}
