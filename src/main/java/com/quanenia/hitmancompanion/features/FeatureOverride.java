package com.quanenia.hitmancompanion.features;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Three-way override mapping a nullable Boolean to no override, forced on or forced off. Feature
 * converts stored preferences with fromBoolean and reads them back through toBoolean.
 */
public enum FeatureOverride {
    NO_OVERRIDE(null, "NO_OVERRIDE"),
    ALWAYS_ON(true, "ALWAYS_ON"),
    ALWAYS_OFF(false, "ALWAYS_OFF");

    private final String id;
    private Boolean state;

    FeatureOverride(@Nullable final Boolean state, @NonNull final String id) {
        this.state = state;
        this.id = id;
    }

    public static FeatureOverride fromBoolean(@Nullable final Boolean state) {
        // Example: null gives NO_OVERRIDE, true gives ALWAYS_ON, false gives ALWAYS_OFF.
        return state == null ? NO_OVERRIDE : state ? ALWAYS_ON : ALWAYS_OFF;
    }

    public Boolean toBoolean() {
        return state;
    }

    /**
     * Compares case-insensitively, so "always_on" gives ALWAYS_ON; any other string throws
     * IllegalArgumentException. It reads the same id that toString returns.
     */
    public static FeatureOverride fromId(@NonNull final String id) {
        if (id.equalsIgnoreCase(NO_OVERRIDE.id)) {
            return NO_OVERRIDE;
        }
        if (id.equalsIgnoreCase(ALWAYS_ON.id)) {
            return ALWAYS_ON;
        }
        if (id.equalsIgnoreCase(ALWAYS_OFF.id)) {
            return ALWAYS_OFF;
        }
        throw new IllegalArgumentException("Unknown ID: " + id);
    }

    @Override
    public String toString() {
        return id;
    }
}
