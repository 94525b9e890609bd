/*
 * Models an elusive target that has not started yet, with its validity window, name and image, and
 * shows it as a small tile whose image is grayed. There is no contributeToTileId override, so its
 * stable id comes only from the image URL through BaseTile, and two upcoming tiles with the same
 * URL share an id. Its holder works like the active one: views are found once, and each bind
 * stores the tile and listener that the click handler reads.
 */
package com.quanenia.hitmancompanion.ui.home.vm;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.ui.GrayTransform;
import com.quanenia.hitmancompanion.ui.home.OnTileClickListener;
import com.quanenia.hitmancompanion.ui.util.ViewUtils;
import com.squareup.picasso.Picasso;

import org.threeten.bp.ZonedDateTime;

public class UpcomingElusiveTargetTile extends ElusiveTargetBaseTile {
    private final ZonedDateTime validFromInclusive;
    private final ZonedDateTime validToExclusive;
    private final String name;

    public UpcomingElusiveTargetTile(@NonNull ZonedDateTime validFromInclusive, @NonNull ZonedDateTime validToExclusive, @NonNull String name, @NonNull final String backgroundUrl, OnTileClickListener onTileClickListener) {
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

    /**
     * Maps to ELUSIVE_TARGET_UPCOMING, whose layout provides the ids this holder looks up.
     */
    @Override
    public TileType tileType() {
        return TileType.ELUSIVE_TARGET_UPCOMING;
    }

    @Override
    public TileSize tileSize() {
        return TileSize.SMALL;
    }

    public static class TileHolder extends TileHolderBase<UpcomingElusiveTargetTile> {
        private OnTileClickListener listener;
        private UpcomingElusiveTargetTile tile;
        public TextView timeRemainingView, nameTextView;
        public ImageView targetImageView;

        public TileHolder(@NonNull View itemView) {
            super(itemView);
            timeRemainingView = ViewUtils.tryFindTypedViewById(itemView, R.id.home_elusive_target_stopwatch_text_view);
            nameTextView = ViewUtils.tryFindTypedViewById(itemView, R.id.home_elusive_target_name_text_view);
            targetImageView   = ViewUtils.tryFindTypedViewById(itemView, R.id.home_elusive_target_image_view);

            // Reads listener and tile at click time, so a reused holder reports its most recently
            // bound tile.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTileClick(tile);
                }
            });
        }

        /**
         * Matches the active holder's bind except for GrayTransform, which Picasso runs on the
         * loaded bitmap after the fit and center-crop resize and before display.
         */
        @Override
        protected void bindTile(@NonNull UpcomingElusiveTargetTile tile) {
            nameTextView.setText(tile.name());
            listener = tile.onTileClickListener();
            this.tile = tile;
            Picasso.with(itemView.getContext())
                    .load(tile.backgroundImageUrl())
                    .fit().centerCrop()
                    .transform(new GrayTransform())
                    .into(targetImageView);
        }
    }

}
