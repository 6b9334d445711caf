/*
 * Callback that delivers a single value of type T.
 */
package com.pelbevik.evrorel.tools.model;

public interface Result<T> {
    void onResult(T data);
}
