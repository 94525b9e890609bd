package com.quanenia.hitmancompanion.ui.util;

/**
 * Implementors of this interface should ensure that calling the
 * make*Toast() methods is okay even when called from threads other
 * than the thread that created instances of this interface.
 */
public interface Toaster {
	/**
	 * NoOpToaster and ToastHandler both meet the threading rule above.
	 */
	void makeShortToast(final String message);
	void makeLongToast(final String message);
}
