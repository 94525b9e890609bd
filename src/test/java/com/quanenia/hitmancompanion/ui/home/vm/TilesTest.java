/*
 * Checks that Tiles puts the optional target tile first and then the news tiles newest first,
 * without reordering the list it was given. news builds a small news tile at 09:00 UTC on the
 * given day of one month, so days 10 and 14 give an older and a newer item.
 */
package com.quanenia.hitmancompanion.ui.home.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

import java.util.Arrays;
import java.util.List;

public class TilesTest {

    @Test
    public void targetTileComesFirstThenNewsNewestFirst() {
        NewsTile older = news(10);
        NewsTile newer = news(14);
        List<NewsTile> news = Arrays.asList(older, newer);
        InactiveElusiveTargetTile target = new InactiveElusiveTargetTile();

        Tiles tiles = new Tiles(target, news);
        assertEquals(3, tiles.tileCount());
        assertSame(target, tiles.tileAt(0));
        assertSame(newer, tiles.tileAt(1));
        assertSame(older, tiles.tileAt(2));
        // The caller's list still has the older item first, so building Tiles leaves that list's
        // order unchanged.
        assertSame(older, news.get(0));

        Tiles newsOnly = new Tiles(null, news);
        assertEquals(2, newsOnly.tileCount());
        assertSame(newer, newsOnly.tileAt(0));
        assertSame(older, newsOnly.tileAt(1));
        // A null target together with a null news list gives zero tiles.
        assertEquals(0, new Tiles(null, null).tileCount());
    }

    private static NewsTile news(int day) {
        return NewsTile.small(ZonedDateTime.of(2026, 12, day, 9, 0, 0, 0, ZoneOffset.UTC), "Day " + day, "image", "link", null);
    }
}
