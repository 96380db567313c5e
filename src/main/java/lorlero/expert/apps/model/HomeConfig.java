/*
 * Collects a configuration: an integer version code, a list of VersionChange entries, a Banner,
 * and three untyped lists in feedNews, gkFeeds and webNews, each with a getter and setter. The
 * empty constructor leaves every field null or zero.
 */
package lorlero.expert.apps.model;

import java.util.List;

public class HomeConfig {
    int version_code;
    /**
     * Declared as a list of VersionChange, while the constructor and setContent accept a raw List,
     * so the element type is only checked when items are read out.
     */
    List<VersionChange> content;
    /**
     * These three lists have no element type, so callers must cast each item they read.
     */
    List feedNews;
    List gkFeeds;
    List webNews;
    Banner banner;
    public HomeConfig() {

    }

    /**
     * feedNews, gkFeeds and webNews stay null.
     */
    public HomeConfig(int version_code, List content, Banner banner) {
        this.version_code = version_code;
        this.content = content;
        this.banner = banner;
    }

    public Banner getBanner() {
        return banner;
    }

    public List<VersionChange> getContent() {
        return content;
    }

    public List getFeedNews() {
        return feedNews;
    }

    public List getGkFeeds() {
        return gkFeeds;
    }

    public int getVersion_code() {
        return version_code;
    }

    public List getWebNews() {
        return webNews;
    }


    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setContent(List content) {
        this.content = content;
    }

    public void setFeedNews(List feedNews) {
        this.feedNews = feedNews;
    }

    public void setGkFeeds(List gkFeeds) {
        this.gkFeeds = gkFeeds;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public void setWebNews(List webNews) {
        this.webNews = webNews;
    }
}
