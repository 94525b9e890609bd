/*
 * Checks that an activity implements a given callback interface and returns it typed as that
 * interface.
 */
package com.quanenia.hitmancompanion.ui.util;

import android.app.Activity;

public final class FragmentUtils {

	public static <TFragmentClientContract>
	TFragmentClientContract validateFragmentClientContract(final Class<TFragmentClientContract> fragmentClientContractClass,
	                                                       final Activity hostingActivity) {

		// Checked against the activity's runtime class, so any subclass or implementor passes. A
		// failure throws a ClassCastException that names both classes.
		if(!fragmentClientContractClass.isAssignableFrom(hostingActivity.getClass())) {
			final String message = String.format("Attached Activity (%s) must implement the Fragment client interface: %s",
					hostingActivity.getClass().getName(), fragmentClientContractClass.getName());
			throw new ClassCastException(message);
		}

		return (TFragmentClientContract) hostingActivity;
	}

}
