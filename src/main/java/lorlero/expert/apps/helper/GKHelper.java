package lorlero.expert.apps.helper;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lorlero.expert.apps.model.Entry;
import lorlero.expert.apps.model.Feed;
import lorlero.expert.apps.model.GKFeed;

/**
 * Keeps saved feeds as one Gson JSON file per name in the app files directory. Each save reads the
 * whole file, edits the entry list and rewrites the file.
 */
public class GKHelper {
	
	/**
	 * The list is copied into a new Feed inside a new GKFeed, but the Entry objects themselves are
	 * shared with the caller.
	 */
	private static GKFeed AddCreateEntry(List<Entry> entryArr){
		GKFeed gkFeedObj = new GKFeed();
		Feed feedObj = new Feed();
		List<Entry> entries = new ArrayList<Entry>();
		entries.addAll(entryArr);
		feedObj.setEntry(entries);
		gkFeedObj.setFeed(feedObj);
		return gkFeedObj;
	}
	
	
	/**
	 * Removes the saved entry whose title matches, ignoring case, then rewrites the file. A null
	 * entry, or a file holding no saved feed, writes nothing and returns true.
	 */
	public static boolean deleteSavedArticle(Entry toDeleteEntry, Context ctx, String filePath) {
		boolean success = true;
		if(toDeleteEntry!=null){
			String result = NewsHelper.getResultString(filePath, ctx);
			GKFeed gkFeedObj = getFeedObjFromString(result);
			if (gkFeedObj == null)
				return success;
			List<Entry> entry = gkFeedObj.getFeed().getEntry();
			Iterator<Entry> it = entry.iterator();
			while (it.hasNext()) {
		    	Entry et = it.next();
				// Only the first match is removed; later entries with the same title stay.
				if (toDeleteEntry.getTitle().get$t().equalsIgnoreCase(et.getTitle().get$t())) {
					it.remove();
					break;
				}
		    }
			success = writeEntryToFile(ctx, gkFeedObj, filePath);
		} 
		return success;
	}

	
	/**
	 * Returns null for null input or input of 10 chars or fewer, which covers the empty string
	 * that getResultString gives for a missing file.
	 */
	public static GKFeed getFeedObjFromString(String result){
		Gson gson = new Gson();
	    GKFeed feedObj = null;
	    if(result!=null && result.length()>10){
	    	feedObj = gson.fromJson(result, GKFeed.class);
	    }
		return feedObj;
	}

	public static GKFeed getSavedGKArticle(Context ctx, String filePath) {
		String resultStr = NewsHelper.getResultString(filePath, ctx);
		GKFeed gkFeedObj = null;
		if(resultStr!=null && resultStr.length()>10){
			gkFeedObj = getFeedObjFromString(resultStr);
		}
		return gkFeedObj;
	} 

	/**
	 * Returns false only when an entry with the same title (ignoring case) and the same updated
	 * value is already saved. Otherwise it returns whether the write succeeded.
	 */
	public static boolean saveGKArticle(Context ctx, Entry expertEntry, String filePath) {
		boolean isArticleSaved = true;
		if(expertEntry!=null){
			String result = NewsHelper.getResultString(filePath, ctx);
			GKFeed gkFeedObj = getFeedObjFromString(result);
			if (gkFeedObj != null && gkFeedObj.getFeed()!=null 
					&& gkFeedObj.getFeed().getEntry()!=null && gkFeedObj.getFeed().getEntry().size()>0) {
				List<Entry> entries = gkFeedObj.getFeed().getEntry();
				for (Entry urEntry : entries) {
					String urTitle = urEntry.getTitle().get$t();
					if (expertEntry.getTitle().get$t().equalsIgnoreCase(urTitle)) {
						String ogUpdated = urEntry.getUpdated().get$t();
						String newUpdated = expertEntry.getUpdated().get$t();
						// already saved with the same update time
						if (newUpdated.equalsIgnoreCase(ogUpdated)) {
							return false;
						}
						// A saved match with a different update time takes the new content, image
						// and time in place, and is not added again.
						urEntry.setContent(expertEntry.getContent());
						urEntry.setImgURL(expertEntry.getImgURL());
						urEntry.setUpdated(expertEntry.getUpdated());
						return writeEntryToFile(ctx, gkFeedObj, filePath);
					}
				} 
				// Newest first: the given entry leads, followed by everything saved before.
				List<Entry> newEntries = new ArrayList<Entry>();
				newEntries.add(expertEntry);
				newEntries.addAll(entries);
				gkFeedObj.getFeed().setEntry(newEntries);
				int maxArticleSave = 0;
				// The "gkarticle" file keeps up to 25 entries; every other file keeps 8.
				if(filePath.equalsIgnoreCase(Constants.GK_ARTICLE_FILE)){
					maxArticleSave = MAX_ARTICLE_SAVE;
				}else{
					maxArticleSave = MAX_RECENT_VIEW_ARTICLE;
				}
				// Removes the last and oldest entries down to the cap. For example, 25 saved plus 1
				// new is 26, trimmed back to 25.
				while (newEntries.size() > maxArticleSave) {
					newEntries.remove(newEntries.size() - 1);
				}
			} else {
				// With no usable saved feed, a new feed starts holding only this entry.
				List<Entry> newList = new ArrayList<Entry>();
				newList.add(expertEntry);
				gkFeedObj = AddCreateEntry(newList);
			}
			isArticleSaved = writeEntryToFile(ctx, gkFeedObj, filePath);
		}
		return  isArticleSaved;
	} 
	
