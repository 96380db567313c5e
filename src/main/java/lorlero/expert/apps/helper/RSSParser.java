/*
 * SAX handler that builds RSSItem objects into the caller's list. startElement creates and appends
 * a new item at each "item" tag. Any other tag is matched case-insensitively against xmltags,
 * giving an index, and a fresh text buffer is started for a known tag. characters fills that
 * buffer only inside an item. endElement writes the buffer into the item field chosen by the
 * index. Once the list grows past Constants.MAX_ARTICLE_TO_HOLD, both element callbacks return at
 * once.
 */
package lorlero.expert.apps.helper;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import lorlero.expert.apps.model.RSSItem;
import lorlero.expert.apps.provider.RssStore;

public class RSSParser extends DefaultHandler {
	/**
	 * A tag's array position is the index endElement switches on. For example, "url" is 7 and is
	 * written to link, and "thumbnail" is 8.
	 */
	public final static String[] xmltags = new String[] { "title", "link",
			"pubDate", "description", "encoded", "image", "Publish_Datetime",
			"url", "thumbnail" };
	private final static String TAG_ITEM = "item";
	private final HtmlContentParser htmlContentParser = new HtmlContentParser();
	private RSSItem currentitem = null;
	private ArrayList itemarray = null;
	/**
	 * -1 means the current element is not in xmltags.
	 */
	private int currentindex = -1;
	private boolean isParsing = false;
	private StringBuilder builder = new StringBuilder();
	private RssStore.RSSFetchListener RSSlistner = null;

	public RSSParser(ArrayList array, RssStore.RSSFetchListener listener) {
		super();
		RSSlistner = listener;
		itemarray = array;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Text is kept only inside an item and inside a known tag. Builder is null for unknown
		// tags.
		if (isParsing && -1 != currentindex && null != builder) {
			builder.append(ch, start, length);
		}
	}

	public void endElement(String namespaceURI, String localName,
			String qualifiedName) throws SAXException {
		// startElement adds items while the size is at most the limit, so the list stops at
		// MAX_ARTICLE_TO_HOLD + 1 items.
		if (itemarray.size() > Constants.MAX_ARTICLE_TO_HOLD)
			return;
		super.endElement(namespaceURI, localName, qualifiedName);
		if (localName.equalsIgnoreCase(TAG_ITEM)) {
			// Closing an item stops capture, so channel-level tags after it are not written onto
			// the last item.
			isParsing = false;
		} else if (-1 != currentindex && isParsing) {
			switch (currentindex) {
			case 0:
				currentitem.title = null != builder ? htmlContentParser
						.parseNewsTitle(builder.toString()) : "";
				break;
			case 1:
				currentitem.link = null != builder ? builder.toString() : "";
				break;
			case 2:
				currentitem.date = null != builder ? htmlContentParser
						.parseDateString(builder.toString()) : "";
				break;
			case 7:
				// Whichever of link and url closes later sets the link.
				currentitem.link = null != builder ? builder.toString() : "";
				break;
			case 6:
				currentitem.date = null != builder ? htmlContentParser
						.parseDateString(builder.toString()) : "";
				break;
			case 3:
			case 4: {
				// Image URLs and other article links are taken from the raw HTML before tags are
				// stripped. When both description and encoded appear, the later one overwrites
				// them.
				String desc = null != builder ? builder.toString() : "";
				currentitem.imgURL = htmlContentParser
						.getImagesUrl(desc);
				currentitem.otherArticleLinks = htmlContentParser
						.retrieveOtherNewsLinks(desc);
				currentitem.description = htmlContentParser.removeHtmlTags(
						desc, currentitem.otherArticleLinks);
				currentitem.description = htmlContentParser.pasrseNewsDescription(currentitem.description);
			}
				break;
			case 5:
			case 8: {
				if (currentitem.imgURL == null
						|| currentitem.imgURL.size() == 0) {
					String s = null != builder ? builder.toString().trim()
							: "";
					if (s.startsWith("http") || s.startsWith("www.")) {
						currentitem.imgURL = new LinkedHashSet();
						currentitem.imgURL.add(s);
					}
				}
			}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Linear case-insensitive search that returns the first match, or -1.
	 */
	public int itemIndexFromString(String s) {
		for (int i = 0; i < xmltags.length; i++) {
			if (s.equalsIgnoreCase(xmltags[i])) {
				return i;
			}
		}
		return -1;
	}

	public void startElement(String uri, String localName, String qname,
			Attributes attributes) throws SAXException {
		if (itemarray.size() > Constants.MAX_ARTICLE_TO_HOLD)
			return;
		super.startElement(uri, localName, qname, attributes);
		if (localName.equalsIgnoreCase(TAG_ITEM)) {
			currentitem = new RSSItem();
			currentindex = -1;
			isParsing = true;
			itemarray.add(currentitem);
		} else {
			currentindex = itemIndexFromString(localName);
			// Resetting the buffer at each start tag keeps a previous element's text from carrying
			// over.
			builder = null;
			if (-1 != currentindex)
				builder = new StringBuilder();
            if (currentindex == 8) {
                // A thumbnail's url attribute seeds the buffer, and any element text is appended
                // after it.
                String urlAttribute = attributes.getValue("url");
                if (urlAttribute != null) {
                    builder = new StringBuilder(urlAttribute);
                }

            }
		}
	}

}
