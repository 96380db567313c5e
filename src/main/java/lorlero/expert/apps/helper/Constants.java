/*
 * Holds shared values for the app: storage names, timing periods in milliseconds, settings labels
 * and two lookup maps. A static initializer fills both maps when the class is first used.
 * NEW_ICON_MAP turns a normalized news source name into a drawable resource id, read by
 * ConfigManager.getListViewModel with DEFAULT_NEW_ICON_KEY as fallback, while HOMEICONMAP turns
 * home menu labels into the numbers 1 to 8. NEWS_CACHE_PERIOD decides when
 * ConfigManager.isNewsStale treats a cached result as stale.
 */
package lorlero.expert.apps.helper;

import java.util.HashMap;
import java.util.Map;

import expert.apps.hindi.news.R;

public class Constants {

    public final static String GK_ARTICLE_FILE = "gkarticle";
    public final static String GK_RECENT_ARTICLE_FILE = "gkrecentarticle";
    public final static String SUBSCRIBE_CONF = "subsconfig";
    /**
     * Name that ConfigManager.loadConfigSafe passes when loading the home configuration and that
     * saveConfigs passes when storing it.
     */
    public final static String HOME_CONF = "homeconfig";
    public final static String GKFEED = "GKFEED";

    public static final String DEV_ID = "YOUR_DEV_ID";
    public static final String APP_ID = "YOUR_APP_ID";

    public static final String ADMOB_AD_UNIT = "YOUR_ADMOB_AD_UNIT_ID";

    public static final String SHARE_MSG = "Please have a look at best 'Hindi News' app - https://play.google.com/store/apps/details?id=com.example.news";

    public static final String HINDI = "Hindi";

    /**
     * Must remain a key in NEW_ICON_MAP, because getListViewModel uses it for every source name
     * without its own icon. Without it, those entries would get a null icon id.
     */
    public static final String DEFAULT_NEW_ICON_KEY = "defaultnews";

    /**
     * Raw map from home menu label text to a number from 1 to 8, filled by loadHomeIcon. Lookups
     * must use the exact label, including case and spaces.
     */
    public static final Map HOMEICONMAP = new HashMap();
    /**
     * Keys are lowercase with all spaces removed, the same form getListViewModel gives a source's
     * English name. A key with a capital letter or a space would never match.
     */
    public static final Map<String, Integer> NEW_ICON_MAP = new HashMap<String, Integer>();

    public static final String FIREBASE_CONFIG_JSON = "https://config.example/Configuration/HINDI_NEWS_CONFIG_3.0.0.json";
    public static final String GITHUB_VERSION_JSON = "https://raw.githubusercontent.com/example-user/Versions/master/HINDI_NEWS_CONFIG_3.0.0.json";

    //Search News constant
    public static final String START_INDEX = "start-index";
    public static final String MAX_RESULTS = "max-results";

    //Social Media Link
    public static final String FB_URL = "https://www.facebook.com/example.devapps";
    public static final String GOOGLEPLUS_URL = "https://plus.google.com/000000000000000000000/posts";
    public static final String TWITTER_URL = "https://twitter.com/exampledevapps";

    //10 mins in millis
    public static final int NEWS_CACHE_PERIOD = 10 * 60 * 1000;
    //1 day in millis
    public static final int SERVER_REQ_PERIOD = 24 * 60 * 60 * 1000;

    public static final int MAX_ARTICLE_TO_HOLD = 40;

    /**
     * Settings screen entries, each carrying its display label in value.
     */
    public enum SettingsLBL {
        RNF("Rearrange/Delete Feeds"), RNW("Rearrange/Delete Websites");
        public String value;

        SettingsLBL(String value) {
            this.value = value;
        }
    }

    static {
        // Runs once when the class is initialized, so both maps are filled before any other class
        // reads them through Constants. The map references are final, but their contents are
        // filled here at run time.
        loadHomeIcon();
        loadNewsIcon();
    }

    /**
     * Numbers follow the order of the calls below; the HashMap itself keeps no iteration order.
     */
    private static void loadHomeIcon() {
        HOMEICONMAP.put("News Feeds", 1);
        HOMEICONMAP.put("News Sites", 2);
        HOMEICONMAP.put("Rate Us", 3);
        HOMEICONMAP.put("About Us", 4);
        HOMEICONMAP.put("Settings", 5);
        HOMEICONMAP.put("Share", 6);
        HOMEICONMAP.put("Knowledge Center", 7);
        HOMEICONMAP.put("Subscribe Change", 8);
    }

