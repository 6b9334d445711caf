/*
 * Wraps an HTTP callback so a BaseActivity shows a loading indicator while a request runs; a
 * context of any other kind gets no indicator. The error text from onAfterUIThread is kept in a
 * field because onFailed receives only the code.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.content.Context
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.ToastUtil

/**
 * 带加载提示的请求回调：请求开始时在页面上显示 loadingText，结束时先调用 onRequestFinish，
 * 再按结果调用 onSuc（errorCode 为 0）或 onFailed。
 */
abstract class CancelableCallback<T>(private val context: Context, private val loadingText: String) : HttpCallback<T>() {

    private var errorMessage: String? = null

    override fun onBeforeUIThread() {
        (context as? BaseActivity)?.showLoading(loadingText)
    }

    override fun onAfterUIThread(data: T?, errorCode: Int, errorMessage: String?, netException: Exception?) {
        // Stored before onFailed runs, since the default onFailed reads it from here.
        this.errorMessage = errorMessage
        onRequestFinish()
        if (errorCode == 0) {
            onSuc(data)
        } else {
            onFailed(errorCode)
        }
    }

    abstract fun onSuc(data: T?)

    /**
     * 默认提示服务端给的错误信息（没有时提示错误码），返回 true 表示已处理
     */
    open fun onFailed(code: Int): Boolean {
        ToastUtil.showToastInfo(errorMessage.orDefault("错误码:$code"), false)
        return true
    }

    /**
     * Overrides that skip super must hide the loading indicator themselves.
     */
    open fun onRequestFinish() {
        hideLoading()
    }

    fun hideLoading() {
        (context as? BaseActivity)?.dismissLoading()
    }
}
