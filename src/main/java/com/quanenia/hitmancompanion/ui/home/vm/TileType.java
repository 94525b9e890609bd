/*
 * Enumerates the kinds of home tile and holds what RecyclerView needs for each: a numeric id
 * usable as a view type, a layout resource, the view ids that receive the branded regular and bold
 * fonts, and a holder factory. fromNumericalId turns a view type number back into a constant.
 * createViewHolder then inflates the layout, applies fonts, sets the item width to 85 percent of
 * the display and builds the holder. Both news sizes share one layout and holder class and differ
 * only by id.
 */
package com.quanenia.hitmancompanion.ui.home.vm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.ui.CustomFonts;

import java.util.HashMap;
import java.util.Map;

public enum TileType {
    /**
     * Numeric ids must be distinct, because the lookup map keeps only the last constant stored
     * under each id.
     */
    ELUSIVE_TARGET_INACTIVE(11, R.layout.home_no_elusive_target,
            new int[] { R.id.home_elusive_inactive_heading},
            new int[] { R.id.home_elusive_inactive_teaser},
            new TileHolderFactory() {
                @Override
                public BaseTile.TileHolderBase<?> createTileHolder(@NonNull View itemView) {
                    return new InactiveElusiveTargetTile.TileHolder(itemView);
                }
            }
    ),
    ELUSIVE_TARGET_ACTIVE(13, R.layout.home_elusive_target,
            new int[] {R.id.elusive_target_text_view},
            new int[] {R.id.home_elusive_target_stopwatch_text_view, R.id.home_elusive_target_name_text_view},
            new TileHolderFactory() {
        @Override
        public BaseTile.TileHolderBase<?> createTileHolder(@NonNull View itemView) {
            return new ActiveElusiveTargetTile.TileHolder(itemView);
        }
    }),
    ELUSIVE_TARGET_UPCOMING(15, R.layout.home_elusive_target_upcoming,
            new int[] {R.id.elusive_target_text_view},
            new int[] {R.id.home_elusive_target_stopwatch_text_view, R.id.home_elusive_target_name_text_view},
            new TileHolderFactory() {
                @Override
                public BaseTile.TileHolderBase<?> createTileHolder(@NonNull View itemView) {
                    return new UpcomingElusiveTargetTile.TileHolder(itemView);
                }
            }
    ),
    /**
     * An empty array means no view in this layout gets the regular font.
     */
    NEWS_ITEM_SMALL(21, R.layout.home_news_item,
            new int[] { },
            new int[] {R.id.home_news_item_date, R.id.home_news_item_description},
            new TileHolderFactory() {
                @Override
                public BaseTile.TileHolderBase<?> createTileHolder(@NonNull View itemView) {
                    return new NewsTile.TileHolder(itemView);
                }
            }),
    NEWS_ITEM_LARGE(22, R.layout.home_news_item,
            new int[]{ },
            new int[] {R.id.home_news_item_date, R.id.home_news_item_description},
            new TileHolderFactory() {
                @Override
                public BaseTile.TileHolderBase<?> createTileHolder(@NonNull View itemView) {
                    return new NewsTile.TileHolder(itemView);
                }
            });

    /**
     * Each constant supplies its own factory, pairing a layout with the holder class that looks up
     * its view ids.
     */
    private interface TileHolderFactory {
        BaseTile.TileHolderBase<?> createTileHolder(@NonNull View itemView);
    }

    private final int numericalId;
    protected final int layoutInflationId;
    private int[] regularFontIds;
    private int[] boldFontIds;
    /**
     * Filled in the static block because enum constants are constructed before other static fields
     * are initialised, so the constructor cannot reach this map.
     */
    private static Map<Integer, TileType> numericalIdMap = new HashMap<>(TileType.values().length);
    private TileHolderFactory factory;

    static {
        for (TileType tileType : TileType.values()) {
            numericalIdMap.put(tileType.numericalId(), tileType);
        }
    }

    TileType(int numericalId, int layoutInflationId, @NonNull int[] regularFontIds, @NonNull int[] boldFontIds, @NonNull TileHolderFactory  factory) {
        this.numericalId = numericalId;
        this.layoutInflationId = layoutInflationId;
        this.regularFontIds = regularFontIds;
        this.boldFontIds = boldFontIds;
        this.factory = factory;
    }

    /**
     * Throws IllegalArgumentException for unknown ids; for example 12 falls between the defined 11
     * and 13 and fails.
     */
    @NonNull
    public static TileType fromNumericalId(int numericalId) {
        final TileType tileType = numericalIdMap.get(numericalId);

        if (tileType == null) {
            throw new IllegalArgumentException("Invalid tile type ID: " + numericalId);
        }
        return tileType;
    }

    public int numericalId() {
        return numericalId;
    }

    /**
     * After inflation, the regular then the bold typeface is applied to the listed ids across the
     * view tree, each set independently.
     */
    public View inflateLayout(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot) {
        final View view = layoutInflater.inflate(layoutInflationId, root, attachToRoot);
        CustomFonts.instance().brandedRegular.trySetTypefaceRecursively(view, regularFontIds);
        CustomFonts.instance().brandedBold.trySetTypefaceRecursively(view, boldFontIds);
        return view;
    }

    public BaseTile.TileHolderBase<?> createViewHolder(TileType tileType, ViewGroup parent) {

        // Inflating against the parent without attaching gives the view RecyclerView layout
        // params, which resizeView casts. The RecyclerView attaches the view itself.
        final View v = inflateLayout(LayoutInflater.from(parent.getContext()), parent, false);
        // Width becomes 85 percent of the display; a 1080-pixel-wide screen gives 1080 * 85 / 100
        // = 918 pixels.
        resizeView(parent, v, 85);
        return factory.createTileHolder(v);
    }


    private void resizeView(ViewGroup parent, View view, int percent)
    {
        // Measures the whole display rather than the parent, so the item width ignores
        // RecyclerView padding.
        WindowManager wm = (WindowManager) parent.getContext().getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        final int width = metrics.widthPixels;

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Multiplying before dividing keeps integer precision, e.g. 1080 * 85 = 91800, then / 100
        // = 918.
        int itemWidth = width * percent / 100;
        params.width = itemWidth;
        view.setLayoutParams(params);
    }
}
