/*
 * Reports the app's build metadata from a BuildVersion: app id, version code and name, build time,
 * version stamp, debug flag, build type and online environment. When a section is created, its
 * value is the version stamp, so the stamp appears both there and as an item. The one-argument
 * constructor always creates a section.
 */
package com.quanenia.hitmancompanion.diagnostics.environment;

import android.support.annotation.NonNull;

import com.google.common.base.Optional;
import com.quanenia.hitmancompanion.diagnostics.BuildVersion;
import com.quanenia.hitmancompanion.net.OnlineEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class VersionInfoBuilder implements EnvironmentInfo.SectionBuilderStrategy {

    /**
     * One shared pattern formats the build time to minute precision, with English locale and the
     * default time zone.
     */
    private static final SimpleDateFormat buildTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

    private final BuildVersion buildVersion;
    private boolean createSection;

    public VersionInfoBuilder(@NonNull final BuildVersion buildVersion, final boolean createSection) {
        this.buildVersion = buildVersion;
        this.createSection = createSection;
    }

    public VersionInfoBuilder(@NonNull final BuildVersion buildVersion) {
        this(buildVersion, true);
    }

    @Override
    public EnvironmentInfo.SectionBuilder build(@NonNull EnvironmentInfo.SectionBuilder builder) {
        final EnvironmentInfo.SectionBuilder section = createSection ? builder.beginSection("BuildVersion", buildVersion.versionStamp()) : builder;

        section.item("App ID", buildVersion.appId());
        section.item("Version Code", buildVersion.versionCode());
        section.item("Version Name", buildVersion.versionName());
        section.item("Build Time", buildTimeFormat.format(buildVersion.buildTime()));
        section.item("Version Stamp", buildVersion.versionStamp());
        section.item("Debug Enabled?", buildVersion.debugEnabled());
        section.item("Build Type", buildVersion.buildType());

        Optional<OnlineEnvironment> onlineEnvironment = buildVersion.onlineEnvironment();
        // A missing environment is passed as the char '?', which is boxed and renders as "?",
        // matching the other fallbacks in these files.
        section.item("Online Environment", onlineEnvironment.isPresent() ? onlineEnvironment.get().toString() : '?');

        if (createSection) {
            section.endSection();
        }

        return builder;
    }
}
