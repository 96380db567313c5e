/*
 * Holds the settings for one news entry, as used in the list in CategoryInfo: strings, a list of
 * Paths, two booleans and two integers, each read and written through plain accessors. Because
 * there is only the default constructor, any field that is never set stays null, false or zero.
 */
package lorlero.expert.apps.model;

import java.util.List;

public class NewsEntry {
    String source;
    List<Paths> paths;
    String name_en;
    /**
     * Read by isNewsPartner and written by setNewsPartner; unlike the other accessors, the setter
     * drops the is prefix that the field carries.
     */
    boolean isNewsPartner;
    int position;
    int displayNoOfLines;
    boolean showOtherNewsLinks;
    String passAnaliticsOnRedirection;
    public int getDisplayNoOfLines() {
        return displayNoOfLines;
    }

    public String getName_en() {
        return name_en;
    }

    public String getPassAnaliticsOnRedirection() {
        return passAnaliticsOnRedirection;
    }

    public List<Paths> getPaths() {
        return paths;
    }

    public int getPosition() {
        return position;
    }

    public String getSource() {
        return source;
    }

    public boolean isNewsPartner() {
        return isNewsPartner;
    }

    public boolean isShowOtherNewsLinks() {
        return showOtherNewsLinks;
    }

    public void setDisplayNoOfLines(int displayNoOfLines) {
        this.displayNoOfLines = displayNoOfLines;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setNewsPartner(boolean newsPartner) {
        isNewsPartner = newsPartner;
    }

    public void setPassAnaliticsOnRedirection(String passAnaliticsOnRedirection) {
        this.passAnaliticsOnRedirection = passAnaliticsOnRedirection;
    }

    /**
     * Takes a raw List, so the Paths element type is not checked when the list is stored.
     */
    public void setPaths(List paths) {
        this.paths = paths;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShowOtherNewsLinks(boolean showOtherNewsLinks) {
        this.showOtherNewsLinks = showOtherNewsLinks;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
