/*
 * Checks that formattedTimestamp gives day/month/year in the timestamp's own offset, not in the
 * machine's zone.
 */
package com.quanenia.hitmancompanion.ui.news_item.vm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

public class NewsItemTest {

    @Test
    public void formattedTimestampIsTheDateInTheTimestampsOwnZone() {
        // 23:00 at -5 is already the next day in UTC, and 01:00 at +9 is still the previous day,
        // so converting either time would change the date.
        assertEquals("03/05/2016", item(ZonedDateTime.of(2016, 3, 5, 23, 0, 0, 0, ZoneOffset.ofHours(-5))).formattedTimestamp());
        assertEquals("12/01/2016", item(ZonedDateTime.of(2016, 12, 1, 1, 0, 0, 0, ZoneOffset.ofHours(9))).formattedTimestamp());
    }

    private static NewsItem item(ZonedDateTime timestamp) {
        return new NewsItem(timestamp, "Headline", "Description", "https://news.example/image.png");
    }
}
