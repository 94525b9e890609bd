/*
 * Toaster that silently discards every message.
 */
package com.quanenia.hitmancompanion.ui.util;

public final class NoOpToaster implements Toaster {

	@Override public void makeShortToast(final String message) { }

	@Override public void makeLongToast(final String message) { }

}
