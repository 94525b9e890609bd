/*
 * Snapshot of home screen content: an optional elusive target tile plus news tiles that are copied
 * and sorted newest first at construction, then exposed by position for an adapter.
 */
package com.quanenia.hitmancompanion.ui.home.vm;

import android.support.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tiles {
    private final Optional<ElusiveTargetBaseTile> elusiveTargetTile;
    private final List<NewsTile> newsTiles;

    public Tiles(@Nullable ElusiveTargetBaseTile elusiveTargetTile, @Nullable List<NewsTile> newsTiles) {
        this.elusiveTargetTile = Optional.fromNullable(elusiveTargetTile);
        // Copying keeps later changes to the caller's list out of this snapshot and its sort
        // order; a null list becomes an empty one.
        this.newsTiles = newsTiles != null ? new ArrayList<>(newsTiles) : new ArrayList<NewsTile>();

        Collections.sort(this.newsTiles);
    }

    public Optional<ElusiveTargetBaseTile> elusiveTargetTile() { return elusiveTargetTile; }

    public int tileCount() {
        // For example, a target with three news tiles gives 4.
        return (elusiveTargetTile.isPresent() ? 1 : 0) + newsTiles.size();
    }

    // The elusive target tile, if present, comes first; news tiles follow
    public BaseTile tileAt(int position) {
        // With a target present, position 2 maps to newsTiles index 1; a position out of range
        // throws IndexOutOfBoundsException from the list.
        return elusiveTargetTile.isPresent() ? (position == 0 ? elusiveTargetTile.get() : newsTiles.get(position - 1)) : newsTiles.get(position);
    }
}
