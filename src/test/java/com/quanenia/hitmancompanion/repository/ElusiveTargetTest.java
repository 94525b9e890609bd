/*
 * Checks the time window of an elusive target that opens at a fixed UTC instant and closes seven
 * days later. Just before the start it is upcoming but not active. From the start up to one
 * nanosecond before the end it is active. At the end it is neither upcoming nor active.
 */
package com.quanenia.hitmancompanion.repository;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

public class ElusiveTargetTest {

    private static final ZonedDateTime FROM = ZonedDateTime.of(2026, 12, 1, 10, 0, 0, 0, ZoneOffset.UTC);
    private static final ZonedDateTime TO = FROM.plusDays(7);
    private final ElusiveTarget target = new ElusiveTarget(1, "n", "id", "a", "c", "v", "i", FROM, TO);

    @Test
    public void windowRunsFromValidFromUpToButNotIncludingValidTo() {
        assertTrue(target.isUpcoming(FROM.minusNanos(1)));
        assertFalse(target.isActive(FROM.minusNanos(1)));
        assertFalse(target.isUpcoming(FROM));
        assertTrue(target.isActive(FROM));
        // The start instant seen at a UTC-5 offset still counts as active, so the window is judged
        // by instant and not by local clock fields.
        assertTrue(target.isActive(FROM.withZoneSameInstant(ZoneOffset.ofHours(-5))));
        assertTrue(target.isActive(TO.minusNanos(1)));
        assertFalse(target.isActive(TO));
        assertFalse(target.isUpcoming(TO));
    }
}
