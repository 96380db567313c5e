/*
 * Loads remote bitmaps for image views through one shared instance. A memory cache sized by bitmap
 * bytes answers repeat URLs at once. Misses are fetched on a pool of three threads and handed back
 * on the main thread. The view's tag carries the last URL requested for it, so a result that
 * arrives for an older request is cached but not shown.
 */
package lorlero.expert.apps.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lorlero.expert.apps.helper.NewsHelper;

/**
 * Downloads images off the main thread, keeps them in memory and sets them on image views. A view
 * remembers the last URL asked for it in its tag, so a recycled row never shows an older image.
 */
public class ImageDownloader {
    private static ImageDownloader instance;

    /**
     * The limit and sizeOf are both in bytes, so the cache holds about 4 MiB of pixels and evicts
     * the least recently used bitmaps beyond that.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageDownloader() {
    }

    public static synchronized ImageDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    public void displayImage(final ImageView imageView, final String url) {
        // The tag is set before the null check, so a null URL also stops any pending older image
        // from appearing in this view.
        imageView.setTag(url);
        if (url == null) {
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed download gives null and is neither cached nor shown, so the
                        // next displayImage call for that URL tries again.
                        if (bitmap != null) {
                            cache.put(url, bitmap);
                            if (url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
            }
        });
    }

    private Bitmap download(String url) {
        InputStream in = null;
        try {
            in = NewsHelper.getRemoteDataIStream(url);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
