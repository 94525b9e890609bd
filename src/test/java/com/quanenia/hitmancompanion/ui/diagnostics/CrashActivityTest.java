/*
 * Starts the crash screen for an exception that has a cause, then checks the one-line summary and
 * the full trace the screen shows. It then taps the send control and checks the mail intent, which
 * arrives wrapped in a chooser. The mail body must repeat the exact trace text that was displayed.
 */
package com.quanenia.hitmancompanion.ui.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanenia.hitmancompanion.AppDriver;
import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.app.HitmanApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The crash screen shows the exception and mails it. */
@RunWith(RobolectricTestRunner.class)
public class CrashActivityTest {

    @Test
    public void showsMessageAndTraceAndMailsTheCrashLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // CrashActivity.start issues its intent on the application, where the Robolectric shadow
        // records it; AppDriver then launches that recorded intent.
        CrashActivity.start(app, new IllegalStateException("boom", new IOException("disk full")));
        CrashActivity crash = AppDriver.start(shadowOf(app).getNextStartedActivity());

        TextView summary = (TextView) crash.findViewById(R.id.crash_summary);
        String trace = ((TextView) crash.findViewById(R.id.crash_details)).getText().toString();
        assertEquals("java.lang.IllegalStateException: boom", summary.getText().toString());
        // The exception was created in this test, so the first frame after the exception line
        // names this class; the IOException cause must show up later as a Caused by section.
        assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: boom\n\tat " + getClass().getName()));
        assertTrue(trace, trace.contains("\nCaused by: java.io.IOException: disk full\n"));

        ((ViewGroup) summary.getParent().getParent().getParent()).getChildAt(1).performClick();
        // The tap just before hits the second child of the summary's great-grandparent view, which
        // starts a chooser; nextStarted reads that chooser from the crash activity.
        Intent chooser = AppDriver.nextStarted(crash);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The subject ends with the running app's version stamp, so the expected value is read
        // from the application and not written out.
        assertEquals("CrashLog from Hitman Companion (Android) "
                + HitmanApplication.instance().version().versionStamp(), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body puts the summary under EXCEPTION and the shown trace under TRACE, with a blank
        // line between the two parts.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("EXCEPTION:\njava.lang.IllegalStateException: boom\n\nTRACE:\n" + trace));
    }
}
