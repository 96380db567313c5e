/*
 * Holds one description string, which getDesc reads and setDesc writes.
 */
package lorlero.expert.apps.model;

public class VersionChange {
    String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
