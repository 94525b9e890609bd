/*
 * RecyclerView that, whichever constructor builds it, attaches a LinearSnapHelper so a fling or
 * drag comes to rest with one item centred.
 */
package com.quanenia.hitmancompanion.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that settles on the nearest tile after a fling.
 */
public class SnappingRecyclerView extends RecyclerView
{
    public SnappingRecyclerView(Context context)
    {
        // Both shorter constructors chain to the three-argument one, where the helper is attached.
        this(context, null);
    }

    public SnappingRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SnappingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        new LinearSnapHelper().attachToRecyclerView(this);
    }
}
