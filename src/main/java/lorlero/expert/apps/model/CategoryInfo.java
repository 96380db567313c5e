/*
 * Groups a list of NewsEntry items with a type string and an integer position, each with a getter
 * and setter; the empty constructor leaves the list null and the position zero.
 */
package lorlero.expert.apps.model;

import java.util.List;

public class CategoryInfo {

    List<NewsEntry> info;
    String type;
    int position;
    public CategoryInfo() {

    }
    public CategoryInfo(List info, String type, int position) {
        this.info = info;
        this.type = type;
        this.position = position;
    }

    public List<NewsEntry> getInfo() {
        return info;
    }

    public int getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public void setInfo(List info) {
        this.info = info;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(String type) {
        this.type = type;
    }
}
