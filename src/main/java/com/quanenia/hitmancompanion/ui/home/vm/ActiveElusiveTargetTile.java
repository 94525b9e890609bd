/*
 * Models one currently running elusive target, with its validity window, name and background
 * image, and binds it to a large home tile. Its stable id contribution chains the base class's
 * image URL hash with the name and both window ends, so tiles differing in any of these get
 * different ids. TileHolder finds its views once, when it is created. Each bindTile call then
 * replaces the tile and listener that the click handler reads at click time, so a click reports
 * whichever tile was bound last.
 */
package com.quanenia.hitmancompanion.ui.home.vm;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.ui.home.OnTileClickListener;
import com.quanenia.hitmancompanion.ui.util.ViewUtils;
import com.squareup.picasso.Picasso;

import org.threeten.bp.ZonedDateTime;

public class ActiveElusiveTargetTile extends ElusiveTargetBaseTile {
    private final ZonedDateTime validFromInclusive;
    private final ZonedDateTime validToExclusive;
    private final String name;

    public ActiveElusiveTargetTile(@NonNull ZonedDateTime validFromInclusive, @NonNull ZonedDateTime validToExclusive, @NonNull String name, @NonNull final String backgroundUrl, OnTileClickListener onTileClickListener) {
        super(backgroundUrl, onTileClickListener);
        this.validFromInclusive = validFromInclusive;
        this.validToExclusive = validToExclusive;
        this.name = name;
    }

    public ZonedDateTime validFromInclusive() {
        return validFromInclusive;
    }

    public ZonedDateTime validToExclusive() {
        return validToExclusive;
    }

    public String name() {
        return name;
    }

    @Override
    protected void contributeToTileId(@NonNull TileIdCreator idCreator) {
        // The super call comes first so the URL enters the hasher before the name and timestamps;
        // the hasher is order-sensitive, so reordering these calls changes every id.
        super.contributeToTileId(idCreator);

        idCreator.hashString(name);

        // Timestamps are hashed through their string form, which includes offset and zone, so the
        // same instant expressed in two zones yields different ids.
        idCreator.hashZonedTimestamp(validFromInclusive);
        idCreator.hashZonedTimestamp(validToExclusive);
    }

    @Override
    public TileType tileType() {
        return TileType.ELUSIVE_TARGET_ACTIVE;
    }

    public static class TileHolder extends TileHolderBase<ActiveElusiveTargetTile> {
        private OnTileClickListener listener;
        private ActiveElusiveTargetTile tile;
        public TextView timeRemainingView, nameTextView;
        public ImageView targetImageView;

        public TileHolder(@NonNull View itemView) {
            super(itemView);
            // These ids belong to the layout that TileType.ELUSIVE_TARGET_ACTIVE inflates before
            // building this holder.
            timeRemainingView = ViewUtils.tryFindTypedViewById(itemView, R.id.home_elusive_target_stopwatch_text_view);
            nameTextView = ViewUtils.tryFindTypedViewById(itemView, R.id.home_elusive_target_name_text_view);
            targetImageView   = ViewUtils.tryFindTypedViewById(itemView, R.id.home_elusive_target_image_view);

            // One click listener is installed for the holder's lifetime. It forwards to whatever
            // listener and tile the last bindTile stored, so it stays correct when RecyclerView
            // reuses the holder for another tile.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTileClick(tile);
                }
            });
        }

        /**
         * Reached through TileHolderBase.bind on every bind or rebind. It stores the tile and
         * listener the click handler needs, then starts an asynchronous Picasso load that fits and
         * center-crops the URL's image into the view.
         */
        @Override
        protected void bindTile(@NonNull ActiveElusiveTargetTile tile) {
            nameTextView.setText(tile.name());
            listener = tile.onTileClickListener();
            this.tile = tile;
            Picasso.with(itemView.getContext())
                    .load(tile.backgroundImageUrl())
                    .fit().centerCrop()
                    .into(targetImageView);
        }
    }

    /**
     * LARGE spans two rows per TileSize; the inactive and upcoming tiles use SMALL.
     */
    @Override
    public TileSize tileSize() {
        return TileSize.LARGE;
    }

}
