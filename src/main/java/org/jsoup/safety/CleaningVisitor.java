/*
 * Walks a source tree and copies into a destination tree only whitelisted elements, text nodes,
 * and data nodes whose parent is whitelisted, counting everything it drops. head appends each copy
 * and, for safe elements, descends into it. tail climbs back out, so the two calls stay paired.
 */
package org.jsoup.safety;

import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;

final class CleaningVisitor implements NodeVisitor {
    final Cleaner cleaner;
    int numDiscarded;
    private final Element root;
    private Element destination;

    CleaningVisitor(Cleaner cleaner, Element root, Element destination) {
        this.cleaner = cleaner;
        this.numDiscarded = 0;
        this.root = root;
        this.destination = destination;
    }

    public final void head(Node source, int depth) {
        if (source instanceof Element) {
            Element sourceEl = (Element) source;
            if (cleaner.whitelist.isSafeTag(sourceEl.tagName())) {
                ElementMeta meta = cleaner.createSafeElement(sourceEl);
                Element destChild = meta.element;
                destination.appendChild(destChild);
                numDiscarded += meta.numAttribsDiscarded;
                destination = destChild;
            } else if (source != root) {
                numDiscarded += 1;
            }
        } else if (source instanceof TextNode) {
            TextNode tn = (TextNode) source;
            destination.appendChild(new TextNode(tn.getWholeText(), source.baseUri()));
        } else if (source instanceof DataNode && cleaner.whitelist.isSafeTag(source.parent().nodeName())) {
            DataNode dd = (DataNode) source;
            destination.appendChild(new DataNode(dd.getWholeData(), source.baseUri()));
        } else {
            numDiscarded++;
        }
    }

    public final void tail(Node source, int depth) {
        if ((source instanceof Element) && cleaner.whitelist.isSafeTag(source.nodeName())) {
            // Only safe elements moved destination down in head, so only they move it back up
            // here.
            destination = destination.parent();
        }
    }
}
