/*
 * Wraps one Feed together with a version string, and exposes both through getters and setters.
 */
package lorlero.expert.apps.model;

public class GKFeed {
    private Feed feed;
    private String version;

    public Feed getFeed() {
        return feed;
    }

    public String getVersion() {
        return version;
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
