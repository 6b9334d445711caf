/*
 * Wraps GlobalScope.launch so callers can start coroutines on the main dispatcher or on
 * Dispatchers.Default, and turns a Deferred's outcome into a Result.
 */
package com.pelbevik.evrorel.tools.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 快捷启动协程
 *
 * @param start             启动协程模式
 * @param parent            父Job
 * @param block             协程体
 */
fun launchOnUiThread(start:CoroutineStart = CoroutineStart.DEFAULT, parent:Job? = null, block:suspend CoroutineScope. () -> Unit): Job {
    // Adding parent to the context makes the new job its child, so cancelling parent also cancels
    // this coroutine.
    return GlobalScope.launch(if (parent == null) Dispatchers.Main else Dispatchers.Main + parent, start, block)
}

/**
 * 等待接口的设置，如果接口抛出异常，则将异常包装起来，保证返回的异常不为空
 */
suspend inline fun <T> Deferred<T>.awaitOrError(): Result<T>{
    return try {
        Result.of(await())
    }catch (e:Exception){
        Result.of(e)
    }
}

fun launchUI(block: suspend CoroutineScope.() -> Unit): Job = launchOnUiThread(block = block)

/** 在后台线程池中启动协程 */
fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(Dispatchers.Default, block = block)
