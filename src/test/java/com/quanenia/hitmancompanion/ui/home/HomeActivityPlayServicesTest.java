/*
 * Opens the home screen with an empty content folder served. It checks that the screen description
 * contains the dialog in which the Google Play services library asks the user to get its services.
 */
package com.quanenia.hitmancompanion.ui.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quanenia.hitmancompanion.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityPlayServicesTest {

    @Rule
    public TemporaryFolder content = new TemporaryFolder();

    @Test
    public void homeWithoutPlayServicesShowsTheLibrarysErrorDialog() throws Exception {
        // Nothing is written to the folder, so there is no manifest or feed to show; only the
        // dialog is checked.
        try (ContentServer ignored = ContentServer.start(content.getRoot())) {
            Activity home = AppDriver.waitForLoad(AppDriver.start(HomeActivity.startIntent(RuntimeEnvironment.getApplication())));
            String screen = AppDriver.describeHome(home);
            assertTrue(screen, screen.contains("DIALOG | Get Google Play services | "));
        }
    }
}
