/*
 * Shows one image over the whole screen, scaled to fit with its aspect ratio kept, by passing an
 * ImageView built in code and the intent's "imgurl" extra to the shared ImageDownloader.
 */
package lorlero.expert.apps.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import lorlero.expert.apps.provider.ImageDownloader;

/**
 * Shows the image of the "imgurl" extra on the whole screen.
 */
public class ImageFullView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        ImageDownloader.getInstance(this).displayImage(imageView, getIntent().getStringExtra("imgurl"));
    }
}
