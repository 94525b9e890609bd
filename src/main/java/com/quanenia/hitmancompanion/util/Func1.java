/*
 * Callback taking one TArg1 and returning a TResult; the result type parameter comes first.
 */
package com.quanenia.hitmancompanion.util;

public interface Func1<TResult, TArg1> {
    public TResult invoke(TArg1 arg1);
}
