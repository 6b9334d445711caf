/*
 * Generic single-method callback that receives one value of type T.
 */
package com.pelbevik.evrorel.tools.utils.upgrade.callback;

public interface Listener<T> {
    void receiveData(T data);
}
