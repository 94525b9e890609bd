/*
 * GET request for the news RSS feed at the current environment's endpoint; RequestBase.build adds
 * the app headers.
 */
package com.quanenia.hitmancompanion.net;

import android.support.annotation.NonNull;

import okhttp3.Request;

public class NewsFeedRequest extends RequestBase {
    @Override
    public Request.Builder configure(@NonNull final Request.Builder builder) {
        return builder
                .get()
                .url(OnlineEnvironment.CURRENT.rssEndpoint());
    }
}
