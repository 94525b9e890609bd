/*
 * Copies plain text to the system clipboard, choosing by API level between the old text clipboard
 * and the ClipData clipboard. The CharSequence overload converts its arguments to strings and
 * delegates.
 */
package com.quanenia.hitmancompanion.ui.util;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

public final class Clipboard {

	public static void storeText(@NonNull final Context context, @NonNull final String label, @NonNull final String text) {
		// The pre-Honeycomb clipboard has no label, so the label is dropped on those versions.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			final android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
		} else {
			final android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			final ClipData clip = ClipData.newPlainText(label, text);
			clipboard.setPrimaryClip(clip);
		}
	}

	public static void storeText(@NonNull final Context context, @NonNull final CharSequence label, @NonNull final CharSequence text) {
		// toString discards any span styling, so only plain characters are copied.
		storeText(context, label.toString(), text.toString());
	}

}
