/*
 * Checks the lookup of build types by name: case is ignored, but trailing spaces or extra text
 * give absent, and the strict fromString throws IllegalStateException on an unknown name instead.
 */
package com.quanenia.hitmancompanion.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.common.base.Optional;

import org.junit.Test;

public class BuildTypeTest {

    @Test
    public void namesMatchIgnoringCaseAndNothingElseMatches() {
        assertEquals(Optional.of(BuildType.RELEASE), BuildType.maybeFromString("Release"));
        assertEquals(Optional.of(BuildType.ANALYSIS), BuildType.maybeFromString("ANALYSIS"));
        assertEquals(Optional.absent(), BuildType.maybeFromString("debug "));
        assertEquals(Optional.absent(), BuildType.maybeFromString("DEBUG_BUILD"));
        assertThrows(IllegalStateException.class, () -> BuildType.fromString("beta"));
    }
}
