package com.quanenia.hitmancompanion.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public final class Url {

    /** Attempts to convert the specified string to a URL instance, throwing an illegal argument
     *  exception on failure. */
    public static final URL fromString(@NonNull String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException x) {
            throw new IllegalArgumentException("Failed to create URL from string: " + url, x);
        }
    }

    public static final URL withSuffix(@NonNull URL url, @NonNull String suffix) {
        try {
            // The suffix is resolved against url rather than appended. A base ending in /b/c with
            // suffix d gives /b/d, and a leading slash replaces the whole path.
            return new URL(url, suffix);
        } catch (MalformedURLException x) {
            throw new IllegalArgumentException("Failed to create suffixed URL from string: " + url, x);
        }
    }

    public static String encode(@Nullable String string) {
        try {
            // Form encoding turns spaces into +. Null passes through as null.
            return (string != null) ? URLEncoder.encode(string, "UTF-8") : null;
        } catch (UnsupportedEncodingException e) {
            // No real way to get here - UTF-8 support is assumed.
            return string;
        }
    }
}
