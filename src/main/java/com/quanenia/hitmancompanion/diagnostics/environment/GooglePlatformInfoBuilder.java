/*
 * Reports the Play Store and Play Services package versions and Play Services availability as
 * items, optionally inside a "Google" section. Package details come from
 * `PackageVersionInfo.forPackage`, and an absent result is shown as "N/A". Availability comes from
 * `GoogleApiAvailability`, and any non-success code is labelled by whether it is user-resolvable.
 * As in the other strategies, the child section is closed before the caller's builder is returned.
 */
package com.quanenia.hitmancompanion.diagnostics.environment;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.common.base.Optional;
import com.quanenia.hitmancompanion.util.PackageVersionInfo;

public final class GooglePlatformInfoBuilder implements EnvironmentInfo.SectionBuilderStrategy {

    private final Context context;
    private final boolean createSection;

    public GooglePlatformInfoBuilder(
        @NonNull final Context context,
        final boolean createSection
    ) {
        // The application context is kept so the builder does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.createSection = createSection;
    }

    @Override
    public EnvironmentInfo.SectionBuilder build(@NonNull EnvironmentInfo.SectionBuilder builder) {
        final EnvironmentInfo.SectionBuilder section = createSection ? builder.beginSection("Google", "Google services info") : builder;

        // Get data for Google Play Store and Google Play Services, if they exist
        String pvistrPlayStore;
        // Either branch sets the string, so the item is always added, with "N/A" when no version
        // info is present.
        Optional<PackageVersionInfo> pviPlayStore = PackageVersionInfo.forPackage("com.android.vending", context);
        if (pviPlayStore.isPresent()) {
            pvistrPlayStore = pviPlayStore.get().toString();
        }
        else {
            pvistrPlayStore = "N/A";
        }
        section.item("Google Play Store package", pvistrPlayStore);

        String pvistrPlayServices;
        Optional<PackageVersionInfo> pviPlayServices = PackageVersionInfo.forPackage("com.google.android.gms", context);
        if (pviPlayServices.isPresent()) {
            pvistrPlayServices = pviPlayServices.get().toString();
        }
        else {
            pvistrPlayServices = "N/A";
        }
        section.item("Google Play Services package", pvistrPlayServices);

        GoogleApiAvailability apiAvailabilityChecker = GoogleApiAvailability.getInstance();
        // A result equal to `ConnectionResult.SUCCESS` prints "SUCCESS". Any other code n prints
        // as its prefix followed by n, for example " USER RESOLVABLE ERROR: n".
        int apiAvailabilityResult = apiAvailabilityChecker.isGooglePlayServicesAvailable(context);
        String apiErrorUserResolution;
        // The prefix is chosen before the success check, but it is used only when the result is
        // not success.
        if (apiAvailabilityChecker.isUserResolvableError(apiAvailabilityResult)) {
            apiErrorUserResolution = " USER RESOLVABLE ERROR: ";
        }
        else {
            apiErrorUserResolution = "USER UNRESOLVABLE ERROR: ";
        }
        section.item(
            "Google Play Services availability",
            apiAvailabilityResult == ConnectionResult.SUCCESS ? "SUCCESS" : apiErrorUserResolution + Integer.toString(apiAvailabilityResult)
        );

        if (createSection) {
            section.endSection();
        }

        return builder;
    }
}
