/*
 * Builds an info tree through the builder callback and compares a compact rendering of it, showing
 * that a section nests where it begins and that a section never ended is dropped.
 */
package com.quanenia.hitmancompanion.diagnostics.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EnvironmentInfoTest {

    @Test
    public void sectionsNestWhereTheyAreEndedAndUnendedOnesAreDropped() {
        InfoNode root = EnvironmentInfo.buildFrom(builder -> {
            builder.item("top", 1);
            builder.beginSection("Outer", "o").item("a")
                    .beginSection("Inner").item("b", true).endSection().endSection();
            builder.beginSection("Lost").item("c");
            // Ending on the root builder gives null, and the unended Lost section with its item c
            // does not appear in the expected text.
            assertNull(builder.endSection());
            return builder.item("last", null);
        });
        // Nodes print as name(value) with children in brackets; the root is "/", and a missing or
        // null value prints as empty parentheses.
        assertEquals("/()[top(1), Outer(o)[a(), Inner()[b(true)]], last()]", describe(root));
    }

    private static String describe(InfoNode node) {
        StringBuilder out = new StringBuilder(node.name() + "(" + node.value() + ")");
        if (!node.isLeaf()) {
            String separator = "[";
            for (InfoNode child : node) {
                out.append(separator).append(describe(child));
                separator = ", ";
            }
            out.append(']');
        }
        return out.toString();
    }
}
