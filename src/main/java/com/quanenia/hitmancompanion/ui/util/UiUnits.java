/*
 * Converts between density-independent pixels and physical pixels using the display density of the
 * given context.
 */
package com.quanenia.hitmancompanion.ui.util;

import android.content.Context;
import android.util.TypedValue;

public final class UiUnits {

	public static int dpToPx(final int dips, final Context context) {
		// For example, at density 2.0, 10 dp becomes 20 px. The result is rounded to the nearest
		// whole pixel.
		return (int)Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, context.getResources().getDisplayMetrics()));
	}

	public static int pxToDp(final int pixels, final Context context) {
		// For example, at density 2.0, 25 px gives 12.5, which rounds to 13 dp.
		return Math.round(pixels / context.getResources().getDisplayMetrics().density);
	}

}
