/*
 * Base for features whose activation needs no context. It passes a null static context and no
 * parent, and its determineActive always returns true. As a result, active() reduces to a stored
 * active override if present, else to enabled().
 */
package com.quanenia.hitmancompanion.features;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ContextFreeFeature extends Feature<Void, Void> {

    //region Constructors
    public ContextFreeFeature(@NonNull final String name,
                              @NonNull final Resources resources,
                              @NonNull final SharedPreferences preferences,
                              final int toggleResourceId) {
        super(name, null, resources, preferences, toggleResourceId);
    }
    //endregion

    public boolean active() {
        return active(null);
    }

    @Override
    protected boolean determineActive(@Nullable final Void staticContext, @Nullable final Void runtimeContext) {
        // Constant true, so only the toggle resource and the override preferences decide the
        // outcome.
        return true;
    }
}
