/*
 * Discards all entries and truncate calls. Use it where a LogWriter is required but no output is
 * wanted.
 */
package com.quanenia.hitmancompanion.diagnostics.logging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class NoOpLogWriter implements LogWriter {

	@Override
	public void truncate() {
	}

	@Override
	public void logEntry(@NonNull LogLevel level, @NonNull String tag, @NonNull String message,
	                     @Nullable Throwable exception) {
	}
}
