/*
 * Looks up preferences by key with a caller-chosen type, from either an activity or a fragment,
 * using a string key or a string resource id. It also provides a helper that makes a preference
 * refuse every change.
 */
package com.quanenia.hitmancompanion.ui.util;

import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.support.annotation.NonNull;

public final class PreferenceUtils {

	@SuppressWarnings("unchecked")
	public static <TPreference extends Preference>
	TPreference findTypedPreferenceByKey(@NonNull final PreferenceActivity activity,
	                                     @NonNull final String key) {
		// The cast is unchecked, so a wrong type argument fails at the caller's assignment rather
		// than here. A key with no preference yields null.
		return (TPreference)activity.findPreference(key);
	}

	@SuppressWarnings("unchecked")
	public static <TPreference extends Preference>
	TPreference findTypedPreferenceByKey(@NonNull final PreferenceFragment fragment,
	                                     @NonNull final String key) {
		return (TPreference)fragment.findPreference(key);
	}

	public static <TPreference extends Preference>
	TPreference findTypedPreferenceByKey(@NonNull final PreferenceActivity activity,
	                                     @NonNull final int key) {
		// The int is a string resource id, resolved to the key text and then looked up through the
		// string overload.
		return findTypedPreferenceByKey(activity, activity.getString(key));
	}

	public static <TPreference extends Preference>
	TPreference findTypedPreferenceByKey(@NonNull final PreferenceFragment fragment,
	                                     @NonNull final int key) {
		return findTypedPreferenceByKey(fragment, fragment.getString(key));
	}

	public static void wireNoOpOnPreferenceChangeListener(@NonNull final Preference preference) {
		preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override public boolean onPreferenceChange(final Preference preference, final Object state) {
				// Returning false tells the framework not to save the new value, so the preference
				// keeps its old state.
				return false;
			}
		});
	}
}
