/*
 * Checks that a manifest newer than the app makes home show a dialog that cannot be cancelled, and
 * that its positive button starts a view intent for the store. At first the button must give the
 * market link. Once only resolvable intents may start and only the web address resolves, a
 * relaunched home must give the web address instead. tapStoreButton presses the button on the
 * latest dialog and returns the intent that home then started.
 */
package com.quanenia.hitmancompanion.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.quanenia.hitmancompanion.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.OffsetDateTime;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityVersionTest {

    /**
     * Expected store address in the fallback case; it also builds the intent that the browser
     * entry is registered for.
     */
    private static final String STORE_WEB = "https://play.google.com/store/apps/details?id=com.quanenia.hitmancompanion";

    @Rule
    public TemporaryFolder content = new TemporaryFolder();

    @Test
    public void newerManifestAsksForTheStoreMarketFirstThenWeb() throws Exception {
        File root = content.getRoot();
        OffsetDateTime now = OffsetDateTime.now();
        // The manifest is written before the server starts and home launches, so the first load
        // already sees it. It has 2 as its first value where the other tests use 1, and a window
        // of an hour on either side of now.
        AppDriver.write(root, AppDriver.MANIFEST, AppDriver.manifest(2, "The Broker", now.minusHours(1), now.plusHours(1)));
        try (ContentServer ignored = ContentServer.start(root)) {
            Activity home = AppDriver.launchHome();
            assertTrue(AppDriver.describeHome(home).contains("DIALOG | Version not supported | This version of the app is no longer supported."));
            assertEquals("market://details?id=com.quanenia.hitmancompanion", tapStoreButton(home).getDataString());

            // From here on, Robolectric starts only intents that some activity resolves. Only the
            // web address gets a resolver below, so the market link has nowhere to go.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB));
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser.example";
            browser.activityInfo.name = "browser.example.Browser";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
            // Home is launched again so that the dialog is built under the new package-manager
            // state.
            home = AppDriver.waitForLoad(AppDriver.start(HomeActivity.startIntent(RuntimeEnvironment.getApplication())));
            assertEquals(STORE_WEB, tapStoreButton(home).getDataString());
        }
    }

    /**
     * Requires the latest dialog to be non-cancelable, clicks its positive button and checks that
     * the intent home started is a view action.
     */
    private static Intent tapStoreButton(Activity home) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = AppDriver.nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        return store;
    }
}
