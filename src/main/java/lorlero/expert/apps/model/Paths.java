package lorlero.expert.apps.model;

/**
 * One news type of a source: its category name and the URL of its feed.
 */
public class Paths {
    String category;
    String url;

    public String getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
