package com.pelbevik.evrorel.tools.business.models

/**
 * 操作结果
 */
interface Result<T> {
    /**
     * 操作成功
     * @param data T
     */
    fun onSuccess(data:T)

    /**
     * 操作失败
     * @param exception Throwable? 异常
     */
    fun onFailed(exception:Throwable?, msg:String?)
}
