/*
 * Passes each entry and each truncate call to every wrapped writer in array order. A writer that
 * throws is skipped so the rest still get the call.
 */
package com.quanenia.hitmancompanion.diagnostics.logging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class CompositeLogWriter implements LogWriter {

	private final LogWriter[] logWriters;

	public CompositeLogWriter(@NonNull LogWriter... logWriters) {
		// The array is kept as passed; with no writers, both operations do nothing.
		this.logWriters = logWriters;
	}

	@Override
	public void logEntry(@NonNull LogLevel level, @NonNull String tag, @NonNull String message,
	                     @Nullable Throwable exception) {
		for (LogWriter logWriter : logWriters) {
			// Catching Throwable keeps one failing writer from stopping the others or reaching the
			// caller; the error is discarded.
			try {
				logWriter.logEntry(level, tag, message, exception);
			} catch (Throwable ignored) {
			}
		}
	}

	@Override
	public void truncate() {
		for (LogWriter logWriter : logWriters) {
			try {
				logWriter.truncate();
			} catch (Throwable ignored) {
			}
		}
	}
}
