/*
 * Template for outgoing requests. Subclasses set the method and URL in configure, and build
 * appends platform, application-id and version headers before producing the Request.
 */
package com.quanenia.hitmancompanion.net;

import android.support.annotation.NonNull;

import com.quanenia.hitmancompanion.BuildConfig;

import okhttp3.Request;

public abstract class RequestBase {
    private static final String HEADER_PLATFORM = "X-Hitman-Companion-App-Platform";
    private static final String HEADER_APP_ID = "X-Hitman-Companion-App-Id";
    private static final String HEADER_APP_VERSION = "X-Hitman-Companion-App-Version";

    public Request build() {
        final Request.Builder builder = new Request.Builder();
        // Headers are added to the builder that configure returns, but build() is called on the
        // original. The two are the same object only when configure returns its argument, as both
        // subclasses do.
        configure(builder)
                .addHeader(HEADER_PLATFORM, "android")
                .addHeader(HEADER_APP_ID, BuildConfig.APPLICATION_ID)
                .addHeader(HEADER_APP_VERSION, BuildConfig.VERSION_NAME);
        return builder.build();
    }

    public abstract Request.Builder configure(@NonNull final Request.Builder builder);
}
