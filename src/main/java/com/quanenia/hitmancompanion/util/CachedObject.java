/*
 * Produces a value lazily through a Func supplier and reuses it until the cache duration has
 * passed since it was supplied, or until it is invalidated.
 */
package com.quanenia.hitmancompanion.util;

import android.support.annotation.NonNull;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

public class CachedObject<T> {

    private T cachedInstance = null;

    private Instant suppliedAt = null;
    private final Func<T> supplier;
    private final Duration cacheDuration;

    public CachedObject(@NonNull Func<T> supplier, Duration cacheDuration) {
        this.supplier = supplier;
        this.cacheDuration = cacheDuration;
    }


    public T get(Instant timestamp) {
        // Refreshes only when timestamp is strictly after suppliedAt plus cacheDuration; with a 5
        // minute duration, a call exactly 5 minutes after supply still gets the cached value. A
        // supplier returning null is called again on every get.
        if(!hasCachedInstance() || hasCacheDurationElapsed(timestamp)) {
            cachedInstance = supplier.invoke();
            suppliedAt = timestamp;
        }
        return cachedInstance;
    }

    public T get() {
        return get(Instant.now());
    }

    /**
     * Clearing the instance forces the next get to call the supplier whatever the timestamp.
     */
    public void invalidate() {
        cachedInstance = null;
    }

    private boolean hasCachedInstance() {
        return cachedInstance != null;
    }

    private boolean hasCacheDurationElapsed(Instant at) {
        return (suppliedAt == null) || at.isAfter(suppliedAt.plus(cacheDuration));
    }
}
