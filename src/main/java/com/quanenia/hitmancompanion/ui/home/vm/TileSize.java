/*
 * Gives each tile size the number of rows it spans: SMALL spans 1 and LARGE spans 2.
 */
package com.quanenia.hitmancompanion.ui.home.vm;

public enum TileSize {
    SMALL(1), LARGE(2);

    private int rowSpan;

    private TileSize(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public int rowSpan() {
        return rowSpan;
    }
}
