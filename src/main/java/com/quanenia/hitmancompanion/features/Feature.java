/*
 * Core of the feature-toggle system. A feature's enabled state comes from a boolean resource, and
 * its active state from enabled() plus a subclass check; either can be forced by a boolean stored
 * in SharedPreferences. Preference keys are the toggle resource's entry name plus a suffix,
 * computed once in the constructor. A parent feature, when set, gates both states: the child is
 * enabled or active only if the parent is, unless the child's own override applies.
 */
package com.quanenia.hitmancompanion.features;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class Feature<TStaticContext, TRuntimeContext> {
    /**
     * Appended to the resource entry name, e.g. FEATURE_Logging becomes
     * FEATURE_Logging_OVERRIDE_ENABLED.
     */
    private static final String DEFAULT_OVERRIDE_ENABLED_PREFERENCE_NAME_SUFFIX = "_OVERRIDE_ENABLED";
    private static final String DEFAULT_OVERRIDE_ACTIVE_PREFERENCE_NAME_SUFFIX = "_OVERRIDE_ACTIVE";

    private final String name;
    private final TStaticContext staticContext;
    private final Resources resources;
    private final SharedPreferences preferences;
    private final int toggleResourceId;
    private final String toggleResourceName;
    private final String enabledOverridePreferenceName;
    private final String activeOverridePreferenceName;
    /**
     * Optional parent whose enabled and active states gate this feature's; null means no gating.
     */
    private Feature<TStaticContext, TRuntimeContext> parentFeature;

    //region Constructors
    public Feature(@Nullable final Feature<TStaticContext, TRuntimeContext> parentFeature,
                   @NonNull final String name,
                   @Nullable final TStaticContext staticContext,
                   @NonNull final Resources resources,
                   @NonNull final SharedPreferences preferences,
                   final int toggleResourceId) {
        this.parentFeature = parentFeature;
        this.name = name;
        this.staticContext = staticContext;
        this.resources = resources;
        this.preferences = preferences;
        this.toggleResourceId = toggleResourceId;
        // Resources.getResourceEntryName throws Resources.NotFoundException for an unknown id, so
        // a bad toggle id fails at construction.
        this.toggleResourceName = resources.getResourceEntryName(toggleResourceId);
        // These overridable name methods run inside the constructor, before subclass fields are
        // assigned, so an override must not depend on subclass state.
        this.enabledOverridePreferenceName = enabledOverridePreferenceName(toggleResourceName);
        this.activeOverridePreferenceName = activeOverridePreferenceName(toggleResourceName);
    }

    public Feature(@NonNull final String name,
                   @Nullable final TStaticContext staticContext,
                   @NonNull final Resources resources,
                   @NonNull final SharedPreferences preferences,
                   final int toggleResourceId) {
        this(null, name, staticContext, resources, preferences, toggleResourceId);
    }
    //endregion

    //region API
    public String name() {
        return name;
    }

    public boolean enabled() {
        final Boolean overriddenEnabledState = determineEnabledOverride().toBoolean();
        final Boolean parentFeatureEnabledState = parentFeature != null ? parentFeature.enabled() : null;

        // A stored enabled override wins outright. Otherwise, with no parent the resource value is
        // used, and with a parent both must be true. Example: no override, parent disabled,
        // resource true gives false.
        return overriddenEnabledState != null ? overriddenEnabledState : (parentFeatureEnabledState == null ? determineEnabled() : (parentFeatureEnabledState && determineEnabled()));
    }

    public boolean active(@Nullable final TRuntimeContext runtimeContext) {
        final Boolean overriddenActiveState = determineActiveOverride().toBoolean();
        final Boolean parentFeatureActiveState = parentFeature != null ? parentFeature.active(runtimeContext) : null;

        // An active override wins even when the feature is disabled. Otherwise active needs
        // enabled(), the subclass check and, if a parent exists, the parent's active state for the
        // same runtime context. Example: ALWAYS_ON stored with resource false gives true.
        return overriddenActiveState != null ? overriddenActiveState : (parentFeatureActiveState == null ? (enabled() && determineActive(staticContext, runtimeContext)) : (parentFeatureActiveState && enabled() && determineActive(staticContext, runtimeContext)));
    }
    //endregion

    protected Resources resources() {
        return resources;
    }

    protected boolean determineEnabled() {
        return resources.getBoolean(toggleResourceId);
    }

    protected FeatureOverride determineEnabledOverride() {
        return FeatureOverride.fromBoolean(overrideStateFromPreference(enabledOverridePreferenceName));
    }

    protected FeatureOverride determineActiveOverride() {
        return FeatureOverride.fromBoolean(overrideStateFromPreference(activeOverridePreferenceName));
    }

    private Boolean overrideStateFromPreference(final String preferenceName) {
        // An absent key yields null, meaning no override, while a stored false forces the state
        // off.
        return preferences.contains(preferenceName) ? preferences.getBoolean(preferenceName, false) : null;
    }

    protected abstract boolean determineActive(@Nullable final TStaticContext staticContext, @Nullable final TRuntimeContext runtimeContext);

    protected String enabledOverridePreferenceName(String toggleResourceName) {
        return toggleResourceName + DEFAULT_OVERRIDE_ENABLED_PREFERENCE_NAME_SUFFIX;
    }

    protected String activeOverridePreferenceName(String toggleResourceName) {
        return toggleResourceName + DEFAULT_OVERRIDE_ACTIVE_PREFERENCE_NAME_SUFFIX;
    }
}
