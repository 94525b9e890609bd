/*
 * Signals elusive target changes inside the app through LocalBroadcastManager with the ET-CHANGED
 * action. Receivers register with intentFilter(), and broadcast sends an empty intent and logs
 * whether any registered receiver matched it.
 */
package com.quanenia.hitmancompanion.repository;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.quanenia.hitmancompanion.diagnostics.AppLog;

public final class ElusiveTargetChangedBroadcast {
    public static final String ET_CHANGED = "ET-CHANGED";

    public static IntentFilter intentFilter() {
        return new IntentFilter(ET_CHANGED);
    }

    public static void broadcast(@NonNull Context context) {
        boolean rc = LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ET_CHANGED));
        AppLog.d(ElusiveTargetChangedBroadcast.class, "Broadcast sent, RC: " + rc);
    }
}
