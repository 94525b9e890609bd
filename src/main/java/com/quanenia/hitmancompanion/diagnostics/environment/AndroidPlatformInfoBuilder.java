/*
 * Collects Android OS version and device hardware fields as name/value items in a diagnostics
 * tree. `build` either opens a child "Android" section under the given builder or writes straight
 * into it. It then adds the platform items followed by the device items, closes the child section
 * if one was opened, and returns the builder it was given. Fields that only exist from API 23 show
 * as "?" on older platforms, and the ABI list is read from the fields available at the running API
 * level.
 */
package com.quanenia.hitmancompanion.diagnostics.environment;

import android.os.Build;
import android.os.Build.VERSION;
import android.support.annotation.NonNull;

public final class AndroidPlatformInfoBuilder implements EnvironmentInfo.SectionBuilderStrategy {

    private final boolean createSection;

    public AndroidPlatformInfoBuilder(final boolean createSection) {
        this.createSection = createSection;
    }

    @Override
    public EnvironmentInfo.SectionBuilder build(@NonNull EnvironmentInfo.SectionBuilder builder) {
        // With `createSection` true, items go into a new child builder whose parent is `builder`,
        // and nothing reaches `builder` until `endSection` runs.
        final EnvironmentInfo.SectionBuilder section = createSection ? builder.beginSection("Android", "Platform info") : builder;

        section.item("Platform Release", VERSION.RELEASE);
        section.item("Platform API", VERSION.SDK_INT);
        section.item("Platform Preview API", previewAPI());
        section.item("Platform Base OS", baseOS());
        section.item("Platform Codename", VERSION.CODENAME);
        section.item("Platform Incremental", VERSION.INCREMENTAL);
        section.item("Platform Security Patch", securityPatch());


        section.item("Device", Build.DEVICE);
        section.item("Brand", Build.BRAND);
        section.item("Manufacturer", Build.MANUFACTURER);
        section.item("Model Number", Build.MODEL);
        section.item("Build Number", Build.DISPLAY);
        section.item("Supported ABIs", supportedABIs());


        // `endSection` attaches the collected items to the parent; without it the child section
        // and all its items would be dropped.
        if (createSection) {
            section.endSection();
        }

        // Returns the caller's builder rather than `section`, so the caller keeps working at its
        // own level.
        return builder;
    }

    private String supportedABIs() {
        final StringBuilder sb = new StringBuilder();
        // Before API 21 only the two legacy single-ABI fields exist. Entries are joined with ", ",
        // so {"arm64-v8a", "armeabi-v7a"} becomes "arm64-v8a, armeabi-v7a".
        final String[] abis = VERSION.SDK_INT >= 21 ? Build.SUPPORTED_ABIS : new String[]{Build.CPU_ABI, Build.CPU_ABI2};

        for (int i = 0; i < abis.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }

            sb.append(abis[i]);
        }

        return sb.toString();
    }

    private String previewAPI() {
        // `PREVIEW_SDK_INT`, `BASE_OS` and `SECURITY_PATCH` only exist from API 23, so these three
        // helpers check the level before reading them.
        return VERSION.SDK_INT >= 23 ? Integer.toString(VERSION.PREVIEW_SDK_INT) : "?";
    }

    private String baseOS() {
        return (VERSION.SDK_INT >= 23 ? VERSION.BASE_OS : "?");
    }

    private String securityPatch() {
        return (VERSION.SDK_INT >= 23 ? VERSION.SECURITY_PATCH : "?");
    }
}
