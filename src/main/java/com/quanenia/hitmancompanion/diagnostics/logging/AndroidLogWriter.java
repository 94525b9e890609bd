/*
 * Sends each entry to the Android system log, picking the Log call that matches the level and
 * passing the throwable only when one is given. A NONE entry matches no case in either switch, so
 * it is dropped without output. truncate does nothing.
 */
package com.quanenia.hitmancompanion.diagnostics.logging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

public final class AndroidLogWriter implements LogWriter {

	@Override
	public void logEntry(@NonNull LogLevel level, @NonNull String tag, @NonNull String message,
	                     @Nullable Throwable exception) {
		// The split on a null throwable selects between Log's two-argument and three-argument
		// overloads; otherwise both branches map levels the same way.
		if (exception != null) {
			switch (level) {
				case WTF:
					Log.wtf(tag, message, exception);
					break;
				case ERROR:
					Log.e(tag, message, exception);
					break;
				case WARN:
					Log.w(tag, message, exception);
					break;
				case INFO:
					Log.i(tag, message, exception);
					break;
				case VERBOSE:
					Log.v(tag, message, exception);
					break;
				case DEBUG:
					Log.d(tag, message, exception);
					break;
			}
		} else {
			switch (level) {
				case WTF:
					Log.wtf(tag, message);
					break;
				case ERROR:
					Log.e(tag, message);
					break;
				case WARN:
					Log.w(tag, message);
					break;
				case INFO:
					Log.i(tag, message);
					break;
				case VERBOSE:
					Log.v(tag, message);
					break;
				case DEBUG:
					Log.d(tag, message);
					break;
			}
		}
	}

	/**
	 * The system log is never cleared from here, so a CompositeLogWriter truncating all writers
	 * leaves system output untouched.
	 */
	@Override
	public void truncate() {
	}
}
