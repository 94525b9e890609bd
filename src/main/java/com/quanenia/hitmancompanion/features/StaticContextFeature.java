/*
 * Base for features decided by a context fixed at construction, such as a build version. The
 * runtime context type is Void, so active() passes null. Subclasses implement
 * determineActiveState, which sees only the static context.
 */
package com.quanenia.hitmancompanion.features;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class StaticContextFeature<TStaticContext> extends Feature<TStaticContext, Void> {

    //region Constructors
    public StaticContextFeature(@NonNull final String name,
                                @Nullable final TStaticContext staticContext,
                                @NonNull final Resources resources,
                                @NonNull final SharedPreferences preferences,
                                final int toggleResourceId) {
        super(name, staticContext, resources, preferences, toggleResourceId);
    }
    //endregion

    public boolean active() {
        return active(null);
    }

    @Override
    protected boolean determineActive(@Nullable final TStaticContext staticContext, @Nullable final Void runtimeContext) {
        // Feature.active still ANDs the result with enabled().
        return determineActiveState(staticContext);
    }

    /**
     * Receives the constructor's static context, which may be null because that constructor
     * parameter is nullable.
     */
    protected abstract boolean determineActiveState(final TStaticContext staticContext);
}
