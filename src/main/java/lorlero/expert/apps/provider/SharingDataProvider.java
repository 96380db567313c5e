/*
 * Prepares the share_head image for sharing and sends a share intent. shareTextLinkImage gets the
 * image through getBitmapFromDrawable, which scales it to 72 pixels on its longer side and saves
 * it as a PNG under the app files directory. It then offers the image in a chooser, together with
 * the given link and an app promotion line. getDrawableURI saves the unscaled image to the same
 * file and returns a plain file Uri.
 */
package lorlero.expert.apps.provider;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import expert.apps.hindi.news.R;
import lorlero.expert.apps.activity.FullNewsGalleryFragment;

public class SharingDataProvider {

    public static Uri getBitmapFromDrawable(Context ctx, Resources res) {
        Bitmap src = BitmapFactory.decodeResource(res, R.drawable.share_head);
        Bitmap dst = getResizedBitmap(src, 72);
        Uri uri =null;
        try {
            File file = new File(ctx.getFilesDir()+ File.separator+ FullNewsGalleryFragment.TEMPORARY_FILE_PNG);
            FileOutputStream out = new FileOutputStream(file);
            dst.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // A FileProvider content Uri, unlike the file Uri in getDrawableURI, lets the
            // receiving app read the file through the granted read permission; the authority
            // string must match the provider declared in the manifest.
            uri= FileProvider.getUriForFile(ctx, "lorlero.expert.apps.fileprovider",file);
        }catch (Exception e){
            e.printStackTrace();
        }
        return uri;
    }
    public static Uri getDrawableURI(Context ctx,Resources res){
        Uri uri=null;
        Bitmap src = BitmapFactory.decodeResource(res, R.drawable.share_head);
        File file = new File(ctx.getFilesDir()+ File.separator+ FullNewsGalleryFragment.TEMPORARY_FILE_PNG);
        try{
            FileOutputStream out = new FileOutputStream(file);
            src.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            uri= Uri.fromFile(file);
        }catch(IOException e){
            e.printStackTrace();
        }
        return uri;
    }

    /** Scales the image so its longer side equals the given size, keeping the aspect ratio. */
    public static Bitmap getResizedBitmap(Bitmap image, int bitmapWidth) {
        // Example: a 200 by 100 image gives a ratio of 2, so the result is 72 by 36, and a 100 by
        // 200 image gives 0.5, so 36 by 72; a square image stays 72 by 72.
        float ratio = image.getWidth() / (float)image.getHeight();
        int bitmapHeight = bitmapWidth;
        if (ratio > 1) {
            bitmapHeight = (int) (bitmapWidth / ratio);
        } else {
            bitmapWidth = (int) (ratio * bitmapWidth);
        }
        return Bitmap.createScaledBitmap(image, bitmapWidth, bitmapHeight, true);
    }

    public static void shareTextLinkImage(Context c, String shareUrl) {
        Uri uri = getBitmapFromDrawable(c,c.getResources());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        try {
            // When saving the image fails, the Uri is null and nothing is shared, not even the
            // text.
            if (uri != null) {
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl + "\n Please have a look at best 'Hindi News' app - https://play.google.com/store/apps/details?id=expert.apps.hindi.news");
                c.startActivity(Intent.createChooser(shareIntent, "Share news"));
            }
        } catch (Exception e) {
        }
    }
}
