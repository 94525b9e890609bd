/*
 * Converts an RSS XML DOM into a Feed. It takes one channel element under the root, reads the
 * channel's timing values, then turns each item element beneath it into a FeedItem. The result is
 * absent only when no channel element is found. A malformed date or ttl inside a present channel
 * just leaves that field absent. Lookups go through the Xml helper, which reports missing elements
 * and attributes as absent Optionals.
 */
package com.quanenia.hitmancompanion.net.rss;

import android.support.annotation.NonNull;

import com.google.common.base.Optional;
import com.quanenia.hitmancompanion.util.Xml;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FeedParser {

    public FeedParser() {}

    /**
     * The document must already be parsed into a DOM. The root element's name is not checked; the
     * root is only searched for a channel.
     */
    public Optional<Feed> parse(@NonNull Document xml) {
        Element root = xml.getDocumentElement();
        // Only one channel element is taken, through firstElementByTag; further channels are not
        // read.
        Optional<Element> channel = Xml.firstElementByTag(root, "channel");

        // Channel info comes first because absent channel info means there is no channel element
        // to search for items.
        Optional<FeedChannel> channelInfo = parseChannel(channel);

        Optional<Feed> feed;
        if(channelInfo.isPresent()) {
            // channel.get() is reached only when channelInfo is present, and parseChannel returns
            // present only for a present channel, so get() cannot fail here.
            List<FeedItem> feedItems = parseItems(Xml.iterateByTag(channel.get(), "item"));

            feed = Optional.of(new Feed(channelInfo.get(), feedItems));
        } else {
            feed = Optional.absent();
        }

        return feed;
    }

    /**
     * Each of the three fields falls back to absent both when its element is missing and when its
     * text fails to parse. One bad value therefore never discards the whole channel.
     */
    private Optional<FeedChannel> parseChannel(Optional<Element> channel) {
        Optional<FeedChannel> channelInfo;
        if(channel.isPresent()) {
            Element element = channel.get();

            Optional<ZonedDateTime> lastBuildDate;
            Optional<String> lastBuildDateAsString =
                Xml.firstElementContentByTag(element, "lastBuildDate");
            if(lastBuildDateAsString.isPresent()) {
                lastBuildDate = parseTimeStamp(lastBuildDateAsString.get());
            } else {
                lastBuildDate = Optional.absent();
            }

            Optional<ZonedDateTime> pubDate;
            Optional<String> pubDateAsString = Xml.firstElementContentByTag(element, "pubDate");
            if(pubDateAsString.isPresent()) {
                pubDate = parseTimeStamp(pubDateAsString.get());
            } else {
                pubDate = Optional.absent();
            }

            Optional<Integer> ttl;
            Optional<String> ttlAsString = Xml.firstElementContentByTag(element, "ttl");
            if(ttlAsString.isPresent()) {
                // A ttl of "60" becomes 60. Text such as "60 min", or a number above
                // Integer.MAX_VALUE, fails parseInt and leaves the ttl absent.
                ttl = parseInteger(ttlAsString.get());
            } else {
                ttl = Optional.absent();
            }

            channelInfo = Optional.of(new FeedChannel(lastBuildDate, pubDate, ttl));
        } else {
            channelInfo = Optional.absent();
        }

        return channelInfo;
    }

    /**
     * Keeps items in document order. As parseItem is written it always returns a present value, so
     * each item element yields exactly one FeedItem.
     */
    private List<FeedItem> parseItems(Iterable<Element> items) {
        List<FeedItem> feedItems = new ArrayList<>();
        for(Element item : items) {
            Optional<FeedItem> feedItem = parseItem(item);
            if(feedItem.isPresent()) {
                feedItems.add(feedItem.get());
            }
        }

        return feedItems;
    }

    private Optional<FeedItem> parseItem(Element item) {
        Optional<String> title = Xml.firstElementContentByTag(item, "title");

        Optional<String> description = Xml.firstElementContentByTag(item, "description");

        Optional<String> link = Xml.firstElementContentByTag(item, "link");

        Optional<String> guidString = Xml.firstElementContentByTag(item, "guid");
        Optional<String> guidPermaLinkString =
                Xml.firstElementAttributeByTag(item, "guid", "isPermaLink");
        // Boolean.parseBoolean yields true only for "true" in any letter case, so "yes" or "1"
        // become false rather than absent. Only a missing attribute leaves the flag absent.
        Boolean guidPermaLinkBoolean = null;
        if(guidPermaLinkString.isPresent()) {
            guidPermaLinkBoolean = Boolean.parseBoolean(guidPermaLinkString.get());
        }
        Optional<Boolean> guidPermaLink = Optional.fromNullable(guidPermaLinkBoolean);
        Optional<FeedItem.GUID> guid;
        // A permalink flag with no guid text is dropped along with the guid.
        if(guidString.isPresent()) {
            guid = Optional.of(new FeedItem.GUID(guidString, guidPermaLink));
        } else {
            guid = Optional.absent();
        }

        Optional<ZonedDateTime> pubDate;
        Optional<String> pubDateAsString = Xml.firstElementContentByTag(item, "pubDate");
        if(pubDateAsString.isPresent()) {
            pubDate = parseTimeStamp(pubDateAsString.get());
        } else {
            pubDate = Optional.absent();
        }

        Optional<String> enclosure =
                Xml.firstElementAttributeByTag(item, "media:content", "url");

        // A fresh set for each item, filled from every category element under the item, not just
        // the first one.
        Set<String> categories = new HashSet<>();
        for(Element category : Xml.<Element>iterateByTag(item, "category")) {
            // Trimmed so that " News " and "News" add the same entry, "News".
            categories.add(category.getTextContent().trim());
        }

        return Optional.of(new FeedItem(title, description, link, guid, pubDate,
            enclosure, categories));
    }

    private Optional<ZonedDateTime> parseTimeStamp(String timestamp) {
        Optional<ZonedDateTime> timestampZoned;

        try {
            // Expects RFC 1123 text: an optional day name, then day, month name, year, time, and
            // an offset or GMT. ISO-formatted strings fail here and give absent.
            timestampZoned = Optional.of(ZonedDateTime.from(DateTimeFormatter.RFC_1123_DATE_TIME
                    .parse(timestamp)));
        } catch(DateTimeParseException e) {
            timestampZoned = Optional.absent();
        }

        return timestampZoned;
    }

    /**
     * Used for the ttl. Any NumberFormatException, including overflow, becomes absent.
     */
    private Optional<Integer> parseInteger(String integer) {
        Optional<Integer> integerParsed;

        try {
            integerParsed = Optional.of(Integer.parseInt(integer));
        } catch(NumberFormatException e) {
            integerParsed = Optional.absent();
        }

        return integerParsed;
    }
}
