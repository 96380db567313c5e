/*
 * Downloads a banner image as a Runnable: run fetches the address given to the constructor with an
 * HTTP GET and writes the body to Banner.png in a ban folder under the app files directory, which
 * is where AdsProvider.loadDevAds reads it from. The two-argument constructor has to be used,
 * since downloadFile needs the context to find the files directory.
 */
package lorlero.expert.apps.provider;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BannerManager implements Runnable {
    public static final String BAN_DIR="ban";
    public static final String BANNER_PNG = "Banner.png";
    private String imgPath;
    private Context ctx;

    public BannerManager(){

    }
    public BannerManager(String imgPath,Context ctx){
        this.imgPath=imgPath;
        this.ctx=ctx;
    }

    private void downloadFile(String urlToDownload) {

            InputStream is = null;
            OutputStream os = null;
            File fileDir = new File(this.ctx.getFilesDir().getAbsolutePath()+ File.separator +BAN_DIR);
            // Creates the ban folder and any missing parents; when the folder already exists, the
            // call just returns false and the download goes on.
            fileDir.mkdirs();
            try{
                URL url = new URL(urlToDownload);
                System.out.println("*********************** urlToDownload : " + urlToDownload);
                File fileToDownload = new File(fileDir, BANNER_PNG);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.connect();
                // The file is opened and the body copied only for a 200 response, so any other
                // answer keeps the previous banner.
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                     is = con.getInputStream();
                     os = new FileOutputStream(fileToDownload);
                    // Copies the body in chunks of up to 1 MiB (1024 * 1024 bytes), writing
                    // exactly the count each read returns until read gives -1.
                    byte[] buff = new byte[1024*1024];
                    int count = 0;
                    while ((count = is.read(buff)) != -1) {
                        os.write(buff, 0, count);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {

                    try {
                        os.flush();
                        os.close();
                        is.close();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }




    }

    @Override
    public void run() {
        // The whole download runs on whichever thread calls run, using the address that was passed
        // to the constructor.
        downloadFile(imgPath);
    }

}
