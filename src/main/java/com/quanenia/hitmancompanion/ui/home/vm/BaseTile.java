/*
 * Base for home-screen tiles. It holds the background image URL and click listener, and lazily
 * computes and caches a 64-bit id from whatever each subclass feeds into a TileIdCreator.
 * Subclasses supply size and type. TileHolderBase adapts RecyclerView holders so a generic bind
 * call reaches a typed bindTile.
 */
package com.quanenia.hitmancompanion.ui.home.vm;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanenia.hitmancompanion.ui.home.OnTileClickListener;

public abstract class BaseTile {
    private final OnTileClickListener onTileClickListener;
    private final String backgroundImageUrl;

    /**
     * Zero marks an id that has not been computed yet.
     */
    private long cachedStableId = 0L;
    protected BaseTile(@Nullable String backgroundImageUrl, OnTileClickListener onTileClickListener) {
        this.onTileClickListener = onTileClickListener;
        this.backgroundImageUrl = backgroundImageUrl;
    }

    /**
     * On the first call, the most-derived contributeToTileId feeds a fresh hasher and the result
     * is cached; the fields hashed by the tile classes here are final, so the cached value stays
     * valid.
     */
    public long stableId() {
        if (cachedStableId == 0) {
            TileIdCreator idCreator = new TileIdCreator();
            contributeToTileId(idCreator);
            cachedStableId = idCreator.id();
        }
        return cachedStableId;
    }

    /**
     * Overrides call super first so the URL is hashed before subclass fields; a null URL
     * contributes nothing.
     */
    protected void contributeToTileId(@NonNull TileIdCreator idCreator) {

        idCreator.hashString(backgroundImageUrl);
    }

    abstract public TileSize tileSize();

    abstract public TileType tileType();

    public String backgroundImageUrl() {
        return backgroundImageUrl;
    }
    public OnTileClickListener onTileClickListener() { return onTileClickListener; }

    public static abstract class TileHolderBase<TTile extends BaseTile> extends RecyclerView.ViewHolder {
        abstract protected void bindTile(@NonNull final TTile tile);

        public TileHolderBase(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The unchecked cast relies on the holder coming from the same TileType as the tile's
         * tileType(); a tile of another class throws ClassCastException on entering the typed
         * bindTile.
         */
        public void bind(@NonNull BaseTile tile) {
            //noinspection unchecked
            bindTile((TTile)tile);
        }
    }
}
