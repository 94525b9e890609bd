package com.quanenia.hitmancompanion.util;

import android.support.annotation.NonNull;

import com.google.common.base.Optional;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** Contains various XML operation shortcuts. */
public final class Xml {

    /** Parses an XML document from an input string. */
    public static Document documentFromString(@NonNull String xml)
            throws ParserConfigurationException, IOException, SAXException {
        // Uses the factory defaults, so the parser is neither namespace aware nor validating.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        // External entities are never resolved; they are replaced by empty content.
        builder.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        // Malformed input surfaces as SAXException.
        return builder.parse(new InputSource(new StringReader(xml)));
    }


    /** Gets the first element at any depth by the specified tag name. Returns absent if not found. */
    public static Optional<Element> firstElementByTag(@NonNull Element element, @NonNull String tag) {
        // Searches descendants in document order, so the element itself is never matched.
        NodeList elements = element.getElementsByTagName(tag);
        return(elements.getLength() > 0) ?
                Optional.of((Element)elements.item(0)) :
                Optional.absent();
    }

    /** Gets the first element's text content at any depth by the specified tag name. Returns absent
     *  if not found. */
    public static Optional<String> firstElementContentByTag(@NonNull Element element,
                                                            @NonNull String tag) {
        Optional<Element> value = firstElementByTag(element, tag);
        // Text is trimmed, so an element with only whitespace gives an empty string rather than
        // absent.
        return value.isPresent() ? Optional.of(value.get().getTextContent().trim()) :
                                   Optional.absent();
    }

    /** Gets the first element's attribute at any depth by the specified tag name. Returns absent
     *  if not found. */
    public static Optional<String> firstElementAttributeByTag(@NonNull Element element,
                                                              @NonNull String tag,
                                                              @NonNull String attribute) {
        Optional<Element> value = firstElementByTag(element, tag);
        // Per DOM getAttribute, a missing attribute gives an empty string rather than absent.
        return value.isPresent() ? Optional.of(value.get().getAttribute(attribute)) :
                                   Optional.absent();
    }

    /** Iterates all elements at any depth by the specified tag name. */
    public static <TNode extends Node> Iterable<TNode> iterateByTag(@NonNull Element element,
                                                                    @NonNull String tag) {
        // The NodeList is live, so changing the tree during iteration shifts what is returned.
        NodeList elements = element.getElementsByTagName(tag);
        return iterableFromNodeList(elements);
    }

    /**
     * The cast to TNode is unchecked, so a type that does not fit the nodes fails with
     * ClassCastException in the caller.
     */
    @SuppressWarnings("unchecked")
    public static <TNode extends Node> Iterable<TNode> iterableFromNodeList(
            @NonNull final NodeList nodes) {
        return new Iterable<TNode>() {
            public Iterator<TNode> iterator() {
                return new Iterator<TNode>() {
                    // Each iterator() call starts a fresh cursor, so the Iterable can be looped
                    // more than once.
                    int i = 0;

                    public boolean hasNext() {
                        // The length is read on every call, so it follows a live list.
                        return i < nodes.getLength();
                    }

                    public TNode next() {
                        if (!hasNext()) throw  new NoSuchElementException();
                        return (TNode) nodes.item(i++);
                    }

                    // Removal is not supported.
                    public void remove() {
                        throw new UnsupportedOperationException();
                    }
                };
            }
        };
    }
}
