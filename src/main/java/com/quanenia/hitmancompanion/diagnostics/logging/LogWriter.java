/*
 * A log destination: it records entries by level with an optional throwable, and clears whatever
 * output it keeps.
 */
package com.quanenia.hitmancompanion.diagnostics.logging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface LogWriter {

	void logEntry(@NonNull LogLevel level, @NonNull String tag, @NonNull String message, @Nullable Throwable exception);

	void truncate();
}
