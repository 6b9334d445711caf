/*
 * Abstract dialog base that sets the subclass's layout in onCreate and then calls initViews.
 * Loading show and dismiss requests go to AppUtil with this dialog passed along.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.AppUtil

abstract class BaseLoadingDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.CustomDialog) :
    Dialog(context, themeResId) {

    fun showLoading(msg: String) {
        AppUtil.showLoading(msg, this)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Content is set before initViews, so subclasses can look up their views inside it.
        setContentView(getLayoutId())
        initViews()
    }

    fun dismissLoading() {
        AppUtil.dismissLoading(this)
    }
    /**
     * 初始化视图
     */
    abstract fun initViews()

    /**
     * 获取布局id
     */
    abstract fun getLayoutId(): Int

}
