/*
 * Adapts the Logger API to a single LogWriter. Each method maps its letter to a level, uses the
 * calling class's simple name as tag, and passes a null throwable in the two-argument forms. No
 * level filtering is done here; every call reaches the writer. Exceptions from the writer are not
 * caught here; wrapping writers in CompositeLogWriter does that.
 */
package com.quanenia.hitmancompanion.diagnostics.logging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class LogWritingLogger implements Logger {

	/**
	 * Receives every entry unchanged apart from the tag; swapping in NoOpLogWriter silences all
	 * logging through this logger.
	 */
	private final LogWriter logWriter;

	public LogWritingLogger(@NonNull LogWriter logWriter) {
		this.logWriter = logWriter;
	}

	/**
	 * Method letters follow android.util.Log: v is VERBOSE, d DEBUG, i INFO, w WARN, e ERROR and
	 * wtf WTF.
	 */
	@Override
	public void v(@NonNull Class<?> clazz, @NonNull String message) {
		logWriter.logEntry(LogLevel.VERBOSE, LogUtils.tagFromClass(clazz), message, null);
	}

	/**
	 * The three-argument forms pass the throwable as given, so a null here behaves like the
	 * two-argument form.
	 */
	@Override
	public void v(@NonNull Class<?> clazz, @NonNull String message, @Nullable Throwable exception) {
		logWriter.logEntry(LogLevel.VERBOSE, LogUtils.tagFromClass(clazz), message, exception);
	}

	@Override
	public void d(@NonNull Class<?> clazz, @NonNull String message) {
		logWriter.logEntry(LogLevel.DEBUG, LogUtils.tagFromClass(clazz), message, null);
	}

	@Override
	public void d(@NonNull Class<?> clazz, @NonNull String message, @Nullable Throwable exception) {
		logWriter.logEntry(LogLevel.DEBUG, LogUtils.tagFromClass(clazz), message, exception);
	}

	@Override
	public void i(@NonNull Class<?> clazz, @NonNull String message) {
		logWriter.logEntry(LogLevel.INFO, LogUtils.tagFromClass(clazz), message, null);
	}

	@Override
	public void i(@NonNull Class<?> clazz, @NonNull String message, @Nullable Throwable exception) {
		logWriter.logEntry(LogLevel.INFO, LogUtils.tagFromClass(clazz), message, exception);
	}

	@Override
	public void w(@NonNull Class<?> clazz, @NonNull String message) {
		logWriter.logEntry(LogLevel.WARN, LogUtils.tagFromClass(clazz), message, null);
	}

	@Override
	public void w(@NonNull Class<?> clazz, @NonNull String message, @Nullable Throwable exception) {
		logWriter.logEntry(LogLevel.WARN, LogUtils.tagFromClass(clazz), message, exception);
	}

	@Override
	public void e(@NonNull Class<?> clazz, @NonNull String message) {
		logWriter.logEntry(LogLevel.ERROR, LogUtils.tagFromClass(clazz), message, null);
	}

	@Override
	public void e(@NonNull Class<?> clazz, @NonNull String message, @Nullable Throwable exception) {
		logWriter.logEntry(LogLevel.ERROR, LogUtils.tagFromClass(clazz), message, exception);
	}

	/**
	 * WTF is the most severe level, number 1, so any enabled threshold includes it.
	 */
	@Override
	public void wtf(@NonNull Class<?> clazz, @NonNull String message) {
		logWriter.logEntry(LogLevel.WTF, LogUtils.tagFromClass(clazz), message, null);
	}

	@Override
	public void wtf(@NonNull Class<?> clazz, @NonNull String message, @Nullable Throwable exception) {
		logWriter.logEntry(LogLevel.WTF, LogUtils.tagFromClass(clazz), message, exception);
	}
}
