/*
 * Checks a channel's expiry: it falls at the publication date plus the TTL in minutes, and
 * isExpired answers absent unless both are present.
 */
package com.quanenia.hitmancompanion.net.rss;

import static org.junit.Assert.assertEquals;

import com.google.common.base.Optional;

import org.junit.Test;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

public class FeedChannelTest {

    @Test
    public void expiresAtPublicationPlusTtlAndNeedsBoth() {
        ZonedDateTime published = ZonedDateTime.of(2026, 12, 1, 10, 0, 0, 0, ZoneOffset.UTC);
        ZonedDateTime expiry = published.plusMinutes(30);
        FeedChannel channel = new FeedChannel(Optional.<ZonedDateTime>absent(), Optional.of(published), Optional.of(30));
        assertEquals(Optional.of(false), channel.isExpired(expiry.minusNanos(1)));
        // The bound is inclusive: at publication plus 30 minutes exactly the channel is expired,
        // and one nanosecond earlier it is not.
        assertEquals(Optional.of(true), channel.isExpired(expiry));
        // Compared as instants: 13:30 at +03:00 is the same moment as 10:30 UTC.
        assertEquals(Optional.of(true), channel.isExpired(expiry.withZoneSameInstant(ZoneOffset.ofHours(3))));

        // The first date does not stand in for the missing publication date.
        FeedChannel noPublication = new FeedChannel(Optional.of(published), Optional.<ZonedDateTime>absent(), Optional.of(30));
        assertEquals(Optional.<Boolean>absent(), noPublication.isExpired(expiry.plusDays(1)));
        FeedChannel noTtl = new FeedChannel(Optional.<ZonedDateTime>absent(), Optional.of(published), Optional.<Integer>absent());
        assertEquals(Optional.<Boolean>absent(), noTtl.isExpired(expiry.plusDays(1)));
    }
}
