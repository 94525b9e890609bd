/*
 * Callback with no arguments and no result, run only for its effect.
 */
package com.quanenia.hitmancompanion.util;

public interface Action {
    void invoke();
}
