package org.jsoup.safety;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Tag;
import org.jsoup.select.NodeTraversor;

/**
 * Stand-in for jsoup 1.8.3's Cleaner: compiled ahead of the jar, it replaces the jar's class,
 * keeps the public API Jsoup.clean(...) calls and walks the tree with this app's CleaningVisitor.
 */
public class Cleaner {
    final Whitelist whitelist;

    public Cleaner(Whitelist whitelist) {
        this.whitelist = whitelist;
    }

    /**
     * Returns a new document with the dirty one's base URI whose body holds only the safe nodes
     * of the dirty body.
     */
    public Document clean(Document dirtyDocument) {
        Document clean = Document.createShell(dirtyDocument.baseUri());
        Element root = dirtyDocument.body();
        if (root != null) {
            CleaningVisitor visitor = new CleaningVisitor(this, root, clean.body());
            new NodeTraversor(visitor).traverse(root);
        }
        return clean;
    }

    /**
     * Copies sourceEl's tag and only the attributes the whitelist allows, then adds the
     * whitelist's enforced attributes for that tag. Children are not copied.
     */
    ElementMeta createSafeElement(Element sourceEl) {
        String tagName = sourceEl.tagName();
        Element dest = new Element(Tag.valueOf(tagName), sourceEl.baseUri());
        Attributes destAttrs = dest.attributes();
        int numDiscarded = 0;
        for (Attribute sourceAttr : sourceEl.attributes()) {
            if (whitelist.isSafeAttribute(tagName, sourceEl, sourceAttr)) {
                destAttrs.put(sourceAttr.clone());
            } else {
                numDiscarded++;
            }
        }
        destAttrs.addAll(whitelist.getEnforcedAttributes(tagName));
        return new ElementMeta(dest, numDiscarded);
    }
}
