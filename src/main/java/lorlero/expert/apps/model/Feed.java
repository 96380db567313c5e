/*
 * Holds a feed's list of Entry items and an array of Link objects, with only the default
 * constructor and plain accessors.
 */
package lorlero.expert.apps.model;

import java.util.List;

public class Feed {
    private List<Entry> entry;
    private Link[] link;

    public List<Entry> getEntry() {
        return entry;
    }

    public Link[] getLink() {
        return link;
    }

    public void setEntry(List entry) {
        this.entry = entry;
    }

    public void setLink(Link[] link) {
        this.link = link;
    }

}
