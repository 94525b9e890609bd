/*
 * Runs the app with its logging feature forced on and writes an info entry and an error entry
 * through AppLog. The test then follows those entries into logcat, into the log file in the
 * external cache directory, into the viewer list and into the clipboard. It also checks the mail
 * intent, and last clears the log from the diagnostics Logs page. Each step reads what the earlier
 * steps wrote, so the order of the steps must be kept.
 */
package com.quanenia.hitmancompanion.ui.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanenia.hitmancompanion.AppDriver;
import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.app.HitmanApplication;
import com.quanenia.hitmancompanion.diagnostics.AppLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The app log, with the logging feature turned on at start through its override preference. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LogViewActivityTest.LoggingApp.class)
public class LogViewActivityTest {

    /** The app as a tester starts it after setting the logging override. */
    public static class LoggingApp extends HitmanApplication {
        @Override
        public void onCreate() {
            // The override is committed before super.onCreate, so the stored value is already in
            // place when the application's own startup runs.
            getSharedPreferences("feature-toggles", MODE_PRIVATE).edit()
                    .putBoolean("FEATURE_Logging_OVERRIDE_ACTIVE", true).commit();
            super.onCreate();
        }
    }

    @Test
    public void entriesReachLogcatFileViewerMailAndClear() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLog.i(LogViewActivityTest.class, "first");
        AppLog.e(LogViewActivityTest.class, "second", new IllegalStateException("broken"));
        List<String> logcat = new ArrayList<>();
        // Both entries appear in logcat under this class's simple name as the tag; only their
        // messages are compared, so the exception text does not show up here.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogViewActivityTest")) {
            logcat.add(item.msg);
        }
        assertEquals("[first, second]", logcat.toString());
        File file = new File(app.getExternalCacheDir(), "HitmanCompanion.log");
        String text = new String(Files.readAllBytes(file.toPath()));
        // Lines in the file have the form "time > level/tag: message", the same shape LogPresenter
        // splits into entries.
        assertTrue(text, text.contains(" > I/LogViewActivityTest: first\n"));

        LogViewActivity.start(app, LogViewActivity.LogFile.APP_LOG);
        LogViewActivity viewer = AppDriver.start(shadowOf(app).getNextStartedActivity());
        ListView rows = (ListView) viewer.findViewById(R.id.log_entries);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            shown.add((String) rows.getItemAtPosition(i));
        }
        // The error row names the exception after a pipe, and it must come above the info row
        // because the viewer lists the newest entry first.
        int second = rowWith(shown, " > E/LogViewActivityTest: second | java.lang.IllegalStateException");
        assertTrue(second < rowWith(shown, " > I/LogViewActivityTest: first"));
        // The trace lines joined onto the error entry include a frame that names this test method
        // and its source file.
        assertTrue(shown.get(second),
                shown.get(second).contains("\nentriesReachLogcatFileViewerMailAndClear, LogViewActivityTest.java ("));

        // Tapping the top row copies its text without the surrounding whitespace, which drops the
        // trailing newline a joined entry can have.
        shadowOf(rows).performItemClick(0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown.get(0).trim(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Log item copied to clipboard.", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) rows.getParent()).getChildAt(1).performClick();
        // The tap just before hits the second child of the list's parent, which starts a chooser
        // that wraps the mail intent.
        Intent chooser = AppDriver.nextStarted(viewer);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Log from Hitman Companion (Android) " + HitmanApplication.instance().version().versionStamp(),
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body opens with an environment report whose first section is platform info, and the
        // log file goes along as the only attachment, given as a file URI.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("ENVIRONMENT INFO:\n\n    ANDROID (Platform info)\n        Platform Release: 15\n"));
        assertEquals("[" + Uri.fromFile(file) + "]", mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).toString());

        // Clearing is reached the way a tester reaches it: third header, then the second item on
        // the Logs page.
        DiagnosticsActivity headers = AppDriver.start(new Intent(app, DiagnosticsActivity.class));
        shadowOf(headers.getListView()).performItemClick(2);
        DiagnosticsActivity page = AppDriver.start(AppDriver.nextStarted(headers));
        PreferenceScreen logs =
                ((PreferenceFragment) page.getFragmentManager().getFragments().get(0)).getPreferenceScreen();
        logs.getPreference(1).performClick(logs);
        // The file is already empty right after the tap, while the confirming toast has to be
        // waited for on its own.
        assertEquals(0, file.length());
        AppDriver.waitUntil(() -> "App log file cleared.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the index of the first row that contains the text; when no row does, it fails and
     * prints the whole list so that a missing entry is easy to see.
     */
    private static int rowWith(List<String> rows, String text) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }
}
