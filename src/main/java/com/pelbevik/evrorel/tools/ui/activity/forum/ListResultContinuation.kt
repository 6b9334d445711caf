/*
 * Bolts continuation that passes the task's result to the callback, cast to a list, and returns
 * null. A null task or null result is passed on as null, and a result that is not an ArrayList
 * throws ClassCastException.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import bolts.Continuation
import bolts.Task
import com.evrorel.model.ResultCallback

internal class ListResultContinuation(private val callback: ResultCallback<ArrayList<*>>) : Continuation<Any, Void> {
    override fun then(task: Task<Any>?): Void? {
        callback.onResult(task?.result as ArrayList<*>?)
        return null
    }
}
