/*
 * Holds one Typeface and applies it to TextViews, either to a single view or to every TextView in
 * a view tree, optionally limited to a set of view IDs. fromAsset loads the font from an asset
 * path. The varargs overload turns its ID array into a set, or into null when the array is empty,
 * and delegates to the Set overload, which recurses through ViewGroup children. The boolean
 * results report whether at least one view received the typeface.
 */
package com.quanenia.hitmancompanion.ui.video;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.collect.Sets;
import com.google.common.primitives.Ints;

import java.util.Set;

public final class CustomTypeface {

    private final Typeface typeface;


    public CustomTypeface(@NonNull Typeface typeface) {
        this.typeface = typeface;
    }

    public static CustomTypeface fromAsset(@NonNull AssetManager assetManager, @NonNull String fontPath) {
        Typeface typeface = Typeface.createFromAsset(assetManager, fontPath);
        return new CustomTypeface(typeface);
    }

    public Typeface typeface() {
        return typeface;
    }

    /**
     * Returns false, and changes nothing, for a null view or any view that is not a TextView.
     */
    public boolean trySetTypeface(@Nullable View view) {
        boolean set;
        if((view != null) && (view instanceof TextView)) {
            ((TextView)view).setTypeface(typeface);
            set = true;
        } else { set = false; }
        return set;
    }

    /**
     * An empty ID array becomes null, which means no filter, so calling with no IDs styles every
     * TextView in the tree rather than none.
     */
    public boolean trySetTypefaceRecursively(@Nullable View view, @NonNull int... specificViewIDs) {
        return trySetTypefaceRecursively(view, (specificViewIDs.length > 0) ?
                Sets.newHashSet(Ints.asList(specificViewIDs)) : null);
    }

    /**
     * Depth-first walk: a TextView is styled when the filter is null or contains its ID, a
     * ViewGroup's children are visited in index order, and any other view yields false.
     */
    public boolean trySetTypefaceRecursively(@Nullable View view, @Nullable Set<Integer> specificViewIDs) {
        boolean result = false;
        if (view != null) {
            if (view instanceof TextView) {
                if (specificViewIDs != null) {
                    if (specificViewIDs.contains(view.getId())) {
                        ((TextView) view).setTypeface(typeface);
                        result = true;
                    }
                } else {
                    ((TextView) view).setTypeface(typeface);
                    result = true;
                }
            } else if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    // The non-short-circuit |= keeps the result true once any child succeeds while
                    // still visiting every child; for example, children returning false, true,
                    // false give true.
                    result |= trySetTypefaceRecursively(vg.getChildAt(i), specificViewIDs);
                }
            }
        }
        return result;
    }
}
