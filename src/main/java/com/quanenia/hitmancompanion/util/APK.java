/*
 * Looks up installed package information through the platform PackageManager and turns a missing
 * package into a default version code or a false result instead of an exception.
 */
package com.quanenia.hitmancompanion.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.quanenia.hitmancompanion.app.HitmanApplication;

public final class APK {

    /** Attempts to get the installed version code of an app package. Returns the default value
     *  on failure. */
    public static int versionCode(@NonNull String packageName, int defaultValue) {
        // Uses the application singleton's package manager, so HitmanApplication.instance() must
        // already be available; flags of 0 request no extra package data.
        try {
            PackageInfo packageInfo = HitmanApplication.instance()
                    .getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }

    /**
     * Takes the PackageManager from the caller; a NameNotFoundException means the package is not
     * installed.
     */
    public static boolean isInstalled(@NonNull PackageManager packageManager,
                                      @NonNull String packageName) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
