/*
 * GET request for the elusive-target manifest at the current environment's endpoint;
 * RequestBase.build adds the app headers afterwards.
 */
package com.quanenia.hitmancompanion.net;

import android.support.annotation.NonNull;

import okhttp3.Request;

public class ElusiveTargetRequest extends RequestBase {
    @Override
    public Request.Builder configure(@NonNull final Request.Builder builder) {
        return builder
                .get()
                .url(OnlineEnvironment.CURRENT.elusiveTargetManifestEndpoint());
    }
}
