/*
 * Source of the current elusive target, absent when none is available, plus a way to discard it.
 */
package com.quanenia.hitmancompanion.repository;

import com.google.common.base.Optional;

public interface ElusiveTargetRepository {
    Optional<ElusiveTarget> elusiveTarget();
    void invalidate();
}
