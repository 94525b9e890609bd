/*
 * Feature toggle for the diagnostics navigation drawer, keyed to the FEATURE_NavigationDrawer
 * boolean resource. Its override preferences are therefore named
 * FEATURE_NavigationDrawer_OVERRIDE_ENABLED and FEATURE_NavigationDrawer_OVERRIDE_ACTIVE.
 */
package com.quanenia.hitmancompanion.features;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.diagnostics.BuildVersion;

public final class DiagnosticsDrawerFeature extends StaticContextFeature<BuildVersion> {

    //region Constants
    private static final String name = "NavigationDrawer";
    //endregion

    //region Constructors
    public DiagnosticsDrawerFeature(@NonNull final Context context,
                                    @Nullable final BuildVersion buildVersion,
                                    @NonNull final Resources resources,
                                    @NonNull final SharedPreferences preferences) {
        // The registered feature name is "NavigationDrawer", while the resource id alone
        // determines the preference keys.
        super(name, buildVersion, resources, preferences, R.bool.FEATURE_NavigationDrawer);
    }
    //endregion

    @Override
    protected boolean determineActiveState(final BuildVersion buildVersion) {
        // True only for dev builds; Feature.active also requires the resource toggle to be enabled
        // unless an active override is stored.
        return buildVersion.devBuild();
    }
}
