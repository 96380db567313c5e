package lorlero.expert.apps.model;

import java.io.Serializable;

/**
 * A link of an article or of a feed page. Gson fills href and rel from the GK feed's "link" array;
 * the RSS parser fills href and text from the links inside an item's HTML.
 */
public class Link implements Serializable {
    private String href;
    private String text;
    private String rel;

    public Link() {

    }

    public Link(String href, String text) {
        this.href = href;
        this.text = text;
    }

    public String getHref() {
        return href;
    }

    public String getRel() {
        return rel;
    }

    public String getText() {
        return text;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setText(String text) {
        this.text = text;
    }
}
