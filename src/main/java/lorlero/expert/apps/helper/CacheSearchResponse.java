/*
 * Keeps a per-channel cache of RSS items in one JSON file in the app's private files directory.
 * The file holds a top-level array of objects, each with a newschannel name, a datetime string and
 * an item array stored under a key equal to that channel name. Reading parses the whole file into
 * a map from channel to ResultModel. writeCacheFile reads that map, replaces one channel's entry
 * and rewrites the full file. The static file field is set by init, which both of those entry
 * points call first.
 */
package lorlero.expert.apps.helper;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lorlero.expert.apps.model.Link;
import lorlero.expert.apps.model.RSSItem;

public class CacheSearchResponse {

	public static final String TITLE = "title";
	public static final String DESC = "desc";
	public static final String LINK = "link";
	public static final String LINK_HREF = "href";
	public static final String LINK_TXT = "txt";
	public static final String OTHER_ARTICLE_LINKS = "otherArticleLinks";
	public static final String DATE = "date";
	public static final String IMG_SRC = "img_src";
	public static final String IMAGE_ARR = "imageArr";

	/**
	 * Shared by every read and write, and null until init runs.
	 */
	static File file = null;
	
	
	
	public static File getResultStorageDir(String fileName, Context context) {
	    // Creates the file in the app's private files directory if it does not exist yet.
	    File file = new File(context.getFilesDir(), fileName);
	    if(!file.exists())
			try {
				file.createNewFile();
			} catch (IOException e) {
				// On failure the path is still returned even though no file exists, and callers
				// check exists() before using it.
				e.printStackTrace();
			}
	    return file;
	}

	public CacheSearchResponse() {
	}

	public static void init(Context context) {
		file = getResultStorageDir("cahcheres.json", context);
	}