	/**
	 * Runs saveGKArticles on a new thread and drops its boolean result.
	 */
	public static void saveGKArticleAsynch(final Context ctx, final List<Entry> entries, final String filePath) {
        new Thread(new Runnable () 
        {
            
			public void run() {
				saveGKArticles(ctx, entries, filePath);
            }
        }).start();
        
    }

	/**
	 * Merges the given entries one at a time. An entry whose title matches a saved one is not added
	 * again: the saved one takes its content, image and time in place when its updated value
	 * differs. Otherwise it goes to the front.
	 */
	public static boolean saveGKArticles(Context ctx, List<Entry> entries, String filePath) {
		boolean isArticleSaved = true;
		if(entries!=null && entries.size()>0){
			String result = NewsHelper.getResultString(filePath, ctx);
			GKFeed gkFeedObj = getFeedObjFromString(result);
			boolean isArticleNew = false;
			if (gkFeedObj != null && gkFeedObj.getFeed()!=null 
					&& gkFeedObj.getFeed().getEntry()!=null && gkFeedObj.getFeed().getEntry().size()>0) {
				List<Entry> savedEntries = gkFeedObj.getFeed().getEntry();
				for (Entry expertEntry : entries) {
					for (Entry urEntry : savedEntries) {
						String urTitle = urEntry.getTitle().get$t();
						if (expertEntry.getTitle().get$t().equalsIgnoreCase(urTitle)) {
							String ogUpdated = urEntry.getUpdated().get$t();
							String newUpdated = expertEntry.getUpdated().get$t();
							if (!newUpdated.equalsIgnoreCase(ogUpdated)) {
								urEntry.setContent(expertEntry.getContent());
								urEntry.setImgURL(expertEntry.getImgURL());
								urEntry.setUpdated(expertEntry.getUpdated());
							}
							// Here isArticleNew marks an entry already saved, and it makes the step
							// below skip this entry.
							isArticleNew = true;
							break;
						}
					} 
					if (!isArticleNew) {
						List<Entry> newEntries = new ArrayList<Entry>();
						newEntries.add(expertEntry);
						newEntries.addAll(savedEntries);
						gkFeedObj.getFeed().setEntry(newEntries);
						savedEntries = newEntries;
						int maxArticleSave = 0;
						if(filePath.equalsIgnoreCase(Constants.GK_ARTICLE_FILE)){
							maxArticleSave = MAX_ARTICLE_SAVE;
						}else{
							maxArticleSave = MAX_RECENT_VIEW_ARTICLE;
						}
						// Trimming after every insert keeps the list at the cap by dropping the
						// last entries.
						while (savedEntries.size() > maxArticleSave) { 
							savedEntries.remove(savedEntries.size() - 1);
						}
					} 
					// Reset so the next given entry starts unmarked.
					isArticleNew = false;
				}
			} else {
				// With no usable saved feed, all given entries are written as given, with no cap
				// applied.
				gkFeedObj = AddCreateEntry(entries);
			}
			isArticleSaved = 	writeEntryToFile(ctx, gkFeedObj,filePath);
		}
		return  isArticleSaved;
	}
	
	/**
	 * Overwrites the file with the whole feed as JSON and returns false on IOException.
	 * getResultStorageDir creates the file first if it is missing.
	 */
	private static boolean writeEntryToFile(Context ctx,GKFeed gkFeedObj, String filePath) {
		boolean isSuccess = true;
		FileWriter fileWriter;
		File file = NewsHelper.getResultStorageDir(filePath, ctx);
		Gson gson = new Gson();
		try {
			fileWriter = new FileWriter(file);
			try {
				fileWriter.write(gson.toJson(gkFeedObj));
			} finally {
				fileWriter.close();
			}
		} catch (IOException e) {
			isSuccess = false;
			e.printStackTrace(); 
		}
		return isSuccess;
	}
	
	
	public static final int MAX_ARTICLE_SAVE = 25;  
	public static final int MAX_RECENT_VIEW_ARTICLE = 8; 
}
