/*
 * Pairs one channel's metadata with its items, as produced by FeedParser, and lets callers loop
 * over the items with for-each. The list is copied into an ImmutableList, so later edits to the
 * caller's list do not appear here and the iterator cannot remove items.
 */
package com.quanenia.hitmancompanion.net.rss;

import android.support.annotation.NonNull;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Feed implements Iterable<FeedItem> {

    private final FeedChannel feedChannel;

    private final ImmutableList<FeedItem> feedItems;

    public Feed(@NonNull FeedChannel feedChannel, @NonNull List<FeedItem> feedItems) {
        this.feedChannel = feedChannel;
        this.feedItems = ImmutableList.copyOf(feedItems);
    }

    /**
     * An empty feed: channel metadata with zero items.
     */
    public Feed(@NonNull FeedChannel feedChannel) {
        this(feedChannel, new ArrayList<FeedItem>());
    }

    public FeedChannel channel() {
        return feedChannel;
    }

    public int numberOfItems() {
        return feedItems.size();
    }

    @Override
    public Iterator<FeedItem> iterator() {
        return feedItems.iterator();
    }
}
