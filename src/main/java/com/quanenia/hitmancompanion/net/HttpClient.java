/*
 * Process-wide wrapper around one OkHttpClient. configure must be called exactly once before
 * instance(); both misuse cases log and throw IllegalStateException. execute turns a RequestBase
 * into an OkHttp request, logs its method and URL, and runs it synchronously on the calling
 * thread.
 */
package com.quanenia.hitmancompanion.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.quanenia.hitmancompanion.diagnostics.AppLog;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpClient {
    /**
     * 60 × 1024 × 1024 = 62,914,560 bytes, small enough that the int arithmetic cannot overflow
     * before widening to long.
     */
    private static final long DISK_CACHE_SIZE_BYTES = 60 * 1024 * 1024;

    private static HttpClient instance = null;

    public static void configure() {
        if (instance != null) {
            AppLog.wtf(HttpClient.class, "HttpClient instance has already been initialized!");
            throw new IllegalStateException("HttpClient instance has already been initialized!");
        }

        AppLog.d(HttpClient.class, "HttpClient configured");
        instance = new HttpClient();
    }

    public static HttpClient instance() {
        if (instance == null) {
            AppLog.wtf(HttpClient.class, "HttpClient instance has not yet been initialized!");
            throw new IllegalStateException("HttpClient instance has not yet been initialized!");
        }

        return instance;
    }

    //region HttpClient
    private final OkHttpClient client;

    //region Constructor
    public HttpClient() {
        this.client = new OkHttpClient();
    }
    //endregion

    public Response execute(@NonNull final RequestBase request) throws IOException {
        final Request httpRequest = request.build();

        AppLog.d(HttpClient.class, httpRequest.method() + ": " + httpRequest.url());

        // Blocking call that throws IOException on network failure; the caller must close the
        // returned Response.
        return client.newCall(httpRequest).execute();
    }
    //endregion

    public OkHttp3Downloader picassoDownloader(Context c) {
        AppLog.d(HttpClient.class, "Creating OkHttp Picasso downloader");
        // This downloader is not given the client field, so Picasso's image requests bypass it;
        // its disk cache is capped at DISK_CACHE_SIZE_BYTES.
        return new OkHttp3Downloader(c, DISK_CACHE_SIZE_BYTES);
    }
}