	/**
	 * Keys are matched in any order and unknown keys are skipped, so extra fields do not break
	 * parsing. Only the title key is compared ignoring case. An IOException partway through is
	 * printed, and the partly filled item is returned.
	 */
	static public RSSItem readItem(JsonReader reader) {
		RSSItem item = new RSSItem();

		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equalsIgnoreCase(TITLE)) {
					item.title = reader.nextString();
				} else if (name.equals(DESC)) {
					item.description = reader.nextString();
				} else if (name.equals(LINK)) {
					item.link = reader.nextString();
				} else if (name.equals(DATE)) {
					item.date = reader.nextString();
				} else if (name.equals(IMAGE_ARR)) {
					LinkedHashSet<String> imgURLs = new LinkedHashSet<String>();
					reader.beginArray();
					while (reader.hasNext()) {
						// Only the first name in each image object is read, and its value is kept
						// when that name is img_src. The LinkedHashSet drops duplicate URLs and
						// keeps them in first-seen order.
						reader.beginObject();
						String innerTag = reader.nextName();
						if (innerTag.equalsIgnoreCase(IMG_SRC)) {
							String src = reader.nextString();
							imgURLs.add(src);
						} else {
							reader.skipValue();
						}
						reader.endObject();
					}
					reader.endArray();
					item.imgURL = imgURLs;

				} else if (name.equals(OTHER_ARTICLE_LINKS)) {
					reader.beginArray();
					ArrayList<Link> linkList = new ArrayList<Link>();
					while (reader.hasNext()) {
						Link link = readOtherNewsLink(reader);
						linkList.add(link);
					}
					reader.endArray();
					item.otherArticleLinks = linkList;
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * Returns an empty map when the file is missing or has zero length, or when parsing throws.
	 * Otherwise it returns the channel map built by readMessagesArray.
	 */
	public static HashMap readJsonStream(Context context) {
		init(context);
		HashMap result = new HashMap();
		if (file != null && file.exists() && file.length()> 0) {
			JsonReader reader = null;
			try {
				FileInputStream in = new FileInputStream(file);
				System.out.print("JSON DATA FILE PATH:" + file.getPath());
			
				reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
				result = readMessagesArray(reader);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	// Each cached entry holds the channel name, its timestamp and the item array keyed by the channel name
	static public ResultModel readMessage(JsonReader reader) throws IOException {
		String id = null;
		ArrayList messages = new ArrayList();
		String currentDatetime = null;

		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equalsIgnoreCase("newschannel")) {
				id = reader.nextString();
			}else if (name.equalsIgnoreCase("datetime")) {
				currentDatetime = reader.nextString();
			} else if (id != null && name.equals(id)) {
				reader.beginArray();
				while (reader.hasNext()) {
					RSSItem msg = readItem(reader);
					if (msg != null)
						messages.add(msg);
				}
				reader.endArray();

			}
		}
		reader.endObject();
		return new ResultModel(id, currentDatetime, messages);
	}

	static public HashMap readMessagesArray(JsonReader reader)
			throws IOException {
		HashMap<String, ResultModel> result = new HashMap<String, ResultModel>();

		reader.beginArray();
		while (reader.hasNext()) {
			ResultModel msg = readMessage(reader);
			// A later entry with the same channel name replaces an earlier one.
			result.put(msg.newschannel, msg);
		}
		reader.endArray();
		return result;
	}

	private static Link readOtherNewsLink(JsonReader reader) throws IOException {
		Link link = new Link();

		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equalsIgnoreCase(LINK_HREF)) {
				link.setHref(reader.nextString());
			} else if (name.equalsIgnoreCase(LINK_TXT)) {
				link.setText(reader.nextString());
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return link;
	}

	/**
	 * This is a read-modify-write. For example, a cache holding channels A and B, given new data
	 * for B, is rewritten with A unchanged and B replaced. Nothing is written if init could not
	 * produce an existing file.
	 */
	public static void writeCacheFile(ResultModel data, Context context) {
		init(context);
		if (file != null && file.exists()) {
			HashMap res = readJsonStream(context);
			if (res == null) {
				res = new HashMap();
			}
			res.put(data.newschannel, data);
			try {
				writeResultModelToCache(res);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Null or empty URLs are dropped. A null or empty set still writes an empty array, so the
	 * imageArr key always carries an array.
	 */
	static public void writeImageUrls(JsonWriter writer, LinkedHashSet listImgURL)
			throws IOException {
		writer.beginArray();
		if (listImgURL != null && listImgURL.size() > 0) {
			for (String url : (LinkedHashSet<String>)listImgURL) {

				if (url != null && url.length() > 0) {
					writer.beginObject();
					writer.name(IMG_SRC).value(url);
					writer.endObject();
				}
			}
		}
		writer.endArray();

	}

	/**
	 * Null strings are written as empty strings, so every item object carries all six keys in a
	 * fixed order.
	 */
	static public void writeMessage(JsonWriter writer, RSSItem message)
			throws IOException {
		writer.beginObject();
		writer.name(TITLE).value(
				(message.title == null) ? "" : message.title);
		writer.name(DESC).value(
				(message.description == null) ? "" : message.description);
		writer.name(LINK).value((message.link == null) ? "" : message.link);
		writer.name(DATE).value((message.date == null) ? "" : message.date);
		writer.name(IMAGE_ARR);
		 writeImageUrls(writer, message.imgURL);
		
		writer.name(OTHER_ARTICLE_LINKS);
		
		writeOtherArticleLink(writer, message.otherArticleLinks);

		writer.endObject();
	}

	

	static public void writeMessagesArray(JsonWriter writer,
			List<RSSItem> messages) throws IOException {

		writer.beginArray();
		if (messages != null && messages.size() > 0) {
			for (RSSItem message : messages) {
				writeMessage(writer, message);
			}
		}
		writer.endArray();
	}

	/**
	 * Null links are skipped, and a null text or href is written as an empty string.
	 */
	static public void writeOtherArticleLink(JsonWriter writer,
			ArrayList<Link> otherArticleLinks) throws IOException  {
		
		writer.beginArray();
		if (otherArticleLinks != null && otherArticleLinks.size() > 0) {
			for (Link otherLink : otherArticleLinks) {

				if (otherLink != null) {
					writer.beginObject();
					writer.name(LINK_TXT).value(otherLink.getText() == null ? "" :otherLink.getText() );
					writer.name(LINK_HREF).value(otherLink.getHref() == null ? "" : otherLink.getHref());
					writer.endObject();
				}
			}
		}
		writer.endArray();

	}

	/**
	 * Truncates the file and rewrites it from the map with two-space indentation, with entries in
	 * the HashMap's iteration order. The channel name is written both as the newschannel value and
	 * as the key of its item array, which readMessage depends on.
	 */
	private static void writeResultModelToCache(HashMap data)
			throws IOException {

		FileOutputStream out = new FileOutputStream(file);
		JsonWriter writer = new JsonWriter(new OutputStreamWriter(out, "UTF-8"));
		Set<Map.Entry<String, ResultModel>> set = data.entrySet();
		writer.setIndent("  ");
		writer.beginArray();
		for (Map.Entry<String, ResultModel> me : set) {

			writer.beginObject();
			writer.name("newschannel").value(me.getValue().newschannel);
			writer.name("datetime").value(me.getValue().modifiedDatetime);
			writer.name(me.getValue().newschannel);
			writeMessagesArray(writer, me.getValue().result);
			writer.endObject();

		}
		writer.endArray();
		writer.close();
	}

	/**
	 * The in-memory form of one cache entry. When readMessage builds it, result holds RSSItem
	 * objects.
	 */
	public static class ResultModel {
		public String newschannel;
		public String modifiedDatetime;
		public ArrayList result;
		public ResultModel(){}
		public ResultModel(String id, String last, ArrayList mes){
			newschannel = id;
			result = mes;
			modifiedDatetime = last;
		}
	}
}
