/*
 * Static logging facade: each level method forwards tag, message and optional throwable to one
 * shared Logger. That Logger starts out wrapping a NoOpLogWriter; configure replaces it with a
 * LogWritingLogger around the given writer, and every later call uses the new one.
 */
package com.quanenia.hitmancompanion.diagnostics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quanenia.hitmancompanion.diagnostics.logging.LogWriter;
import com.quanenia.hitmancompanion.diagnostics.logging.LogWritingLogger;
import com.quanenia.hitmancompanion.diagnostics.logging.Logger;
import com.quanenia.hitmancompanion.diagnostics.logging.NoOpLogWriter;

public final class AppLog {

  private static Logger logger = new LogWritingLogger(new NoOpLogWriter());

  /**
   * Each call builds a fresh LogWritingLogger, so a Logger obtained earlier through logger() keeps
   * its old writer.
   */
  public static void configure(@NonNull LogWriter logWriter) {
    logger = new LogWritingLogger(logWriter);
  }

  /**
   * Exposes the current Logger for code that needs it directly, throwing IllegalStateException if
   * the field is null.
   */
  @SuppressWarnings("WeakerAccess")
  public static Logger logger() {
    if (logger == null) {
      throw new IllegalStateException("Logger has not been configured!");
    } else {
      return logger;
    }
  }

  /**
   * The level methods read the field directly rather than through logger(), so they bypass its
   * null check.
   */
  public static void v(@NonNull Class<?> tag, @NonNull String message) {
    logger.v(tag, message);
  }

  public static void v(@NonNull Class<?> tag, @NonNull String message, @Nullable Throwable exception) {
    logger.v(tag, message, exception);
  }

  public static void d(@NonNull Class<?> tag, @NonNull String message) {
    logger.d(tag, message);
  }

  public static void d(@NonNull Class<?> tag, @NonNull String message, @Nullable Throwable exception) {
    logger.d(tag, message, exception);
  }

  public static void i(@NonNull Class<?> tag, @NonNull String message) {
    logger.i(tag, message);
  }

  public static void i(@NonNull Class<?> tag, @NonNull String message, @Nullable Throwable exception) {
    logger.i(tag, message, exception);
  }

  public static void w(@NonNull Class<?> tag, @NonNull String message) {
    logger.w(tag, message);
  }

  public static void w(@NonNull Class<?> tag, @NonNull String message, @Nullable Throwable exception) {
    logger.w(tag, message, exception);
  }

  public static void e(@NonNull Class<?> tag, @NonNull String message) {
    logger.e(tag, message);
  }

  public static void e(@NonNull Class<?> tag, @NonNull String message, @Nullable Throwable exception) {
    logger.e(tag, message, exception);
  }

  public static void wtf(@NonNull Class<?> tag, @NonNull String message) {
    logger.wtf(tag, message);
  }

  public static void wtf(@NonNull Class<?> tag, @NonNull String message, @Nullable Throwable exception) {
    logger.wtf(tag, message, exception);
  }

}
