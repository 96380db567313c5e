/*
 * Collects static utilities used across the news screens. They pick a device location, trim dates
 * and strings for display, and open HTTP GET streams. They also read and create files under the
 * app's private files directory, check connectivity, launch an email chooser and show centered
 * toasts. The file helpers are the storage layer for the saved-article feed code.
 * getResultStorageDir makes sure the file exists before writing, and getResultString returns an
 * empty string when there is nothing to read.
 */
package lorlero.expert.apps.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NewsHelper {
	public static Context ctx;
	static Location location;
	
	
	
	/**
	 * Uses the network fix when GPS has none, GPS when the network has none, and the newer of the
	 * two when both have one. The result is stored in the static location field.
	 */
	public static Location getBestLocation(Context context) {
		Location locationGPS = getLocationByProvider(
				LocationManager.GPS_PROVIDER, context);
		Location locationNetwork = getLocationByProvider(
				LocationManager.NETWORK_PROVIDER, context);

		if (locationGPS == null) {
			location = locationNetwork;
		} else if (locationNetwork == null) {
			location = locationGPS;
		} else {
			// When both fixes have the same time, the GPS fix is kept.
			location = locationGPS.getTime() >= locationNetwork.getTime() ? locationGPS : locationNetwork;
		}

		return location;
	}

	/**
	 * Returns null when the provider is disabled, has no last known fix, or rejects the name.
	 */
	private static Location getLocationByProvider(String provider,
			Context context) {
		Location loc = null;
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager.isProviderEnabled(provider)) {
			try {
				if (locationManager.isProviderEnabled(provider))
					loc = locationManager.getLastKnownLocation(provider);
			} catch (IllegalArgumentException e) {
				System.out.println("Cannot acces Provider " + provider);
			}
		}
		return loc;

	}

	
	public static String getModifiedDate(String date) { 
			// Keeps only the text before the first "T". Null, empty or T-less input becomes an
			// empty string.
			if (date != null && date.length()>0&& date.contains("T")) {
				date = date.substring(0, date.indexOf("T"));
			}
			else{
				date="";
			}
		return date;
	}

	/**
	 * Returns Data Stream for a given URL
	 * 
	 * @param URL
	 * @return INPUT Stream
	 * @throws IOException
	 */
	public static InputStream getRemoteDataIStream(String URL)
			throws IOException {
		InputStream content = null;
		URL url1 = new URL(URL);
		HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
		conn.setReadTimeout(10000 /* milliseconds */);
		conn.setConnectTimeout(15000 /* milliseconds */);
		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		conn.connect();
		// Calling getResponseCode sends the request. getInputStream then throws IOException for an
		// error status. The caller owns the returned stream and must close it.
		conn.getResponseCode();
		content = conn.getInputStream();
		return content;
	}

	/**
	 * A missing file is created empty, so later writes have a target. If creation fails, the error
	 * is only printed and the File is still returned.
	 */
	public static File getResultStorageDir(String filePath,Context ctx) { 
		File file = new File(ctx.getFilesDir(), filePath);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return file;
	}
	
	public static String getResultString(String filePath,Context ctx) {
		File file = new File(ctx.getFilesDir(), filePath);
		// Returns an empty string when the file is missing. If reading fails partway, it returns
		// whatever was read before the failure.
		StringBuffer strContent = new StringBuffer("");
		if (file.exists()) {
			FileReader fin = null;
			BufferedReader bis = null;
			try {
				fin = new FileReader(file.getAbsoluteFile());
				bis = new BufferedReader(fin);
				char[] buffer = new char[1024];
				int len;
				while ((len = bis.read(buffer)) != -1) {
					strContent.append(String.valueOf(buffer, 0, len));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bis != null)
					try {
						// Closing the BufferedReader also closes the wrapped FileReader.
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}

		}
		return strContent.toString();
	}


	
	/**
	 * Checks whether the device is connected to the internet
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnected());
	}
	
	public static void sendEmail(Context ctx, String[] emailArray,
			String titleName, String emailSubject, String emailText) {
		// Fallback used only when the package lookup fails; the subject ends with " v: " and
		// whichever version was found.
		String appVersion = "2.9";  
		try {
			appVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) { 
			e.printStackTrace();
		}
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, emailArray);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject+" v: "+appVersion);
		emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);
		// Any failure to start the chooser is swallowed, so no error reaches the caller.
		try {
			ctx.startActivity(Intent.createChooser(emailIntent, titleName)); 
		} catch (Exception e) {
		}

	}
	
	public static void showAlertMsg(Context ctx,String msg){
		Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}
	
	public static String substring(String str,int len){
		if(str!=null&&str.length()>len){
			// The cut string gets " ..." appended, so a result can be len + 4 characters long. A
			// string no longer than len is returned as it is.
			String newStr=str.substring(0,len).concat(" ...");
			return newStr;
		}
		return str;
	}
}
