/*
 * Turns a throwable into text for diagnostics, either as a one-line summary from `toString` or as
 * the full printed stack trace.
 */
package com.quanenia.hitmancompanion.diagnostics.environment;

import android.support.annotation.NonNull;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionFormatter {

    private final Throwable exception;

    public ExceptionFormatter(@NonNull final Throwable exception) {
        this.exception = exception;
    }

    public String message() {
        return exception.toString();
    }

    public String trace() {
        // `printStackTrace` writes through the PrintWriter into the StringWriter, including any
        // cause chain, and the buffered text is returned.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        exception.printStackTrace(pw);
        return sw.toString();
    }
}
