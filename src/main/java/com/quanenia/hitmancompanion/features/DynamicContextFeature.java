/*
 * Abstract pass-through layer for features that get a static context at construction and a runtime
 * context on each active(runtimeContext) call. It adds no behaviour, leaves determineActive to
 * subclasses, and never sets a parent.
 */
package com.quanenia.hitmancompanion.features;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class DynamicContextFeature<TStaticContext, TRuntimeContext> extends Feature<TStaticContext, TRuntimeContext> {
    public DynamicContextFeature(@NonNull final String name,
                                 @Nullable final TStaticContext staticContext,
                                 @NonNull final Resources resources,
                                 @NonNull final SharedPreferences preferences,
                                 final int toggleResourceId) {
        super(name, staticContext, resources, preferences, toggleResourceId);
    }
}
