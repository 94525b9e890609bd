/*
 * A log tag is the class's simple name without its package.
 */
package com.quanenia.hitmancompanion.diagnostics.logging;

import android.support.annotation.NonNull;

public final class LogUtils {

	public static String tagFromClass(@NonNull Class<?> clazz) {
		return clazz.getSimpleName();
	}
}
