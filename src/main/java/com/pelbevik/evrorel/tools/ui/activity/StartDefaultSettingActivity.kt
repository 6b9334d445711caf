/*
 * Lets the user pick the start page. The value stored under KEY_START_DEFAULT_VIEW preselects a
 * radio button, and later choices only change defaultTab in memory. finish then writes defaultTab
 * back, so the choice is saved each time the screen closes through finish.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.os.Bundle
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.file.SpUtils as SharedPrefsUtil
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import kotlinx.android.synthetic.main.activity_start_default_setting.*

/**
 * @description 启动默认页面设置
 *
 */
class StartDefaultSettingActivity : TemplateActivity() {
    /**
     * 0- 首页
     * 2- 地图主页面
     */
    private var defaultTab = 0

    /**
     * @description 初始化View
     *
     */
    private fun initView() {
        titleBar.setTitle(getString(R.string.start_default_view))
        titleBar.addBackButton(this)

        //从配置中获取当前默认启动页面
        defaultTab = SharedPrefsUtil.getInt("KEY_START_DEFAULT_VIEW", defaultTab)

        // A stored value other than 0 or 2 matches no branch, so no button is checked. That value
        // is saved back unchanged unless the user picks an option.
        when (defaultTab) {
            0 -> rgStartDefaultSetUp.check(R.id.rbHome)
            2 -> rgStartDefaultSetUp.check(R.id.rbMapMainView)
        }
        //选择UI变化时
        rgStartDefaultSetUp.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbHome -> {
                    defaultTab = 0
                }
                R.id.rbMapMainView -> {
                    defaultTab = 2
                }
            }
        }
    }

    /**
     * 退出页面时保存修改的值
     */
    override fun finish() {
        //保存设置
        SharedPrefsUtil.setInt("KEY_START_DEFAULT_VIEW", defaultTab)

        // The value is written before super.finish runs, even when it has not changed.
        super.finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_default_setting)
        //数据初始化
        initView()
    }
}
