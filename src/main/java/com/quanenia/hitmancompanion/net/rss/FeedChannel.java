/*
 * Holds the optional timing values of a feed channel and works out from them whether the feed is
 * stale. FeedParser leaves out each value it cannot find or parse, so each one may be absent on
 * its own. isExpired needs both the publication date and the time-to-live, and returns absent
 * instead of guessing when either is missing.
 */
package com.quanenia.hitmancompanion.net.rss;

import android.support.annotation.NonNull;

import com.google.common.base.Optional;

import org.threeten.bp.Duration;
import org.threeten.bp.ZonedDateTime;

public final class FeedChannel {

    private final Optional<ZonedDateTime> lastBuildDate;

    private final Optional<ZonedDateTime> publicationDate;

    /**
     * Minutes, as read from the channel's ttl element. No range is enforced, so zero or negative
     * values are kept as given.
     */
    private final Optional<Integer> timeToLiveMinutes;

    public FeedChannel(@NonNull Optional<ZonedDateTime> lastBuildDate,
                       @NonNull Optional<ZonedDateTime> publicationDate,
                       @NonNull Optional<Integer> timeToLiveMinutes) {

        this.lastBuildDate = lastBuildDate;
        this.publicationDate = publicationDate;
        this.timeToLiveMinutes = timeToLiveMinutes;
    }

    /**
     * A channel with every value absent; isExpired on it always returns absent.
     */
    public FeedChannel() {
        this(Optional.<ZonedDateTime>absent(), Optional.<ZonedDateTime>absent(),
            Optional.<Integer>absent());
    }

    public Optional<ZonedDateTime> lastBuildDate() {
        return lastBuildDate;
    }

    public Optional<ZonedDateTime> publicationDate() {
        return publicationDate;
    }

    public Optional<Integer> timeToLiveMinutes() {
        return timeToLiveMinutes;
    }

    /**
     * Checks whether the feed has expired. If any required attributes are absent, the feed's expiry
     * status is also considered absent.
     *
     * @param now Current time.
     * @return whether the feed has expired.
     */
    public Optional<Boolean> isExpired(@NonNull ZonedDateTime now) {
        Optional<Boolean> isExpired;

        if(publicationDate.isPresent() && timeToLiveMinutes.isPresent()) {
            ZonedDateTime timeOfExpiry = publicationDate.get()
                .plus(Duration.ofMinutes(timeToLiveMinutes.get()));

            // Expiry counts as reached at the exact instant too. Published at 10:00 with a ttl of
            // 30 gives 10:30, so now=10:30 yields true and 10:29 yields false.
            // ZonedDateTime.compareTo orders by instant first, so times in different zones still
            // compare correctly.
            isExpired = Optional.of(now.compareTo(timeOfExpiry) >= 0);
        } else {
            isExpired = Optional.absent();
        }

        return isExpired;
    }
}
