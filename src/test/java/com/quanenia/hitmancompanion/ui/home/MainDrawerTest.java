/*
 * Walks home's navigation drawer with a local content server running. Each about item must open
 * its own title and text. Join and buy must load https pages ending in /join and /buy. The
 * licences row of the first about screen must list the libraries and render the licence.
 * tapDrawerItem opens the drawer from the app bar, steps its slide with slide until it is open,
 * fires the item, steps until the drawer is gone and returns the intent that was started. page
 * reads the URL loaded into the web view, and text reads a TextView.
 */
package com.quanenia.hitmancompanion.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanenia.hitmancompanion.AppDriver;
import com.quanenia.hitmancompanion.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import contentserver.ContentServer;

/** The main drawer, the about screens and the licences. */
@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {

    @Rule
    public TemporaryFolder content = new TemporaryFolder();

    @Test
    public void drawerOpensAboutScreensLicencesAndPages() throws Exception {
        try (ContentServer ignored = ContentServer.start(content.getRoot())) {
            Activity home = AppDriver.launchHome();

            // Each about item shows its own title and text; the version only on the first.
            int[][] screens = {
                    {R.id.nav_about_hitman, R.string.about_hitman_title, R.string.about_hitman},
                    {R.id.nav_about_elusive_targets, R.string.about_elusive_targets_title, R.string.about_elusive_targets},
                    {R.id.nav_escalation, R.string.about_escalation_title, R.string.about_escalation},
                    {R.id.nav_contracts, R.string.about_contracts_title, R.string.about_contracts}};
            // Holds the first about screen, the only one that shows the version. It is kept open
            // because the licences row is tapped on it later; a null value tells the loop that it
            // is on the first item.
            Activity first = null;
            for (int[] screen : screens) {
                Activity about = AppDriver.start(tapDrawerItem(home, screen[0]));
                assertEquals(home.getString(screen[1]), text(about, R.id.activity_about_about_text_view));
                assertEquals(home.getString(screen[2]), text(about, R.id.about_description));
                boolean versionShown = about.findViewById(R.id.app_info_layout).getVisibility() == View.VISIBLE;
                // app_info_layout must be visible exactly when first is still null, that is, only
                // on the first screen.
                assertEquals(first == null, versionShown);
                if (first == null) {
                    assertEquals("1.0.7", text(about, R.id.version_text_view));
                    first = about;
                } else {
                    // Later about screens close through their back arrow, which must finish the
                    // activity.
                    about.findViewById(R.id.activity_about_nav_back_image_view).performClick();
                    assertTrue(about.isFinishing());
                }
            }

            // Join and buy open their pages.
            assertTrue(page(home, R.id.nav_join_community).matches("https://.+/join"));
            // matches has to cover the whole string, so each page must be https and end exactly in
            // its path.
            assertTrue(page(home, R.id.nav_buy).matches("https://.+/buy"));

            // The licences row lists the libraries one a line and renders the licence text.
            first.findViewById(R.id.activity_about_licenses_layout).performClick();
            // The licences screen starts from the intent that the first about screen fired, which
            // is why that screen was not closed.
            Activity licences = AppDriver.start(AppDriver.nextStarted(first));
            // The libraries are joined with newlines in resource order, so the view must show one
            // library per line with no newline at the end.
            assertEquals(String.join("\n", home.getResources().getStringArray(R.array.license_apache_libraries)),
                    text(licences, R.id.activity_licenses_libraries_text_view));
            // The licence body is HTML; comparing it with Html.fromHtml's plain text requires the
            // tags to be rendered, not shown as raw text.
            assertEquals(Html.fromHtml(home.getString(R.string.license_apache_body)).toString(),
                    text(licences, R.id.activity_licenses_license_text_view));
        }
    }

    /** Opens the drawer with its button, taps the item and lets the drawer close again. */
    private static Intent tapDrawerItem(Activity home, int item) throws Exception {
        home.findViewById(R.id.app_bar_drawer_button).performClick();
        final DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        final NavigationView nav = (NavigationView) home.findViewById(R.id.main_nav_view);
        slide(drawer, () -> drawer.isDrawerOpen(nav));
        // Flag 0 runs the item as a tap on the menu entry would, so the navigation listener
        // receives it.
        nav.getMenu().performIdentifierAction(item, 0);
        // isDrawerVisible stays true while any part of the drawer is on screen, so this waits
        // until the close has finished.
        slide(drawer, () -> !drawer.isDrawerVisible(nav));
        return AppDriver.nextStarted(home);
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as drawing would. */
    private static void slide(final DrawerLayout drawer, final Callable<Boolean> until) throws Exception {
        AppDriver.waitUntil(() -> {
            // Each poll moves the main looper on by 20 ms and has the drawer compute its scroll,
            // which advances the slide by one step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
            return until.call();
        });
    }

    private static String page(Activity home, int item) throws Exception {
        Activity page = AppDriver.start(tapDrawerItem(home, item));
        // The web view is the first child of the page activity's content root; its shadow reports
        // the URL it was last given.
        return shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
