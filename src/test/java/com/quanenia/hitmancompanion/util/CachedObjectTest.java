/*
 * Checks CachedObject's expiry using explicit instants. The loader increments calls, so each load
 * returns the next value, v1, v2, v3.
 */
package com.quanenia.hitmancompanion.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

public class CachedObjectTest {

    private int calls = 0;

    @Test
    public void reusesTheValueForItsDurationAndReloadsAfterOrOnInvalidate() {
        CachedObject<String> cache = new CachedObject<>(() -> "v" + ++calls, Duration.ofMinutes(5));
        Instant t = Instant.parse("2026-12-01T10:00:00Z");
        assertEquals("v1", cache.get(t));
        // Exactly 5 minutes after loading still gives v1 and a reload comes one nanosecond later,
        // so the end of the duration is inclusive.
        assertEquals("v1", cache.get(t.plus(Duration.ofMinutes(5))));
        Instant reloaded = t.plus(Duration.ofMinutes(5)).plusNanos(1);
        assertEquals("v2", cache.get(reloaded));
        assertEquals("v2", cache.get(reloaded.plus(Duration.ofMinutes(5))));
        // invalidate forces the next get to reload even though the duration has not run out.
        cache.invalidate();
        assertEquals("v3", cache.get(reloaded.plusSeconds(1)));
    }
}
