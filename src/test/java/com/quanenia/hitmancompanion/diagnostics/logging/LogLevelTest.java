/*
 * Builds a grid of includesLevel results over every pair of levels: each level includes itself and
 * every less verbose level but never NONE, while NONE includes only itself.
 */
package com.quanenia.hitmancompanion.diagnostics.logging;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LogLevelTest {

    @Test
    public void aLevelIncludesTheLessVerboseOnesAndNoneOnlyItself() {
        StringBuilder table = new StringBuilder();
        for (LogLevel level : LogLevel.values()) {
            for (LogLevel other : LogLevel.values()) {
                // The row is the level asked, the column the level tested.
                table.append(level.includesLevel(other) ? 'x' : '.');
            }
            table.append('\n');
        }
        // Rows and columns: NONE, WTF, ERROR, WARN, INFO, VERBOSE, DEBUG.
        assertEquals("x......\n"
                + ".x.....\n"
                + ".xx....\n"
                + ".xxx...\n"
                + ".xxxx..\n"
                + ".xxxxx.\n"
                + ".xxxxxx\n", table.toString());
    }
}