    private static void loadNewsIcon() {
        // getListViewModel reads this default entry for every source whose normalized name has no
        // key of its own.
        NEW_ICON_MAP.put("defaultnews", R.drawable.defaultnews);

        // Keys are normalized names, and a resource name may differ from its key. Android resource
        // names must start with a letter, so the key "24hindinews" maps to hindinews24.
        NEW_ICON_MAP.put("24hindinews", R.drawable.hindinews24);
        NEW_ICON_MAP.put("aajtak", R.drawable.aajtak);
        NEW_ICON_MAP.put("amarujala", R.drawable.amarujala);
        NEW_ICON_MAP.put("bbcnews", R.drawable.bbcnews);
        NEW_ICON_MAP.put("cnmsports", R.drawable.cnmsports);
        NEW_ICON_MAP.put("cricketnmore", R.drawable.cricketnmore);
        NEW_ICON_MAP.put("deshbandhu", R.drawable.deshbandhu);
        NEW_ICON_MAP.put("dailyhuntnews", R.drawable.dailyhuntnews);
        NEW_ICON_MAP.put("dilersamachar", R.drawable.dilersamachar);
        NEW_ICON_MAP.put("deutschewelle", R.drawable.deutschewelle);
        NEW_ICON_MAP.put("epatrakar", R.drawable.epatrakar);
        NEW_ICON_MAP.put("frankfunnews", R.drawable.frankfunnews);
        NEW_ICON_MAP.put("googlenews", R.drawable.googlenews);
        NEW_ICON_MAP.put("haribhoomi", R.drawable.haribhumi);
        NEW_ICON_MAP.put("inhnews", R.drawable.inhnews);
        NEW_ICON_MAP.put("jagran", R.drawable.jagran);
        NEW_ICON_MAP.put("khabarnonstop", R.drawable.khabarnonstop);
        NEW_ICON_MAP.put("livehindustan", R.drawable.livehindustan);
        NEW_ICON_MAP.put("mahanagartimes", R.drawable.mahanagartime);
        NEW_ICON_MAP.put("newstrack", R.drawable.newstrack);
        NEW_ICON_MAP.put("ndtvkhabar", R.drawable.ndtvkhabar);
        NEW_ICON_MAP.put("news18", R.drawable.news18);
        NEW_ICON_MAP.put("newsremind", R.drawable.newsremind);
        NEW_ICON_MAP.put("naidunia", R.drawable.naidunia);
        NEW_ICON_MAP.put("navbharattimes", R.drawable.navbharattimes);
        NEW_ICON_MAP.put("oneindia", R.drawable.oneindia);
        NEW_ICON_MAP.put("pressnote", R.drawable.pressnote);
        NEW_ICON_MAP.put("punjabkesaridotcom", R.drawable.punjabkesaridotcom);
        NEW_ICON_MAP.put("punjabkesari", R.drawable.punjabkesari);
        NEW_ICON_MAP.put("prabhatkhabar", R.drawable.prabhatkhabar);
        NEW_ICON_MAP.put("rajasthanpatrika", R.drawable.rajasthanpatrika);
        NEW_ICON_MAP.put("rashtriyakhabar", R.drawable.rashtriyakhabar);
        NEW_ICON_MAP.put("rochaknews", R.drawable.rochaknews);
        NEW_ICON_MAP.put("sanjeevnitoday", R.drawable.sanjeevanitoday);
        NEW_ICON_MAP.put("samaylive", R.drawable.samaylive);
        NEW_ICON_MAP.put("sportskeeda", R.drawable.sportskeeda);
        NEW_ICON_MAP.put("todaysamachar", R.drawable.todaysamachar);
        NEW_ICON_MAP.put("teznews", R.drawable.teznews);
        NEW_ICON_MAP.put("virarjun", R.drawable.virarjun);
        NEW_ICON_MAP.put("znews", R.drawable.znews);

        NEW_ICON_MAP.put("divyahimachal", R.drawable.divyahimachal);
        NEW_ICON_MAP.put("uttamhindu", R.drawable.uttamhindu);
        NEW_ICON_MAP.put("jansatta", R.drawable.jansatta);
        NEW_ICON_MAP.put("dainiknavajyoti", R.drawable.dainiknavjyoti);
        NEW_ICON_MAP.put("navabharat", R.drawable.navabharat);
        NEW_ICON_MAP.put("loktej", R.drawable.loktej);
        NEW_ICON_MAP.put("deshdoot", R.drawable.deshdoot);
        NEW_ICON_MAP.put("sanmarg", R.drawable.sanmarg);
        NEW_ICON_MAP.put("abpnews", R.drawable.abpnews);
        NEW_ICON_MAP.put("ddnews", R.drawable.ddnews);
    }
}
