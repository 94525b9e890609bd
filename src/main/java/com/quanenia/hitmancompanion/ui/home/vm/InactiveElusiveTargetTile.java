/*
 * Small tile with no image URL, listener or data of its own; its holder binds nothing, so the view
 * shows only what its layout defines.
 */
package com.quanenia.hitmancompanion.ui.home.vm;

import android.support.annotation.NonNull;
import android.view.View;

public class InactiveElusiveTargetTile extends ElusiveTargetBaseTile {

    public InactiveElusiveTargetTile() {
        // With both values null the inherited id hashes no input, so every instance gets the same
        // stable id.
        super(null, null);
    }

    @Override
    public TileType tileType() {
        return TileType.ELUSIVE_TARGET_INACTIVE;
    }

    @Override
    public TileSize tileSize() {
        return TileSize.SMALL;
    }

    public static class TileHolder extends TileHolderBase<InactiveElusiveTargetTile> {

        public TileHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        protected void bindTile(@NonNull InactiveElusiveTargetTile tile) {

        }
    }

}
