/*
 * Resolves an integer resource ID by field name through reflection on a class whose static int
 * fields hold the IDs.
 */
package com.quanenia.hitmancompanion.util;

import android.support.annotation.NonNull;

import java.lang.reflect.Field;

public final class Resource {

    /** Attempts to find the specified resource ID by name. */
    public static int idFromName(@NonNull String resourceName, @NonNull Class<?> resourceType) {
        try {
            Field idField = resourceType.getDeclaredField(resourceName);
            // getInt ignores its argument for a static field; any failure, such as an unknown
            // name, is rethrown as a RuntimeException naming the resource and class.
            return idField.getInt(idField);
        } catch (Exception x) {
            throw new RuntimeException("No resource ID found for: " + resourceName + " / " + resourceType, x);
        }
    }
}
