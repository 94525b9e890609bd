/*
 * Named sets of backend endpoints: a cached production variant, an uncached production variant and
 * a mock. Each set's strings are parsed into URL objects when its constant is created. CURRENT
 * selects the set that the request classes use. The suffix overloads derive child URLs through
 * Url.withSuffix.
 */
package com.quanenia.hitmancompanion.net;

import android.support.annotation.NonNull;

import com.google.common.base.Optional;
import com.quanenia.hitmancompanion.util.Url;

import java.net.URL;

public enum OnlineEnvironment {
    PRODUCTION_CACHED(
            "http://cdn.app-content.example/elusive-target/manifest.json",
            "https://news.game-site.example/en-us/feed/news"),
    PRODUCTION_UNCACHED(
            "https://storage.app-content.example/companion/elusive-target/manifest.json",
            "https://news.game-site.example/en-us/feed/news"),
    MOCK(
            "http://mock.dev-studio.example/mock/elusive/tequila/manifest.json?manifestVersion=1",
            "http://mock.dev-studio.example/mock/rss/news");

    /**
     * Chosen at compile time: requests read this constant, not a runtime setting, so changing it
     * redirects every request.
     */
    public static final OnlineEnvironment CURRENT = PRODUCTION_UNCACHED;

    private final URL elusiveTargetManifestEndpoint;
    private final URL rssEndpoint;

    OnlineEnvironment(@NonNull final String elusiveTargetManifestEndpoint, @NonNull final String rssEndpoint) {
        // Parsing happens once per constant, during enum class initialisation.
        this.elusiveTargetManifestEndpoint = Url.fromString(elusiveTargetManifestEndpoint);
        this.rssEndpoint = Url.fromString(rssEndpoint);
    }

    public URL elusiveTargetManifestEndpoint() {
        return elusiveTargetManifestEndpoint;
    }

    public URL elusiveTargetManifestEndpoint(@NonNull final String relativeUrlSuffix) {
        return Url.withSuffix(elusiveTargetManifestEndpoint, relativeUrlSuffix);
    }

    public URL rssEndpoint() {
        return rssEndpoint;
    }

    public URL rssEndpoint(@NonNull final String relativeUrlSuffix) {
        return Url.withSuffix(rssEndpoint, relativeUrlSuffix);
    }

    /**
     * valueOf needs the exact constant name: "MOCK" gives present, "mock" gives absent. A null id
     * makes valueOf throw NullPointerException, which is not caught here.
     */
    public static Optional<OnlineEnvironment> fromID(final String environmentId) {
        try {
            return Optional.of(OnlineEnvironment.valueOf(environmentId));
        } catch (IllegalArgumentException e) {
            return Optional.absent();
        }
    }
}
