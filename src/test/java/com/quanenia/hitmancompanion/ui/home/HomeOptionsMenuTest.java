/*
 * Gives home's onCreateOptionsMenu an empty Menu, taken from a PopupMenu anchored on the app bar,
 * to fill. Settings must then be visible and diagnostics hidden. Selecting settings must be
 * reported as handled and must show a toast reading "settings". No content server runs here.
 */
package com.quanenia.hitmancompanion.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.PopupMenu;

import com.quanenia.hitmancompanion.AppDriver;
import com.quanenia.hitmancompanion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home screen's options menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeOptionsMenuTest {

    @Test
    public void settingsToastsAndDiagnosticsIsHiddenOutsideDevBuilds() throws Exception {
        HomeActivity home = AppDriver.start(HomeActivity.startIntent(RuntimeEnvironment.getApplication()));
        Menu menu = new PopupMenu(home, home.findViewById(R.id.app_bar)).getMenu();
        // Returning true is what tells Android to show the menu.
        assertTrue(home.onCreateOptionsMenu(menu));
        assertTrue(menu.findItem(R.id.action_settings).isVisible());
        assertFalse(menu.findItem(R.id.action_diagnostics).isVisible());

        assertTrue(home.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
        assertEquals("settings", ShadowToast.getTextOfLatestToast());
    }
}
