/*
 * Callback taking no arguments and returning a T; CachedObject uses it to produce fresh values.
 */
package com.quanenia.hitmancompanion.util;

public interface Func<T> {
    public T invoke();
}
