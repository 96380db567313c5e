package org.jsoup.safety;

import org.jsoup.nodes.Element;

/**
 * Stand-in for jsoup's per-element cleaning result, in the form this app's CleaningVisitor reads:
 * the safe copy of an element and how many of its attributes were dropped.
 */
final class ElementMeta {
    final Element element;
    final int numAttribsDiscarded;

    ElementMeta(Element element, int numAttribsDiscarded) {
        this.element = element;
        this.numAttribsDiscarded = numAttribsDiscarded;
    }
}
