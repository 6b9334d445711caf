/*
 * Single-method callback that hands one result of type T back to the caller.
 */
package com.evrorel.model;

/**
 * 异步结果回调
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
