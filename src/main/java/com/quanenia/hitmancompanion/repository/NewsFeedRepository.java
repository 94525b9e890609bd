/*
 * Source of the current news feed, absent when none is available, plus a way to discard it.
 */
package com.quanenia.hitmancompanion.repository;

import com.google.common.base.Optional;
import com.quanenia.hitmancompanion.net.rss.Feed;

public interface NewsFeedRepository {
    Optional<Feed> newsFeed();
    void invalidate();
}
