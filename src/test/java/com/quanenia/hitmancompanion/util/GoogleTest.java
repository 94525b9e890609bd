/*
 * Checks Google's install probes against Robolectric's package manager under a plain Application,
 * so the app's own startup does not run. isPlayStoreInstalled must be false with nothing installed
 * and true with either com.google.market or com.android.vending. The first name is removed before
 * the second is installed, so each name is tested on its own.
 */
package com.quanenia.hitmancompanion.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoogleTest {

    @Test
    public void playStoreIsInstalledUnderEitherPackageName() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        assertFalse(Google.isPlayStoreInstalled(packageManager));
        install("com.google.market");
        assertTrue(Google.isPlayStoreInstalled(packageManager));
        shadowOf(packageManager).removePackage("com.google.market");
        install("com.android.vending");
        assertTrue(Google.isPlayStoreInstalled(packageManager));
    }

    @Test
    public void playServicesAreNotInstalledWhenTheLibraryFindsThemMissing() {
        // Nothing in this test environment provides the services, so the check must return false.
        assertFalse(Google.isPlayServicesInstalled(RuntimeEnvironment.getApplication()));
    }

    /**
     * Registers a PackageInfo with only its package name set, which is enough for the probe to
     * count it as installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
