/*
 * Walks the diagnostics screen as a tester would: the header list opens five pages, and the items
 * on each page are read or tapped. The open helper taps a header, starts the intent that the tap
 * records, checks the page title and returns the page's first fragment. The titles helper flattens
 * a preference group into title=summary lines, so a whole page can be compared in one assertion.
 * All pages are reached from the same headers activity, one after another.
 */
package com.quanenia.hitmancompanion.ui.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import com.quanenia.hitmancompanion.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The diagnostics screen, its pages and their items, as a tester taps them. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void headersOpenPagesWhoseItemsCopyNotifyAndCrash() throws Exception {
        DiagnosticsActivity headers = AppDriver.start(new Intent(app, DiagnosticsActivity.class));
        // Five headers, used below by position 0 to 4: Environment, Version, Logs, Misc and Online
        // Environment.
        assertEquals(5, headers.getListView().getCount());

        PreferenceScreen environment = open(headers, 0, "Diagnostics: Environment").getPreferenceScreen();
        assertEquals("Android=Platform info\nGoogle=Google services info\nResources=Resource info\n",
                titles(environment));
        PreferenceScreen android = (PreferenceScreen) environment.getPreference(0);
        // The second item of the Android sub-screen copies its summary and confirms with a toast;
        // the clipboard then holds 35, the platform API level of the test runtime.
        android.getPreference(1).performClick(android);
        assertEquals("Copied Platform API to clipboard.", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("35", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        PreferenceScreen version = open(headers, 1, "Diagnostics: Version").getPreferenceScreen();
        // The build time differs on every build, so any yyyy-MM-dd HH:mm stamp is replaced by TIME
        // before comparing; the version stamp is made of the name, #code and @ time.
        assertEquals("App ID=com.quanenia.hitmancompanion\nVersion Code=999010007\nVersion Name=1.0.7\n"
                + "Build Time=TIME\nVersion Stamp=1.0.7 #999010007 @ TIME\nDebug Enabled?=false\n"
                + "Build Type=release\nOnline Environment=?\n",
                titles(version).replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d", "TIME"));

        PreferenceFragment logsPage = open(headers, 2, "Diagnostics: Logs");
        PreferenceScreen logs = logsPage.getPreferenceScreen();
        // The first Logs item starts the log viewer; only the class of the started intent is
        // checked, and the viewer itself is not launched.
        logs.getPreference(0).performClick(logs);
        assertEquals(LogViewActivity.class.getName(),
                AppDriver.nextStarted(logsPage.getActivity()).getComponent().getClassName());
        logs.getPreference(1).performClick(logs);
        // The confirming toast is not there right after the tap, so the test polls for it instead
        // of asserting at once.
        AppDriver.waitUntil(() -> "App log file cleared.".equals(ShadowToast.getTextOfLatestToast()));

        PreferenceScreen misc = open(headers, 3, "Diagnostics: Misc").getPreferenceScreen();
        // The first Misc item posts notification id 1, and tapping it leads to the launch screen.
        misc.getPreference(0).performClick(misc);
        Notification notification =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(".ui.launch.StartActivity",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getShortClassName());
        // The second Misc item throws an Error with a fixed message; assertThrows catches it so
        // that the test can go on to the last page.
        Error crash = assertThrows(Error.class, () -> misc.getPreference(1).performClick(misc));
        assertEquals("Forced app crash! (TEST)", crash.getMessage());

        assertEquals("Manifest endpoint=https://" + AppDriver.MANIFEST + "\nNews feed=https://" + AppDriver.FEED + "\n",
                titles(open(headers, 4, "Diagnostics: Online Environment").getPreferenceScreen()));
    }

    /** Taps a header, checks the title of the page it opens and returns the page. */
    private static PreferenceFragment open(DiagnosticsActivity headers, int position, String title) throws Exception {
        // A header tap only records a started intent; nextStarted takes it from the headers
        // activity and start brings up the page as a second DiagnosticsActivity.
        shadowOf(headers.getListView()).performItemClick(position);
        DiagnosticsActivity page = AppDriver.start(AppDriver.nextStarted(headers));
        assertEquals(title, page.getSupportActionBar().getTitle());
        return (PreferenceFragment) page.getFragmentManager().getFragments().get(0);
    }

    /**
     * Writes one title=summary line for each direct child, in order, each ending with a newline; a
     * missing summary is appended as the text null.
     */
    private static String titles(PreferenceGroup group) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            out.append(group.getPreference(i).getTitle()).append('=').append(group.getPreference(i).getSummary())
                    .append('\n');
        }
        return out.toString();
    }
}
