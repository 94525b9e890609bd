/*
 * Serves a manifest with one active target from a temporary folder. It checks that the home screen
 * keeps the end-side drawer locked until the drawer's override flag is set. It then checks that
 * each drawer item either opens its screen or stores an elusive target state. The state items
 * recreate the home activity, so each round waits for the new instance before the stored state is
 * read.
 */
package com.quanenia.hitmancompanion.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.quanenia.hitmancompanion.AppDriver;
import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.util.ElusiveTargetState;
import com.quanenia.hitmancompanion.util.Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.OffsetDateTime;

import contentserver.ContentServer;

/** The diagnostics drawer, as a tester turns it on through its override preference. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsDrawerTest {

    @Rule
    public TemporaryFolder content = new TemporaryFolder();

    @Test
    public void drawerOpensWithOverrideAndItsItemsOpenTheirScreensAndStoreTheState() throws Exception {
        OffsetDateTime now = OffsetDateTime.now();
        // The window opened an hour ago and closes in five hours, so the served target, The
        // Banker, is active.
        AppDriver.write(content.getRoot(), AppDriver.MANIFEST,
                AppDriver.manifest(1, "The Banker", now.minusHours(1), now.plusHours(5)));
        // The server serves the folder's files for the length of the block and is closed
        // afterwards; its variable is not used otherwise.
        try (ContentServer ignored = ContentServer.start(content.getRoot())) {
            HomeActivity plain = AppDriver.launchHome();
            // Without the override, the end drawer stays locked closed.
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                    ((DrawerLayout) plain.findViewById(R.id.drawer_layout)).getDrawerLockMode(GravityCompat.END));

            Context app = RuntimeEnvironment.getApplication();
            // The flag is written straight to the feature-toggles preferences, and a new home
            // activity is then built so that its setup sees the flag.
            app.getSharedPreferences("feature-toggles", Context.MODE_PRIVATE).edit()
                    .putBoolean("FEATURE_NavigationDrawer_OVERRIDE_ACTIVE", true).commit();
            ActivityController<HomeActivity> screen =
                    Robolectric.buildActivity(HomeActivity.class, HomeActivity.startIntent(app)).setup();
            HomeActivity home = AppDriver.waitForLoad(screen.get());
            DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
            assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.END));
            // The drawer is opened without animation, so isDrawerOpen is true at once.
            drawer.openDrawer(GravityCompat.END, false);
            assertTrue(drawer.isDrawerOpen(GravityCompat.END));

            Menu items = menu(home);
            StringBuilder opened = new StringBuilder();
            // Each of these items starts one intent; the short class name and extras of each are
            // collected and compared as a single string.
            for (int id : new int[] {R.id.nav_diagnostics, R.id.nav_diagnostics_screen_home_overview,
                    R.id.nav_diagnostics_screen_home_elusive_target, R.id.nav_diagnostics_screen_news_item}) {
                items.performIdentifierAction(id, 0);
                Intent intent = AppDriver.nextStarted(home);
                opened.append(intent.getComponent().getShortClassName()).append(intent.getExtras()).append('\n');
            }
            // Extras print as null when none are set; the overview item passes
            // elusivetargetactive=false and the news item passes a fixed url.
            assertEquals(".ui.diagnostics.DiagnosticsActivitynull\n"
                    + ".ui.home.HomeActivityBundle[{elusivetargetactive=false}]\n"
                    + ".ui.home.HomeActivitynull\n"
                    + ".ui.news_item.WebViewActivityBundle[{url=hitman.com}]\n", opened.toString());

            items.performIdentifierAction(R.id.nav_diagnostics_logs, 0);
            // The Logs item opens the log viewer, which has no entries in this run.
            ListView log = (ListView) AppDriver.start(AppDriver.nextStarted(home)).findViewById(R.id.log_entries);
            assertEquals(0, log.getCount());

            items.performIdentifierAction(R.id.nav_diagnostics_screen_elusive_target, 0);
            // The elusive target item opens the detail screen, which shows the served target's
            // name.
            TextView name = (TextView) AppDriver.start(AppDriver.nextStarted(home))
                    .findViewById(R.id.activity_elusive_target_name);
            assertEquals("The Banker", name.getText().toString());

            // The two arrays are paired: item i must store state i.
            int[] stateItems = {R.id.nav_diagnostics_screen_pending_target,
                    R.id.nav_diagnostics_screen_active_target, R.id.nav_diagnostics_screen_inactive_target};
            ElusiveTargetState[] states = {ElusiveTargetState.ELUSIVE_TARGET_PENDING,
                    ElusiveTargetState.ELUSIVE_TARGET_ACTIVE, ElusiveTargetState.ELUSIVE_TARGET_INACTIVE};
            for (int i = 0; i < states.length; i++) {
                HomeActivity before = screen.get();
                menu(before).performIdentifierAction(stateItems[i], 0);
                // Choosing a state recreates the home activity, so the test waits until the
                // controller holds a new instance and the old one is destroyed.
                AppDriver.waitUntil(() -> screen.get() != before && before.isDestroyed());
                assertEquals(states[i], new Preferences(app).getElusiveTargetState());
            }
        }
    }

    /**
     * The drawer's items are the menu of the debug navigation view; it is looked up again on each
     * activity, because recreation replaces the views.
     */
    private static Menu menu(HomeActivity home) {
        return ((NavigationView) home.findViewById(R.id.debug_nav_view)).getMenu();
    }
}
