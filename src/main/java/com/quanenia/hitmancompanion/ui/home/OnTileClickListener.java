/*
 * Callback that receives the tile the user tapped.
 */
package com.quanenia.hitmancompanion.ui.home;

import com.quanenia.hitmancompanion.ui.home.vm.BaseTile;

public interface OnTileClickListener {
    void onTileClick(BaseTile tile);
}
