/*
 * Feature toggle for logging, keyed to the FEATURE_Logging boolean resource, so its override
 * preferences are FEATURE_Logging_OVERRIDE_ENABLED and FEATURE_Logging_OVERRIDE_ACTIVE.
 */
package com.quanenia.hitmancompanion.features;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.diagnostics.BuildVersion;

public final class LoggingFeature extends StaticContextFeature<BuildVersion> {

    //region Constants
    private static final String name = "Logging";
    //endregion

    //region Constructors
    public LoggingFeature(@NonNull final Context context,
                          @Nullable final BuildVersion buildVersion,
                          @NonNull final Resources resources,
                          @NonNull final SharedPreferences preferences) {
        super(name, buildVersion, resources, preferences, R.bool.FEATURE_Logging);
    }
    //endregion

    @Override
    protected boolean determineActiveState(final BuildVersion buildVersion) {
        // True only for dev builds. A release build can still be made active by storing true under
        // FEATURE_Logging_OVERRIDE_ACTIVE.
        return buildVersion.devBuild();
    }
}
