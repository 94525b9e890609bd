/*
 * Shared parent of the active, inactive and upcoming elusive target tiles, letting Tiles keep any
 * one of them in its single elusive target slot.
 */
package com.quanenia.hitmancompanion.ui.home.vm;

import com.quanenia.hitmancompanion.ui.home.OnTileClickListener;

public abstract class ElusiveTargetBaseTile extends BaseTile {

    protected ElusiveTargetBaseTile(String backgroundUrl, OnTileClickListener onTileClickListener) {
        super(backgroundUrl, onTileClickListener);
    }
}
