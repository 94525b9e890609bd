/*
 * Groups the Android platform, Google services and resource strategies under an optional
 * "Environment" section. It applies them in that order, so their sections appear in that order.
 * Each nested strategy is told to open its own section.
 */
package com.quanenia.hitmancompanion.diagnostics.environment;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

public class EnvironmentInfoBuilder implements EnvironmentInfo.SectionBuilderStrategy {

    private final Context context;

    private final boolean createSection;

    private final PlatformResourceInfoBuilder platformResourceInfoBuilder;

    public EnvironmentInfoBuilder(@NonNull final Activity context, final boolean createSection) {
        // Only the application context is kept; the activity itself is used only while
        // constructing the resource builder.
        this.context = context.getApplicationContext();
        this.createSection = createSection;
        // Created once here because it reads the DPI from the activity at construction; the other
        // two strategies are created anew on each `build`.
        this.platformResourceInfoBuilder = new PlatformResourceInfoBuilder(context, true);
    }

    @Override
    public EnvironmentInfo.SectionBuilder build(@NonNull EnvironmentInfo.SectionBuilder builder) {
        final EnvironmentInfo.SectionBuilder section = createSection ? builder.beginSection("Environment", "Details about app environment") : builder;

        section.apply(new AndroidPlatformInfoBuilder(true));
        section.apply(new GooglePlatformInfoBuilder(context, true));
        section.apply(platformResourceInfoBuilder);

        if (createSection) {
            section.endSection();
        }

        return builder;
    }
}
