package com.quanenia.hitmancompanion.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    public static final String PREFS_NAME = "HitmanPref";
    public static final String STATE_KEY = "StateKey";

    SharedPreferences settings;

    public Preferences(Context context) {
        // Mode 0 is MODE_PRIVATE.
        settings = context.getSharedPreferences(PREFS_NAME, 0);
    }
    public void setElusiveTargetState(ElusiveTargetState state) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(STATE_KEY, state.numericalId());
        // apply writes to disk asynchronously, but a read right after already sees the new value.
        editor.apply();
    }

    public ElusiveTargetState getElusiveTargetState() {
        // Default 1 maps to ELUSIVE_TARGET_INACTIVE when nothing has been stored.
        int state = settings.getInt(STATE_KEY, 1);
        return ElusiveTargetState.fromNumericalId(state);
    }
}
