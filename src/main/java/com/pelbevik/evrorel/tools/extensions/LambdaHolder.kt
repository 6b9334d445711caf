/*
 * Holds a fixed success callback and optional before, defined, canceled and denied callbacks, each
 * a no-op until it is set. The setters return the holder so calls can chain, and each notify
 * method just invokes its stored callback, leaving the timing to the code that holds it.
 */
package com.pelbevik.evrorel.tools.extensions

class LambdaHolder<T>(private val onSuccess: (T) -> Unit) {
    private var onBefore: ()->Unit = {}

    /**
     * 在操作之前，通知操作之前的回调
     */
    fun setOnBefore(callback: ()->Unit) = apply {
        this.onBefore = callback
    }

    fun notifyBefore() {
        onBefore()
    }

    private var onDefined: (T)->Unit = {}

    /**
     * This exposes the constructor callback, because it has no notify method of its own.
     */
    fun getOnSuccess(): (T) -> Unit {
        return onSuccess
    }

    /**
     * 只返回结果值
     */
    fun setOnDefined(callback: (T)->Unit) = apply {
        this.onDefined = callback
    }

    fun notifyDefined(value: T) {
        onDefined(value)
    }

    private var onCanceled: ()->Unit = {}

    /**
     * 取消的回调
     */
    fun setOnCanceled(callback: ()->Unit) = apply {
        this.onCanceled = callback
    }

    fun notifyCanceled() {
        onCanceled()
    }

    /**
     * 被拒绝的回调
     */
    private var onDenied: (List<String>)->Unit = {}

    fun setOnDenied(callback: (List<String>) -> Unit) = apply {
        this.onDenied = callback
    }

    fun notifyDenied(list: List<String>) {
        onDenied(list)
    }
}
