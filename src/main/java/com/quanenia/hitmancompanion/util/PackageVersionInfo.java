/*
 * Reads an installed package's version name and code from PackageManager and takes its build time
 * from the modification time of the classes.dex entry inside the package's APK. forPackage wraps
 * the result in an Optional that is absent on any failure, while forApp applies it to the running
 * app and unwraps it directly. toString renders the three values as name, then '#' and code, then
 * '@' and the time as yyyy-MM-dd HH:mm.
 */
package com.quanenia.hitmancompanion.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.google.common.base.Optional;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Basic information on a particular installed application instance (versioning and build info). */
public final class PackageVersionInfo {

    /**
     * Shared by toString across all instances; the fixed English locale keeps the output
     * independent of the device locale.
     */
    private static final SimpleDateFormat buildTimestampFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);


    private final String versionName;

    private final int versionCode;

    private final Date buildTime;


    public PackageVersionInfo(@NonNull String versionName, int versionCode, Date buildTime) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.buildTime = buildTime;
    }

    // Shortcut for getting the current running application's version info.
    public static PackageVersionInfo forApp(@NonNull Context context) {
        // If the lookup fails, Guava's Optional.get on an absent value throws
        // IllegalStateException, so this method does not return absent.
        context = context.getApplicationContext();
        return forPackage(context.getPackageName(), context).get();
    }

    public static Optional<PackageVersionInfo> forPackage(@NonNull String packageName,
                                                          @NonNull Context context) {
        try {
            Context appContext = context.getApplicationContext();
            PackageManager pm = appContext.getPackageManager();
            // ApplicationInfo supplies sourceDir, the APK path, and PackageInfo supplies the
            // version fields.
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            PackageInfo pi = pm.getPackageInfo(packageName, 0);

            ZipFile zf = new ZipFile(ai.sourceDir);
            ZipEntry ze = zf.getEntry("classes.dex");
            // The zip entry's stored modification time is used as the build time; a missing entry
            // leaves ze null, and the catch below then yields absent.
            Date dt = new Date(ze.getTime());
            zf.close();

            return Optional.of(new PackageVersionInfo(pi.versionName, pi.versionCode, dt));
        } catch (Exception e) {
            return Optional.absent();
        }
    }

    public int versionCode() {
        return versionCode;
    }

    public String versionName() {
        return versionName;
    }

    public Date buildTime() {
        return buildTime;
    }

    @Override
    public String toString() {
        return String.format("%s #%s @ %s",
            versionName,
            versionCode,
            buildTimestampFormat.format(buildTime));
    }
}
