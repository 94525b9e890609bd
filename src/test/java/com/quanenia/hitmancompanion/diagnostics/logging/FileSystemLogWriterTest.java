/*
 * Writes two entries and a truncation through the file log writer and compares the file text with
 * timestamps masked. An entry begins with a newline, then the time, level letter, tag and message.
 * An exception adds its class and first frame on that line, then one line per frame.
 */
package com.quanenia.hitmancompanion.diagnostics.logging;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileSystemLogWriterTest {

    @Test
    public void writesOneTimestampedEntryALineWithTheTraceBelowAndTruncates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileSystemLogWriter writer = new FileSystemLogWriter(context, "test.log");
        IllegalStateException exception = new IllegalStateException("broken");
        exception.setStackTrace(new StackTraceElement[] {
                new StackTraceElement("a.B", "run", "B.java", 7), new StackTraceElement("a.C", "call", "C.java", 9)});
        writer.logEntry(LogLevel.INFO, "Tag", "hello", null);
        writer.logEntry(LogLevel.ERROR, "Tag", "bad", exception);
        // The file sits in the external cache directory under the name given to the constructor.
        File file = new File(context.getExternalCacheDir(), "test.log");
        assertEquals("\nTIME > I/Tag: hello\n"
                + "TIME > E/Tag: bad | java.lang.IllegalStateException Class: a.B Method: run Line: 7\n"
                + "run, B.java (7)\ncall, C.java (9)\n", read(file));

        // After truncation the file is empty, and the next entry again starts with its newline
        // and, having no exception, ends without one.
        writer.truncate();
        assertEquals("", read(file));
        writer.logEntry(LogLevel.DEBUG, "Tag", "again", null);
        assertEquals("\nTIME > D/Tag: again", read(file));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()))
                .replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}", "TIME");
    }
}
