/*
 * Persists the elusive target state in a private SharedPreferences file as the state's numerical
 * ID and reads it back as an ElusiveTargetState.
 */
package com.quanenia.hitmancompanion.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    public static final String PREFS_NAME = "HitmanPref";
    public static final String STATE_KEY = "StateKey";

    SharedPreferences settings;

    public Preferences(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
    public void setElusiveTargetState(ElusiveTargetState state) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(STATE_KEY, state.numericalId());
        // apply() updates memory at once and writes to disk in the background, so a following read
        // in this process sees the new value.
        editor.apply();
    }

    public ElusiveTargetState getElusiveTargetState() {
        // With nothing stored, the default is the inactive state's ID 1; a stored value outside 1
        // to 3 makes fromNumericalId throw.
        int state = settings.getInt(STATE_KEY, ElusiveTargetState.ELUSIVE_TARGET_INACTIVE.numericalId());
        return ElusiveTargetState.fromNumericalId(state);
    }
}
