/*
 * Appends formatted log lines to a file with the caller's name in the app's external cache
 * directory. The constructor first deletes the file if it is over the size cap, then opens it once
 * in append mode and keeps that PrintWriter for every entry. If there is no external cache
 * directory or the file cannot be opened, the writer stays null and entries are dropped. truncate
 * empties the file through a separate channel while the append writer stays open. The static
 * tryGetLogFile lets other code find the file from a LogWriter reference.
 */
package com.quanenia.hitmancompanion.diagnostics.logging;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileSystemLogWriter implements LogWriter {

	/**
	 * 1048576 is 1024 * 1024 bytes. It is checked only at construction, so the file can grow past
	 * it during one run.
	 */
	private static final long MAX_SIZE_BYTES = 1048576;
	/**
	 * SimpleDateFormat is not thread-safe, which is why getLogTime is a synchronized static method
	 * around it.
	 */
	private static final DateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS >", Locale.getDefault());

	private final File file;
	private final String filename;
	/**
	 * Null when there is no cache directory or opening failed; tryLogToFile checks this before
	 * every write.
	 */
	private PrintWriter printWriter;

	public FileSystemLogWriter(@NonNull Context context, @NonNull String filename) {
		this.filename = filename;

		// Runs before the stream is opened, so a new empty file is created in place of an
		// oversized one.
		cleanLogIfTooLarge(context);
		file = tryGetLogFile(context);

		FileOutputStream fileOutputStream = null;
		try {
			// Append mode keeps the entries from earlier runs until the size check or truncate
			// removes them.
			fileOutputStream = file != null ? new FileOutputStream(file, true) : null;
		} catch (FileNotFoundException ignored) {
		}
		printWriter = fileOutputStream != null ? new PrintWriter(fileOutputStream) : null;
	}

	@Override
	public void logEntry(@NonNull LogLevel level, @NonNull String tag, @NonNull String message,
	                     @Nullable Throwable exception) {
		tryLogToFile(level, tag, message, exception);
	}

	@Override
	public void truncate() {
		if (file != null) {
			try {
				// The file is opened again only to reach its channel and cut it to zero length.
				// The long-lived writer is in append mode, so its next write lands at the new end
				// of the file.
				FileChannel channel = new FileOutputStream(file, true).getChannel();
				channel.truncate(0L);
				channel.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Returns null unless this exact writer is a FileSystemLogWriter and storage is available; for
	 * example, a CompositeLogWriter wrapping one still yields null.
	 */
	public static File tryGetLogFile(@NonNull Context context, @NonNull LogWriter logWriter) {
		File file = null;
		if (logWriter instanceof FileSystemLogWriter) {
			FileSystemLogWriter fileLogger = (FileSystemLogWriter) logWriter;
			file = fileLogger.tryGetLogFile(context);
		}
		return file;
	}

	/**
	 * Built again on each call from the current external cache directory; null when that directory
	 * is unavailable.
	 */
	public File tryGetLogFile(@NonNull Context context) {
		final File externalCacheDir = context.getExternalCacheDir();
		return externalCacheDir != null ? new File(externalCacheDir, filename) : null;
	}

	private void tryLogToFile(LogLevel level, String tag, String message, Throwable throwable) {
		// Each entry begins with a line break and reads as the timestamp pattern, then " E/Tag:
		// message", then " | " and the stack text if there is a throwable. The flush after each
		// entry puts it on disk without waiting for a close.
		if (printWriter != null) {
			printWriter.println();
			printWriter.print(getLogTime());
			printWriter.print(" ");
			printWriter.print(level.toString());
			printWriter.print("/");
			printWriter.print(tag);
			printWriter.print(": ");
			printWriter.print(message);
			if (throwable != null) {
				printWriter.print(" | ");
				printWriter.print(getExceptionLog(throwable));
			}
			printWriter.flush();
		}
	}

	private static synchronized String getLogTime() {
		return FORMAT.format(new Date());
	}

	/**
	 * The first frame adds a header with the throwable's class name and that frame's class, method
	 * and line. Then every frame, the first included, adds a "method, file (line)" line. The
	 * message and causes are not included, and an empty stack trace gives an empty string.
	 */
	private static String getExceptionLog(Throwable t) {
		StringBuilder data = new StringBuilder();
		StackTraceElement[] ste = t.getStackTrace();

		for (int i = 0; i < ste.length; i++) {
			String fileName = ste[i].getFileName();
			String className = ste[i].getClassName();
			String methodName = ste[i].getMethodName();
			int line = ste[i].getLineNumber();
			String exception = t.getClass().getName();
			if (i == 0) {

				StringBuffer header = new StringBuffer();
				header.append(exception);
				header.append(" Class: ");
				header.append(className);
				header.append(" Method: ");
				header.append(methodName);
				header.append(" Line: ");
				header.append(line);
				data.append(header.toString()).append("\n");
			}
			StringBuffer trace = new StringBuffer();
			trace.append(methodName);
			trace.append(", ");
			trace.append(fileName);
			trace.append(" (").append(line).append(")");
			data.append(trace.toString()).append("\n");
		}

		return data.toString();
	}

	private void cleanLogIfTooLarge(Context context) {
		File file = tryGetLogFile(context);
		if (file != null
				&& file.length() > MAX_SIZE_BYTES) {
			// The result of delete is ignored; if deletion fails, the oversized file is opened and
			// appended to as usual.
			file.delete();
		}
	}
}
