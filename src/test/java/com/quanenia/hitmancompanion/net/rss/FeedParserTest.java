/*
 * Parses RSS into a feed built from the first channel only: the channel's publication date and
 * TTL, then each item's title, link, guid with its permalink flag, date, categories and
 * media:content URL. A document without a channel yields no feed, and values that fail to parse
 * become absent.
 */
package com.quanenia.hitmancompanion.net.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;
import com.quanenia.hitmancompanion.util.Xml;

import org.junit.Test;
import org.threeten.bp.Instant;

import java.util.Iterator;

public class FeedParserTest {

    @Test
    public void readsTheFirstChannelAndItsItems() throws Exception {
        // The second channel's item is not counted, which is why two items are expected.
        Feed feed = parse("<rss xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>News</title>"
                + "<pubDate>Tue, 3 Jun 2008 11:05:30 GMT</pubDate><ttl>60</ttl>"
                + "<item><title>One</title><link>https://news.example/1</link><guid isPermaLink=\"TRUE\">g1</guid>"
                + "<pubDate>Wed, 4 Jun 2008 09:00:00 +0200</pubDate>"
                + "<category> a </category><category>a</category><category>b</category>"
                + "<media:content url=\"https://news.example/1.png\"/></item>"
                + "<item><title>Two</title><guid isPermaLink=\"yes\">g2</guid><pubDate>2008-06-04T09:00:00Z</pubDate></item>"
                + "</channel><channel><item><title>Other</title></item></channel></rss>").get();

        assertEquals(Instant.parse("2008-06-03T11:05:30Z"), feed.channel().publicationDate().get().toInstant());
        assertEquals(Optional.of(60), feed.channel().timeToLiveMinutes());
        assertEquals(2, feed.numberOfItems());
        Iterator<FeedItem> items = feed.iterator();
        FeedItem one = items.next();
        assertEquals("One", one.title().get());
        assertEquals("https://news.example/1", one.link().get());
        assertEquals("g1", one.guid().get().guid().get());
        // isPermaLink "TRUE" reads as true despite its case.
        assertEquals(Optional.of(true), one.guid().get().isPermaLink());
        // 09:00 at +0200 is 07:00 UTC.
        assertEquals(Instant.parse("2008-06-04T07:00:00Z"), one.publicationDate().get().toInstant());
        // Categories are trimmed and deduplicated: " a ", "a" and "b" become {a, b}.
        assertEquals(ImmutableSet.of("a", "b"), one.categories());
        assertEquals("https://news.example/1.png", one.enclosure().get());
        FeedItem two = items.next();
        // isPermaLink "yes" gives false, not absent.
        assertEquals(Optional.of(false), two.guid().get().isPermaLink());
        // An ISO-8601 date in pubDate is not accepted, so the item has no date.
        assertFalse(two.publicationDate().isPresent());
        assertFalse(two.enclosure().isPresent());
        assertFalse(two.link().isPresent());
    }

    @Test
    public void noChannelGivesNoFeedAndABadTtlIsAbsent() throws Exception {
        assertFalse(parse("<rss><item><title>Loose</title></item></rss>").isPresent());
        // A TTL that is not a number is absent rather than an error.
        FeedChannel channel = parse("<rss><channel><ttl>sixty</ttl></channel></rss>").get().channel();
        assertFalse(channel.timeToLiveMinutes().isPresent());
        assertFalse(channel.publicationDate().isPresent());
    }

    private static Optional<Feed> parse(String xml) throws Exception {
        // The parser takes a DOM document, so the string is turned into one first.
        return new FeedParser().parse(Xml.documentFromString(xml));
    }
}
