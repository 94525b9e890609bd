/*
 * Process-wide holder of the app's feature objects, which all share the application Resources and
 * one private SharedPreferences file named feature-toggles. configure must run before instance(),
 * which logs and throws IllegalStateException otherwise. The preferences accessor returns the same
 * store from which the features read their override keys.
 */
package com.quanenia.hitmancompanion.features;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.Log;

import com.quanenia.hitmancompanion.diagnostics.BuildVersion;

public final class FeatureToggles {
    //region Logging
    private static final String TAG = "FeatureToggles";
    //endregion

    //region Constants
    private static final String FEATURE_TOGGLE_PREFERENCES = "feature-toggles";
    //endregion

    //region Singleton
    private static FeatureToggles instance;

    /**
     * Unguarded: calling again replaces the instance with fresh feature objects, unlike
     * HttpClient.configure, which throws on a second call.
     */
    public static void configure(@NonNull final Context context, @NonNull final BuildVersion versionInfo) {
        Log.d(TAG, "Configuring Feature Toggles");

        instance = new FeatureToggles(context, versionInfo);
    }

    public static FeatureToggles instance() {
        if (instance == null) {
            Log.wtf(TAG, "Feature Toggles instance has not yet been initialized!");
            throw new IllegalStateException("Feature Toggles instance has not yet been initialized!");
        }

        return instance;
    }
    //endregion

    //region Features
    public final LoggingFeature loggingFeature;
    public final DiagnosticsDrawerFeature diagnosticsDrawerFeature;
    //endregion

    private final SharedPreferences preferences;

    //region Constructors
    public FeatureToggles(@NonNull final Context context, @NonNull final BuildVersion versionInfo) {
        // Resources and preferences are taken from the application context, which lives as long as
        // the process.
        final Context appContext = context.getApplicationContext();
        final Resources resources = appContext.getResources();
        // MODE_PRIVATE keeps the file readable only by this app; every feature shares this one
        // store.
        final SharedPreferences preferences = appContext.getSharedPreferences(FEATURE_TOGGLE_PREFERENCES, Context.MODE_PRIVATE);

        this.preferences = preferences;
        loggingFeature = new LoggingFeature(context, versionInfo, resources, preferences);
        diagnosticsDrawerFeature = new DiagnosticsDrawerFeature(context, versionInfo, resources, preferences);
    }
    //endregion

    public SharedPreferences preferences() {
        return preferences;
    }
}
