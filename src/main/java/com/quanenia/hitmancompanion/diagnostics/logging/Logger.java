/*
 * Logging API with one method pair per severity, each tagged by the calling class. The
 * two-argument form logs a message; the three-argument form adds a throwable.
 */
package com.quanenia.hitmancompanion.diagnostics.logging;

public interface Logger {
	void v(Class<?> clazz, String msg);

	void v(Class<?> clazz, String msg, Throwable exception);

	void d(Class<?> clazz, String msg);

	void d(Class<?> clazz, String msg, Throwable exception);

	void i(Class<?> clazz, String msg);

	void i(Class<?> clazz, String msg, Throwable exception);

	void w(Class<?> clazz, String msg);

	void w(Class<?> clazz, String msg, Throwable exception);

	void e(Class<?> clazz, String msg);

	void e(Class<?> clazz, String msg, Throwable exception);

	void wtf(Class<?> clazz, String msg);

	void wtf(Class<?> clazz, String msg, Throwable exception);
}
