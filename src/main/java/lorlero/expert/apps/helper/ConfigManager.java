/*
 * Loads, queries and saves the home screen configuration. Text read through NewsHelper is parsed
 * by parseHomeConfig into a HomeConfig, with each category list built by prepareEntryList and
 * ordered by position. loadConfig and loadConfigSafe keep that one parsed HomeConfig in the shared
 * VersionManager.config field and set NewsHelper.ctx. The lookup methods walk a List<CategoryInfo>
 * to find entries, source maps, path categories and URLs by source name. saveConfig writes the
 * same key layout back with a Gson JsonWriter through persistCategory, so its output parses again,
 * and JSON and IO errors leave as unchecked exceptions through sneakyThrow.
 */
package lorlero.expert.apps.helper;

import android.content.Context;

import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lorlero.expert.apps.model.Banner;
import lorlero.expert.apps.model.CategoryInfo;
import lorlero.expert.apps.model.HomeConfig;
import lorlero.expert.apps.model.HomeListModel;
import lorlero.expert.apps.model.NewsEntry;
import lorlero.expert.apps.model.Paths;
import lorlero.expert.apps.model.VersionChange;

public class ConfigManager {

    /**
     * Returns null rather than throwing when reading or parsing fails. Every exception is caught
     * here and only printed, including the unchecked JSONException that parseHomeConfig rethrows.
     * Callers such as loadConfig must therefore expect a null result.
     */
    public static HomeConfig getConfigObjetFromFile(Context context, String fileName) {
        HomeConfig homeConfig = null;
        try {
            String configStr = NewsHelper.getResultString(fileName, context);
            /**
             * Parse result
             */
            homeConfig = parseHomeConfig(configStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeConfig;
    }

    /**
     * Groups the non-null entries of each non-null category under that category's type, and the
     * LinkedHashMap keeps category order. If two categories share a type, only the later list
     * remains, at the place where the type first appeared. Each category needs a non-null info
     * list, which prepareEntryList always sets, possibly empty. A null category list gives an
     * empty map.
     */
    public static Map getFeedNewEntrysMap(List<CategoryInfo> categoryList) {
        Map<String, List<NewsEntry>> mapFeedNews = new LinkedHashMap<>();
        if (categoryList != null) {
            for (CategoryInfo categoryInfo : categoryList) {
                if (categoryInfo != null) {
                    String type = categoryInfo.getType();
                    List<NewsEntry> nList = new ArrayList<>();
                    for (NewsEntry entry : categoryInfo.getInfo()) {
                        if (entry != null) {
                            nList.add(entry);
                        }
                    }
                    mapFeedNews.put(type, nList);
                }
            }
        }
        return mapFeedNews;
    }

    /**
     * Same walk as getFeedNewEntrysMap, but keeps only each entry's source string. A category
     * holding entries from sources A and B maps its type to [A, B] in entry order.
     */
    public static Map getFeedNewsMap(List<CategoryInfo> categoryList) {
        Map<String, List<String>> mapFeedNews = new LinkedHashMap<>();
        if (categoryList != null) {
            for (CategoryInfo categoryInfo : categoryList) {
                if (categoryInfo != null) {
                    String type = categoryInfo.getType();
                    List<String> nList = new ArrayList<>();
                    for (NewsEntry entry : categoryInfo.getInfo()) {
                        if (entry != null) {
                            nList.add(entry.getSource());
                        }
                    }
                    mapFeedNews.put(type, nList);
                }
            }
        }
        return mapFeedNews;
    }

    /**
     * Builds one HomeListModel per entry, in list order, pairing its source and English name with
     * an icon resource id from Constants.NEW_ICON_MAP. The list must be non-null and hold no null
     * entries.
     */
    public static List getListViewModel(List<NewsEntry> newsEntryList) {
        List<HomeListModel> list = new ArrayList<>();
        for (NewsEntry newsEntry : newsEntryList) {
            // Normalizes the name to an icon key by trimming, removing every space and
            // lowercasing, so " Aaj Tak " becomes "aajtak". A null name gives the empty key, which
            // matches no map key and so falls through to the default icon.
            String newsKey = newsEntry.getName_en() != null ? newsEntry.getName_en().trim().replaceAll(" ", "").toLowerCase() : "";
            Integer iconKey = Constants.NEW_ICON_MAP.get(newsKey);
            // Unknown names take the id stored under DEFAULT_NEW_ICON_KEY, so each model gets an
            // icon id as long as that key stays in the map.
            if (iconKey == null) {
                iconKey = Constants.NEW_ICON_MAP.get(Constants.DEFAULT_NEW_ICON_KEY);
            }
            list.add(new HomeListModel(newsEntry.getSource(), newsEntry.getName_en(), iconKey));
        }
        return list;
    }

    /**
     * Returns the first entry whose source equals newsName ignoring case, searching categories in
     * list order and entries in order within each; the labeled break stops both loops at that
     * match. Returns null when nothing matches. Entries and their sources must be non-null here,
     * since this walk does not skip null entries.
     */
    public static NewsEntry getNewsConfig(List<CategoryInfo> categoryList, String newsName) {
        NewsEntry newsEntry = null;
        label:
        for (CategoryInfo info : categoryList) {
            for (NewsEntry entry : info.getInfo()) {
                if (entry.getSource().equalsIgnoreCase(newsName)) {
                    newsEntry = entry;
                    break label;
                }
            }
        }
        return newsEntry;
    }

    /**
     * Keys each non-null entry by its exact, case-sensitive source. When two entries share a
     * source, the later entry replaces the earlier one but keeps the first one's place in
     * iteration order. The category and its info list must be non-null.
     */
    public static Map getNewsSourceMap(CategoryInfo categoryInfo) {
        Map<String, NewsEntry> mapFeedNews = new LinkedHashMap<>();
        for (NewsEntry entry : categoryInfo.getInfo()) {
            if (entry != null) {
                mapFeedNews.put(entry.getSource(), entry);
            }
        }
        return mapFeedNews;
    }

    /**
     * Collects the path categories of every entry whose source matches newsName ignoring case,
     * across all categories rather than stopping at the first match. A source listed in two
     * categories therefore contributes the paths of both, and a category may repeat. Entries
     * without paths add nothing, and no match gives an empty list.
     */
    public static ArrayList getNewsTypes(List<CategoryInfo> categoryList, String newsName) {
        //Filter
        ArrayList<String> typeList = new ArrayList<>();
        for (CategoryInfo info : categoryList) {
            for (NewsEntry entry : info.getInfo()) {
                if (entry != null && entry.getSource().equalsIgnoreCase(newsName)) {
                    if (entry.getPaths() != null) {
                        for (Paths paths : entry.getPaths()) {
                            if (paths != null) {
                                typeList.add(paths.getCategory());
                            }
                        }
                    }
                }
            }
        }
        return typeList;
    }

    /**
     * Lists category types in category order. A null list gives an empty list, while a null
     * element inside it throws.
     */
    public static List getNewsTypes(List<CategoryInfo> categoryList) {
        List<String> typeList = new ArrayList<>();
        if (categoryList != null) {
            for (CategoryInfo info : categoryList) {
                typeList.add(info.getType());
            }
        }
        return typeList;
    }

    /**
     * Returns the URL of the first path whose category equals type ignoring case, among entries
     * whose source matches newsName and that have paths, in category and entry order. The labeled
     * break leaves all three loops at once. Returns null when no path matches, including when type
     * is null.
     */
    public static String getNewsUrl(List<CategoryInfo> categoryList, String newsName,
                                    String type) {
        String url = null;
        label:
        //Filter
        for (CategoryInfo info : categoryList) {
            for (NewsEntry entry : info.getInfo()) {
                if (entry.getSource().equalsIgnoreCase(newsName) && entry.getPaths() != null) {
                    for (Paths paths : entry.getPaths()) {
                        if (paths != null && paths.getCategory() != null &&
                                paths.getCategory().equalsIgnoreCase(type)) {
                            url = paths.getUrl();
                            break label;
                        }
                    }
                }
            }
        }
        return url;
    }

    /**
     * A result is stale only when its modifiedDatetime parses and lies more than NEWS_CACHE_PERIOD
     * before now. With the 600000 ms period, a time 11 minutes ago gives 660000 ms and is stale,
     * while one 5 minutes ago or in the future is not. A null model, a null time or unparsable
     * text counts as fresh.
     */
    public static boolean isNewsStale(CacheSearchResponse.ResultModel resultModel) {
        boolean isStale = false;
        if (resultModel != null && resultModel.modifiedDatetime != null) {
            try {
                Date today = new Date();
                // The text is read as local time in the device's default time zone, so the
                // difference assumes the stored timestamp uses that zone.
                Date modifiedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
                        parse(resultModel.modifiedDatetime);
                long diff = today.getTime() - modifiedDate.getTime();
                if (diff > Constants.NEWS_CACHE_PERIOD) {
                    isStale = true;
                    System.out.println("news is stale read from the source");
                }
            } catch (Exception e) {
                isStale = false;
            }
        }
        return isStale;
    }

    /**
     * Parses the named configuration into the shared VersionManager.config only while that field
     * is null, so later calls keep the first loaded config. If loading fails, the field stays null
     * and the next call tries again. NewsHelper.ctx is updated on every call, even when a config
     * is already loaded.
     */
    public static void loadConfig(Context context, String configFile) {
        NewsHelper.ctx = context;
        if (VersionManager.config == null) {
            VersionManager.config = ConfigManager.getConfigObjetFromFile(context, configFile);
        }
    }

    /**
     * Loads the HOME_CONF configuration when none is loaded yet. loadConfig repeats the null
     * check, so this guard only skips the call.
     */
    public static void loadConfigSafe(Context context) {
        NewsHelper.ctx = context;
        if (VersionManager.config == null) {
            ConfigManager.loadConfig(context, Constants.HOME_CONF);
        }
    }

    /**
     * A missing "content", "ads", "feednews" or "webnews" key throws JSONException, as does an
     * "ads" object without "imgURL" or "redirect"; the exception leaves unchecked through
     * sneakyThrow. Only "gkcenter" and "version_code" may be absent, and a missing "version_code"
     * gives 0. Empty arrays leave the matching HomeConfig list unset rather than set to an empty
     * list.
     */
    public static HomeConfig parseHomeConfig(String jsonData) {
        try {
            HomeConfig homeConfig = new HomeConfig();
            JSONObject jobj = new JSONObject(jsonData);
            JSONObject jDataObj;
            homeConfig.setVersion_code(jobj.optInt("version_code"));
            JSONArray contentArray = jobj.getJSONArray("content");
            if (contentArray != null && contentArray.length() > 0) {
                List<VersionChange> list = new ArrayList<>();
                for (int i = 0; i < contentArray.length(); i++) {
                    VersionChange versionChange = new VersionChange();
                    jDataObj = contentArray.getJSONObject(i);
                    versionChange.setDesc(jDataObj.getString("desc"));
                    list.add(versionChange);
                }
                homeConfig.setContent(list);
            }
            jDataObj = jobj.getJSONObject("ads");
            if (jDataObj != null) {
                homeConfig.setBanner(new Banner(jDataObj.getString("imgURL"),
                        jDataObj.getString("redirect")));
            }

            // The feed, web and gkcenter arrays share one layout, so each one goes through
            // prepareEntryList, which returns its categories already sorted by position.
            JSONArray feedArray = jobj.getJSONArray("feednews");
            if (feedArray != null && feedArray.length() > 0) {
                List<CategoryInfo> resultList = prepareEntryList(feedArray);
                homeConfig.setFeedNews(resultList);
            }
            JSONArray webArray = jobj.getJSONArray("webnews");
            if (webArray != null && webArray.length() > 0) {
                List<CategoryInfo> resultList = prepareEntryList(webArray);
                homeConfig.setWebNews(resultList);
            }
            //GK Centre
            if (jobj.has("gkcenter")) {
                JSONArray gkArray = jobj.getJSONArray("gkcenter");
                if (gkArray != null && gkArray.length() > 0) {
                    List<CategoryInfo> resultList = prepareEntryList(gkArray);
                    homeConfig.setGkFeeds(resultList);
                }
            }
            return homeConfig;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes each non-null category as an object into a JSON array that the caller has already
     * opened and will close. saveConfig writes beginArray and endArray around each call, so a null
     * or empty list yields an empty array. An empty info list and an empty paths list are left out
     * entirely, and the keys match those prepareEntryList reads.
     */
    public static void persistCategory(List<CategoryInfo> categoryList, JsonWriter writer) throws IOException {
        if (categoryList != null && categoryList.size() > 0) {
            for (CategoryInfo categoryInfo : categoryList) {
                if (categoryInfo != null) {
                    writer.beginObject();
                    //CategoryInfo
                    writer.name("type").value(categoryInfo.getType());
                    writer.name("position").value(categoryInfo.getPosition());
                    if (categoryInfo.getInfo() != null && categoryInfo.getInfo().size() > 0) {
                        writer.name("info");
                        writer.beginArray();
                        for (NewsEntry entry : categoryInfo.getInfo()) {
                            if (entry != null) {
                                writer.beginObject();
                                writer.name("source").value(entry.getSource());
                                writer.name("name_en").value(entry.getName_en());
                                writer.name("position").value(entry.getPosition());
                                writer.name("isNewsPartner").value(entry.isNewsPartner());
                                writer.name("displayNoOfLines").value(entry.getDisplayNoOfLines());
                                writer.name("showOtherNewsLinks").value(entry.isShowOtherNewsLinks());
                                writer.name("passAnaliticsOnRedirection").
                                        value(entry.getPassAnaliticsOnRedirection());
                                if (entry.getPaths() != null && entry.getPaths().size() > 0) {
                                    writer.name("paths");
                                    writer.beginArray();
                                    for (Paths paths : entry.getPaths()) {
                                        if (paths != null) {
                                            writer.beginObject();
                                            writer.name("category").value(paths.getCategory());
                                            writer.name("url").value(paths.getUrl());
                                            writer.endObject();
                                        }
                                    }
                                    writer.endArray();
                                }
                                writer.endObject();
                            }
                        }
                        //Info Array
                        writer.endArray();
                    }
                    writer.endObject();
                }
            }
        }
    }

    /**
     * Each category needs "type" and "position". Each entry needs "source" and "position"; one
     * without "paths", as persistCategory writes an entry with none, gets no paths. The other entry
     * fields keep the NewsEntry defaults when absent or null. A category without "info" gets an
     * empty list.
     */
    public static List<CategoryInfo> prepareEntryList(JSONArray jArray) throws JSONException {
        List<CategoryInfo> resultList = new ArrayList<>();
        JSONObject jobj;
        // Every element must be a JSON object, since getJSONObject throws for any other value and
        // fails the whole parse.
        for (int i = 0; i < jArray.length(); i++) {
            jobj = jArray.getJSONObject(i);
            CategoryInfo categoryInfo = new CategoryInfo();
            if (jobj != null) {
                categoryInfo.setType(jobj.getString("type"));
                categoryInfo.setPosition(jobj.getInt("position"));

                List<NewsEntry> list = new ArrayList<>();
                if (jobj.has("info")) {
                    JSONArray infoArr = jobj.getJSONArray("info");
                    if (infoArr != null) {
                        JSONObject jInfoObj;
                        for (int j = 0; j < infoArr.length(); j++) {
                            jInfoObj = infoArr.getJSONObject(j);
                            NewsEntry entry = new NewsEntry();
                            if (jInfoObj != null) {
                                entry.setSource(jInfoObj.getString("source"));
                                if (!jInfoObj.isNull("name_en")) {
                                    entry.setName_en(jInfoObj.getString("name_en"));
                                }
                                entry.setPosition(jInfoObj.getInt("position"));
                                if (jInfoObj.has("isNewsPartner")) {
                                    entry.setNewsPartner(jInfoObj.getBoolean("isNewsPartner"));
                                }
                                if (jInfoObj.has("displayNoOfLines")) {
                                    entry.setDisplayNoOfLines(jInfoObj.getInt("displayNoOfLines"));
                                }
                                if (jInfoObj.has("showOtherNewsLinks")) {
                                    entry.setShowOtherNewsLinks(jInfoObj.getBoolean("showOtherNewsLinks"));
                                }
                                if (!jInfoObj.isNull("passAnaliticsOnRedirection")) {
                                    entry.setPassAnaliticsOnRedirection(jInfoObj.getString(
                                            "passAnaliticsOnRedirection"));
                                }
                                // optJSONArray gives null for a missing key and for a value that
                                // is not an array, so neither case throws. An empty array also
                                // leaves the paths unset.
                                JSONArray pathArray = jInfoObj.optJSONArray("paths");
                                if (pathArray != null && pathArray.length() > 0) {
                                    List<Paths> pathList = new ArrayList<>();
                                    // Every path object needs both "category" and "url", or the
                                    // whole parse fails with JSONException.
                                    for (int k = 0; k < pathArray.length(); k++) {
                                        JSONObject pathObj = pathArray.getJSONObject(k);
                                        Paths paths = new Paths();
                                        paths.setCategory(pathObj.getString("category"));
                                        paths.setUrl(pathObj.getString("url"));
                                        pathList.add(paths);
                                    }
                                    entry.setPaths(pathList);
                                }
                                list.add(entry);
                            }
                        }
                    }
                }
                // Collections.sort is stable, so entries or categories with equal positions keep
                // their JSON order. Positions 2, 1, 2 come out as 1, then the two 2s in their
                // original order.
                sortNewsEntry(list);
                categoryInfo.setInfo(list);
                resultList.add(categoryInfo);
            }
        }
        sortNewsCategory(resultList);
        return resultList;
    }

    /**
     * Writes the whole config as indented UTF-8 JSON, in the layout parseHomeConfig reads,
     * replacing any earlier file content. "content" and "ads" are always written, even when empty,
     * and the three category lists are always written as arrays. IOException leaves unchecked
     * through sneakyThrow. The config must be non-null.
     */
    public static void saveConfig(HomeConfig config, File storeFile) {
        try {
            FileOutputStream fOut = new FileOutputStream(storeFile);
            JsonWriter writer = new JsonWriter(new OutputStreamWriter(fOut, "UTF-8"));
            writer.setIndent("  ");
            writer.beginObject();
            writer.name("version_code").value(config.getVersion_code());
            //Content
            writer.name("content");
            writer.beginArray();
            if (config.getContent() != null && config.getContent().size() > 0) {
                for (VersionChange content : config.getContent()) {
                    if (content != null) {
                        writer.beginObject();
                        writer.name("desc").value(content.getDesc());
                        writer.endObject();
                    }
                }
            }
            writer.endArray();
            //Banner
            writer.name("ads");
            writer.beginObject();
            Banner banner = config.getBanner();
            // Without a banner, "ads" is written as an empty object.
            if (banner != null) {
                writer.name("imgURL").value(banner.getImgURL());
                writer.name("redirect").value(banner.getRedirect());
            }
            writer.endObject();

            writer.name("feednews");
            writer.beginArray();
            persistCategory(config.getFeedNews(), writer);
            writer.endArray();
            //web news
            writer.name("webnews");
            writer.beginArray();
            persistCategory(config.getWebNews(), writer);
            writer.endArray();
            //gkfeed news
            writer.name("gkcenter");
            writer.beginArray();
            persistCategory(config.getGkFeeds(), writer);
            writer.endArray();

            writer.endObject();
            writer.close();

        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Saves to the file that NewsHelper.getResultStorageDir returns for HOME_CONF, the same name
     * loadConfigSafe passes when reading.
     */
    public static void saveConfigs(Context context, HomeConfig config) {
        File file = NewsHelper.getResultStorageDir(Constants.HOME_CONF, context);
        saveConfig(config, file);
    }

    /**
     * Sorts in place by ascending position. The comparator uses < and == instead of subtracting
     * positions, so no difference can overflow for values far apart. An empty list skips the sort,
     * while a null list throws.
     */
    public static void sortNewsCategory(List<CategoryInfo> categories) {
        if (categories.size() > 0) {
            Collections.sort(categories, new Comparator<CategoryInfo>() {
                @Override
                public int compare(CategoryInfo lhs, CategoryInfo rhs) {
                    return lhs.getPosition() < rhs.getPosition() ? -1 : (lhs.getPosition() == rhs.getPosition() ? 0 : 1);
                }
            });
        }
    }

    /**
     * Same ordering rule as sortNewsCategory, applied to the entries within one category.
     */
    public static void sortNewsEntry(List<NewsEntry> newsEntrys) {
        if (newsEntrys.size() > 0) {
            Collections.sort(newsEntrys, new Comparator<NewsEntry>() {
                @Override
                public int compare(NewsEntry lhs, NewsEntry rhs) {
                    return lhs.getPosition() < rhs.getPosition() ? -1 : (lhs.getPosition() == rhs.getPosition() ? 0 : 1);
                }
            });
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time. With T inferred as
        // RuntimeException at the call sites, the compiler accepts the checked exception. The
        // RuntimeException return type lets callers write throw sneakyThrow(e), so the compiler
        // sees that branch end.
        throw (T) thrown;
    }
}
