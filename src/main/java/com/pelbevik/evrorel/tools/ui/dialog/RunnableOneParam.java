/*
 * A one-method callback that takes a single value of type T.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

/**
 * 带一个参数的回调
 */
public interface RunnableOneParam<T> {
    void run(T t);
}
