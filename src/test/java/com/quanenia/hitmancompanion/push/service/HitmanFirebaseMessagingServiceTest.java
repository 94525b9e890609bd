/*
 * Runs the app end to end against files served from a temporary folder. Home first shows the old
 * target; the manifest is then rewritten, and a push event delivered to the app's messaging
 * service must make home show the new one. The service is found through the package manager, as
 * the system would resolve it.
 */
package com.quanenia.hitmancompanion.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.quanenia.hitmancompanion.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.OffsetDateTime;
import java.util.List;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class HitmanFirebaseMessagingServiceTest {

    @Rule
    public TemporaryFolder content = new TemporaryFolder();

    /** A push makes the home screen show the target the server now serves. */
    @Test
    public void pushReloadsHomeWithServersNewTarget() throws Exception {
        // A window from an hour ago to an hour ahead keeps both targets current while the test
        // runs.
        OffsetDateTime now = OffsetDateTime.now();
        AppDriver.write(content.getRoot(), AppDriver.MANIFEST,
                AppDriver.manifest(1, "Old Target", now.minusHours(1), now.plusHours(1)));
        try (ContentServer ignored = ContentServer.start(content.getRoot())) {
            final Activity home = AppDriver.launchHome();
            assertTrue(AppDriver.describeHome(home), AppDriver.describeHome(home).contains("Old Target"));

            // Rewritten before the push, so any reload it triggers fetches the new name.
            AppDriver.write(content.getRoot(), AppDriver.MANIFEST,
                    AppDriver.manifest(1, "New Target", now.minusHours(1), now.plusHours(1)));
            Context context = RuntimeEnvironment.getApplication();
            Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                    .setPackage(context.getPackageName()).putExtra("event", "target-changed");
            // Restricted to this package, exactly one service must handle the action; its class is
            // then loaded from the resolved name.
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(message, 0);
            assertEquals(1, services.size());
            Class<? extends Service> type =
                    Class.forName(services.get(0).serviceInfo.name).asSubclass(Service.class);
            // Creates the service and delivers the intent with flags 0 and start id 1.
            Robolectric.buildService(type, message).create().startCommand(0, 1);

            AppDriver.waitUntil(() -> AppDriver.describeHome(home).contains("New Target"));
        }
    }
}
