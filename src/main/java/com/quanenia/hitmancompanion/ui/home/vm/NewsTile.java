/*
 * Represents one dated news entry with a headline, link and image, in small or large form, and
 * binds it to a holder showing the headline, a slash-separated month/day/year date and the image.
 * The size chosen at construction decides both the row span and the TileType, and therefore the
 * RecyclerView view type. The natural order is newest first, which Tiles uses when sorting the
 * news list. The stable id mixes the image URL, headline and timestamp.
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

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class NewsTile extends BaseTile implements Comparable<NewsTile> {
    private final ZonedDateTime timestamp;
    private final String headline;
    private final String link;
    private final TileSize tileSize;

    /**
     * Two-digit month, two-digit day and four-digit year separated by slashes.
     */
    private static final DateTimeFormatter timestampFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    public NewsTile(@NonNull ZonedDateTime timestamp, @NonNull String headline, @NonNull TileSize tileSize, @NonNull final String backgroundImageUrl, @NonNull String link, OnTileClickListener onTileClickListener) {
        super(backgroundImageUrl, onTileClickListener);
        this.timestamp = timestamp;
        this.headline = headline;
        this.tileSize = tileSize;
        this.link = link;
    }

    /**
     * small and large only fix the size argument; both sizes share one layout and holder class
     * through TileType.
     */
    public static NewsTile small(@NonNull ZonedDateTime timestamp, @NonNull String headline, @NonNull final String backgroundImageUrl, @NonNull String link, OnTileClickListener onTileClickListener) {
        return new NewsTile(timestamp, headline, TileSize.SMALL, backgroundImageUrl, link, onTileClickListener);
    }

    public static NewsTile large(@NonNull ZonedDateTime timestamp, @NonNull String headline, @NonNull final String backgroundImageUrl, @NonNull String link, OnTileClickListener onTileClickListener) {
        return new NewsTile(timestamp, headline, TileSize.LARGE, backgroundImageUrl, link, onTileClickListener);
    }

    /**
     * Uses the wall-clock date in the timestamp's own zone rather than the device zone, so the
     * shown day matches the zone the timestamp was built with.
     */
    public String formattedTimestamp() {
        LocalDateTime localTimestamp = timestamp.toLocalDateTime();
        return localTimestamp.format(timestampFormatter);
    }

    public String headline() {
        return headline;
    }

    public String link() {
        return link;
    }

    @Override
    public TileSize tileSize() {
        return tileSize;
    }

    /**
     * LARGE maps to NEWS_ITEM_LARGE and SMALL to NEWS_ITEM_SMALL; the default branch throws
     * IllegalStateException for any size with no case here.
     */
    @Override
    public TileType tileType() {
        switch (tileSize()) {
            case LARGE:
                return TileType.NEWS_ITEM_LARGE;
            case SMALL:
                return TileType.NEWS_ITEM_SMALL;
            default:
                throw new IllegalStateException("Unsupported TileSize: " + tileSize());
        }
    }

    @Override
    protected void contributeToTileId(@NonNull TileIdCreator idCreator) {
        // The link is not hashed, so two tiles that differ only in link share an id.
        super.contributeToTileId(idCreator);

        idCreator.hashString(headline);
        idCreator.hashZonedTimestamp(timestamp);
    }

    /**
     * With this at 10:00 and another at 09:00 in the same zone and day, another.compareTo(this) is
     * negative, so the newer tile sorts first. Equal instants in different zones do not compare as
     * zero, because ZonedDateTime then compares local time and zone id.
     */
    @Override
    public int compareTo(@NonNull NewsTile another) {
        // Order in reverse chronological order
        return another.timestamp.compareTo(this.timestamp);
    }

    public static class TileHolder extends TileHolderBase<NewsTile> {

        private OnTileClickListener listener;
        private NewsTile tile;
        TextView descriptionTextView, dateTextView;
        ImageView backgroundImageView;

        public TileHolder(@NonNull View itemView)
        {
            super(itemView);
            descriptionTextView = ViewUtils.tryFindTypedViewById(itemView, R.id.home_news_item_description);
            dateTextView = ViewUtils.tryFindTypedViewById(itemView, R.id.home_news_item_date);
            backgroundImageView = ViewUtils.tryFindTypedViewById(itemView, R.id.home_news_item_image);

            // The handler reads listener and tile at click time, so it always reports the most
            // recently bound tile.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { listener.onTileClick(tile); }
            });
        }

        /**
         * Text and image are replaced on every bind, so a reused holder does not keep the previous
         * tile's content; tile and listener are stored here for the click handler.
         */
        @Override
        protected void bindTile(@NonNull NewsTile tile) {
            descriptionTextView.setText(tile.headline());
            dateTextView.setText(tile.formattedTimestamp());
            this.tile = tile;
            Picasso.with(itemView.getContext())
                .load(tile.backgroundImageUrl())
                    .fit().centerCrop()
                .into(backgroundImageView);
            listener = tile.onTileClickListener();
        }
    }
}
