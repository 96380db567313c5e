/*
 * Declares a callback interface that receives one RSSItem through onRSSRetrive.
 */
package lorlero.expert.apps.provider;

import lorlero.expert.apps.model.RSSItem;

public class RssStore {
    public interface RSSFetchListener {
        void onRSSRetrive(RSSItem item);
    }
}
