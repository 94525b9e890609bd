package com.google.firebase.iid;

/**
 * Stand-in for the Firebase SDK's instance id. No push server is reached from here, so no token
 * is ever issued and getToken() answers null, as the SDK does before registration.
 */
public final class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return null;
    }
}
