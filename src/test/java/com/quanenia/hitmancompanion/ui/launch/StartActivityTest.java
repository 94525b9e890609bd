/*
 * Starts the app through its launcher intent and expects StartActivity with a versionStamp view.
 * The splash must then start HomeActivity and finish itself. The content server starts only after
 * that handover. Its empty folder serves no manifest, so once home has loaded, its description
 * must begin with an inactive target tile.
 */
package com.quanenia.hitmancompanion.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quanenia.hitmancompanion.AppDriver;
import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.ui.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Rule
    public TemporaryFolder content = new TemporaryFolder();

    @Test
    public void splashOpensHomeOnceBootstrapCompletes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the package, as a device launcher would, instead of
        // naming StartActivity.
        Activity splash = AppDriver.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        assertTrue(splash instanceof StartActivity);
        assertNotNull(splash.findViewById(R.id.versionStamp));

        Intent next = AppDriver.nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        try (ContentServer ignored = ContentServer.start(content.getRoot())) {
            Activity home = AppDriver.waitForLoad(AppDriver.<Activity>start(next));
            // The description is also the failure message, so a wrong first tile shows the whole
            // state of home.
            assertTrue(AppDriver.describeHome(home), AppDriver.describeHome(home).startsWith("ELUSIVE_TARGET_INACTIVE"));
        }
    }
}
