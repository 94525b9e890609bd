/*
 * Checks that LogPresenter lists log entries newest first and joins each unstamped line onto the
 * stamped entry above it, separated by newlines.
 */
package com.quanenia.hitmancompanion.ui.diagnostics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class LogPresenterTest {

    @Test
    public void entriesComeNewestFirstWithTheirContinuationLinesJoined() {
        // Lines that come before the first stamped line have nothing to join, so "orphan" and the
        // leading empty line stay as separate entries; the blank line after "at y" ends up as a
        // trailing newline in entry two.
        ArrayList<String> file = new ArrayList<>(Arrays.asList("", "orphan",
                "2024-01-01 10:00 > I/A: one", "2024-01-01 10:01 > E/A: two | trace", "at x", "at y", "",
                "2024-01-01 10:02 > D/A: three"));
        assertEquals(Arrays.asList("2024-01-01 10:02 > D/A: three", "2024-01-01 10:01 > E/A: two | trace\nat x\nat y\n",
                "2024-01-01 10:00 > I/A: one", "orphan", ""), new LogPresenter().present(file));
    }
}
