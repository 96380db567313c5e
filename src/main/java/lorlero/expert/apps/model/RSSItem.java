package lorlero.expert.apps.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * One news item of an RSS feed. Serializable, since the full news screen receives the list in a
 * Bundle.
 */
public class RSSItem implements Serializable {
    public static final int BIG_IMAGE_VIEW = 0;
    public static final int SMALL_IMAGE_VIEW = 1;

    public String title;
    public String description;
    public String link;
    public String date;
    public LinkedHashSet<String> imgURL;
    public ArrayList<Link> otherArticleLinks;

    public RSSItem() {

    }

    /**
     * A row that shows only a message, such as "no result".
     */
    public RSSItem(String title) {
        this.title = title;
    }
}
