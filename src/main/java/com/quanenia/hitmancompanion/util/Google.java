/*
 * Checks the device for Google Play components: the Play Store by whether its package is present,
 * and Play Services through GoogleApiAvailability.
 */
package com.quanenia.hitmancompanion.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class Google {

    private static final String PACKAGE_MARKET = "com.google.market";
    private static final String PACKAGE_VENDING = "com.android.vending";


    /**
     * Either of the two store package names counts as installed; the second lookup runs only when
     * the first finds nothing.
     */
    public static boolean isPlayStoreInstalled(@NonNull PackageManager packageManager) {
        return APK.isInstalled(packageManager, PACKAGE_MARKET) ||
               APK.isInstalled(packageManager, PACKAGE_VENDING);
    }

    /**
     * Any status other than SUCCESS, for example services that need an update or are disabled,
     * counts as not installed.
     */
    public static boolean isPlayServicesInstalled(@NonNull Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        return (result == ConnectionResult.SUCCESS);
    }
}
