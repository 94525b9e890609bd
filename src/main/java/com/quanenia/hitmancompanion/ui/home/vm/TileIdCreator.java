/*
 * Feeds strings and timestamps into one Guava hasher and turns the result into a 64-bit tile id.
 * Callers chain hash calls in a fixed order, then call id() once.
 */
package com.quanenia.hitmancompanion.ui.home.vm;

import android.support.annotation.Nullable;

import com.google.common.hash.HashFunction;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;

import java.nio.charset.Charset;

import org.threeten.bp.ZonedDateTime;

public class TileIdCreator {
    /**
     * goodFastHash chooses its seed per process, so ids match only within one run and are not
     * meant to be persisted.
     */
    private static final HashFunction tileIdHasher = Hashing.goodFastHash(64);
    private static final Charset stringCharset = Charset.defaultCharset();

    private final Hasher hasher;

    public TileIdCreator() {
        hasher = tileIdHasher.newHasher();
    }

    /**
     * Null inputs are skipped, so a null value and an omitted call hash the same.
     */
    public TileIdCreator hashString(@Nullable final String string) {
        if (string != null)
            hasher.putString(string, stringCharset);
        return this;
    }
    public TileIdCreator hashZonedTimestamp(@Nullable final ZonedDateTime timestamp) {
        if (timestamp != null) {
            final String timestampAsString = timestamp.toString();
            hasher.putString(timestampAsString, stringCharset);
        }
        return this;
    }

    /**
     * Guava allows hash() only once per Hasher, so id() is called once per creator.
     */
    public long id() {
        return hasher.hash().asLong();
    }
}
