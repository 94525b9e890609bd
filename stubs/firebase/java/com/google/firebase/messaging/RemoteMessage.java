package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Stand-in for the Firebase SDK's message: the data that came with it.
 */
public final class RemoteMessage {

    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data != null ? data : new Bundle();
    }

    @Override
    public String toString() {
        return "RemoteMessage" + data;
    }
}
