/*
 * Feeds a Tiles collection to the home RecyclerView, mapping each position to the tile's view
 * type, stable id and holder. When the collection has an active or upcoming elusive-target tile,
 * it creates one CountdownController and hands it that tile's time view whenever the view is
 * attached to the window, releasing it on detach. Each adaptor fixes its tiles at construction, so
 * new data means a new adaptor.
 */
package com.quanenia.hitmancompanion.ui.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quanenia.hitmancompanion.diagnostics.AppLog;
import com.quanenia.hitmancompanion.ui.home.vm.ActiveElusiveTargetTile;
import com.quanenia.hitmancompanion.ui.home.vm.BaseTile;
import com.quanenia.hitmancompanion.ui.home.vm.TileType;
import com.quanenia.hitmancompanion.ui.home.vm.Tiles;
import com.quanenia.hitmancompanion.ui.home.vm.UpcomingElusiveTargetTile;

import org.threeten.bp.ZonedDateTime;

public class TilesAdaptor extends RecyclerView.Adapter<BaseTile.TileHolderBase<?>> {

    private final Tiles tiles;
    private CountdownController countdown;

    public TilesAdaptor(@NonNull Tiles tiles) {
        // Stays null when the target tile is absent or inactive; the attach and detach hooks then
        // skip the countdown.
        countdown = null;

        // Ids come from each tile's stableId; this must be set before the adapter is attached to a
        // RecyclerView.
        setHasStableIds(true);

        this.tiles = tiles;

        if (tiles.elusiveTargetTile().isPresent() && tiles.elusiveTargetTile().get() instanceof ActiveElusiveTargetTile) {
            ActiveElusiveTargetTile activeElusiveTargetTile = (ActiveElusiveTargetTile) tiles.elusiveTargetTile().get();
            // An active target counts across its valid window, from valid-from to the exclusive
            // valid-to.
            countdown = new CountdownController(activeElusiveTargetTile.validFromInclusive(), activeElusiveTargetTile.validToExclusive());
        } else if (tiles.elusiveTargetTile().isPresent() && tiles.elusiveTargetTile().get() instanceof UpcomingElusiveTargetTile) {
            UpcomingElusiveTargetTile upcomingElusiveTargetTile = (UpcomingElusiveTargetTile) tiles.elusiveTargetTile().get();
            // An upcoming target counts from the moment this adaptor is built until it becomes
            // valid; now is captured once here.
            countdown = new CountdownController(ZonedDateTime.now() ,upcomingElusiveTargetTile.validFromInclusive());
        }
    }

    @Override
    public int getItemCount() {
        return tiles.tileCount();
    }

    @Override
    public BaseTile.TileHolderBase<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the numerical id returned by getItemViewType, turned back into its TileType
        // to create the matching holder.
        TileType tileType = TileType.fromNumericalId(viewType);
        return tileType.createViewHolder(tileType, parent);
    }

    @Override
    public void onBindViewHolder(BaseTile.TileHolderBase<?> holder, int position) {
        BaseTile tile = tiles.tileAt(position);
        holder.bind(tile);
    }

    @Override
    public int getItemViewType(int position) {
        BaseTile tile = tiles.tileAt(position);
        return tile.tileType().numericalId();
    }

    @Override
    public long getItemId(int position) {
        BaseTile tile = tiles.tileAt(position);
        // With stable ids on, each tile's stableId has to stay the same for that tile across
        // binds.
        return tile.stableId();
    }

    @Override
    public void onViewAttachedToWindow(BaseTile.TileHolderBase<?> holder) {
        super.onViewAttachedToWindow(holder);
        // Only target-tile holders receive the countdown; the single controller is given whichever
        // time-remaining view was attached.
        if (holder instanceof ActiveElusiveTargetTile.TileHolder && countdown != null) {
            AppLog.d(TilesAdaptor.class, "Attaching countdown clock");
            ActiveElusiveTargetTile.TileHolder tileHolder = (ActiveElusiveTargetTile.TileHolder) holder;
            countdown.attachCountdownView(tileHolder.timeRemainingView);
        }
        else if (holder instanceof UpcomingElusiveTargetTile.TileHolder && countdown != null) {
            AppLog.d(TilesAdaptor.class, "Attaching countdown clock");
            UpcomingElusiveTargetTile.TileHolder tileHolder = (UpcomingElusiveTargetTile.TileHolder) holder;
            countdown.attachCountdownView(tileHolder.timeRemainingView);
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseTile.TileHolderBase<?> holder) {
        super.onViewDetachedFromWindow(holder);
        // Releases the countdown view when the target tile's view leaves the window.
        if ((holder instanceof ActiveElusiveTargetTile.TileHolder
                || holder instanceof UpcomingElusiveTargetTile.TileHolder) && countdown != null) {
            AppLog.d(TilesAdaptor.class, "Detaching countdown clock");
            countdown.detachCountdownView();
        }
    }

}
