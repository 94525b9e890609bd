/*
 * Three elusive target states, each with a fixed integer ID from 1 to 3, plus a static map from ID
 * back to constant so a state can be stored as an int.
 */
package com.quanenia.hitmancompanion.util;

import java.util.HashMap;
import java.util.Map;

public enum ElusiveTargetState {
    ELUSIVE_TARGET_INACTIVE(1),
    ELUSIVE_TARGET_PENDING(2),
    ELUSIVE_TARGET_ACTIVE(3);

    private static Map<Integer, ElusiveTargetState> numericalIdMap = new HashMap<>(values().length);

    final int numericalId;

    static {
        // Runs once at class initialisation, after the constants and the earlier-declared map
        // exist, so values() covers all three states.
        for(ElusiveTargetState targetState : ElusiveTargetState.values()) {
            numericalIdMap.put(targetState.numericalId(), targetState);
        }
    }

    ElusiveTargetState(int numericalID) {
        numericalId = numericalID;
    }

    public int numericalId() {
        return numericalId;
    }

    /**
     * Unknown IDs such as 0 or 4 throw IllegalArgumentException rather than returning null.
     */
    public static ElusiveTargetState fromNumericalId(int numericalId) {
        ElusiveTargetState targetState = numericalIdMap.get(numericalId);
        if(targetState == null) {
            throw new IllegalArgumentException("Invalid state type ID: " + numericalId);
        }

        return targetState;
    }
}
