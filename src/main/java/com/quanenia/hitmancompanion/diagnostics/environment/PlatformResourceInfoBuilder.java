/*
 * Adds the current resource locale and a screen density string as items, optionally under a
 * "Resources" section. The locale is read from the application context's configuration on each
 * `build`, while the density text is fixed when the builder is constructed.
 */
package com.quanenia.hitmancompanion.diagnostics.environment;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.quanenia.hitmancompanion.ui.util.ViewUtils;

public final class PlatformResourceInfoBuilder implements EnvironmentInfo.SectionBuilderStrategy {

    private final Context context;
    private final boolean createSection;
    private final String dpiString;

    public PlatformResourceInfoBuilder(@NonNull final Activity context, final boolean createSection) {
        this.context = context.getApplicationContext();
        this.createSection = createSection;
        // Computed from the activity once, so later `build` calls report the density as it was at
        // construction.
        this.dpiString = ViewUtils.dpiString(context);
    }

    @Override
    public EnvironmentInfo.SectionBuilder build(@NonNull EnvironmentInfo.SectionBuilder builder) {
        final EnvironmentInfo.SectionBuilder section = createSection ? builder.beginSection("Resources", "Resource info") : builder;
        section.item("Resource Locale", context.getResources().getConfiguration().locale.toString());
        section.item("Resource DPI", dpiString);

        if (createSection) {
            section.endSection();
        }

        return builder;
    }
}
