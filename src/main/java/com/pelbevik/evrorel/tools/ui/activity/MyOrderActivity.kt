/*
 * Lists four order categories and routes each tap to its own screen. Every tap is first logged
 * through BehaviorLogManager and reported as a UmengReporter event carrying the view's resource
 * entry name. The store and insurance entries open web pages whose URLs come from the config
 * cached in StoragePrefs. When that URL is missing they show a toast and ask EvrorelApiProxy to
 * fetch the config again. The config is also fetched on the activity's first resume.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Intent
import android.os.Bundle

import app.analytics.keys.UmengReporter
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.competition.ui.MatchListActivity
import com.pelbevik.evrorel.tools.io.file.StoragePrefs
import com.pelbevik.evrorel.tools.login.business.proxy.EvrorelApiProxy
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OrderListActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import kotlinx.android.synthetic.main.activity_my_order.*

import org.apache.commons.httpclient.NameValuePair

class MyOrderActivity:TemplateActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_order)
        titleBar.addBackButton(this)
        titleBar.setTitle("我的订单")


        // 点击跳转到商城订单
        lyStoreOrder.setOnClickListener {
            BehaviorLogManager.getInstance().trackActivityClick(this, it)
            // All four rows report the same event name, told apart only by the resource entry name
            // of the clicked view's id.
            UmengReporter.onEvent("MyOrderActivityClickEvents", NameValuePair("name", resources.getResourceEntryName(it?.id.orZero())))
            // The config or its URL may be absent if no fetch has finished yet. The else branch
            // refetches so a later tap can succeed.
            val storeOrderUrl = StoragePrefs.getConfigUrlRes()?.storeOrderUrl
            if (!storeOrderUrl.isNullOrEmpty()) {
                CommonWebviewActivity.start(mActivity, storeOrderUrl, "")
            } else {
                showToast("未获取到商场订单信息",false)
                EvrorelApiProxy.fetchConfigUrlRes()
            }
            // Here the repeat-tap guard runs after navigation, while the other three rows call it
            // before acting.
            ButtonUtils.avoidClickRepeatly(it)
        }

        // 点击跳转到活动订单
        lyActivityOrder.setOnClickListener {
            BehaviorLogManager.getInstance().trackActivityClick(this, it)
            UmengReporter.onEvent("MyOrderActivityClickEvents", NameValuePair("name", resources.getResourceEntryName(it?.id.orZero())))
            ButtonUtils.avoidClickRepeatly(it)
            // Opens the outing order list directly, with no URL check.
            mActivity.startActivity(Intent(mActivity, OrderListActivity.kclass.java))
        }


        // 点击跳转到我的比赛订单
        lyMatchOrder.setOnClickListener {
            BehaviorLogManager.getInstance().trackActivityClick(this, it)
            UmengReporter.onEvent("MyOrderActivityClickEvents", NameValuePair("name", resources.getResourceEntryName(it?.id.orZero())))
            ButtonUtils.avoidClickRepeatly(it)
            // Match orders are opened through MatchListActivity's join-event page.
            MatchListActivity.openJoinEventPage(mActivity)
        }

        // 点击跳转到保险订单
        lyInsuranceOrder.setOnClickListener {
            BehaviorLogManager.getInstance().trackActivityClick(this, it)
            UmengReporter.onEvent("MyOrderActivityClickEvents", NameValuePair("name", resources.getResourceEntryName(it?.id.orZero())))
            ButtonUtils.avoidClickRepeatly(it)
            // Same fallback as the store order: an empty or missing URL shows a toast and triggers
            // a refetch.
            val insuranceOrderUrl = StoragePrefs.getConfigUrlRes()?.insuranceOrderUrl
            if (!insuranceOrderUrl.isNullOrEmpty()) {
                CommonWebviewActivity.start(mActivity, insuranceOrderUrl, "")
            } else {
                showToast("未获取到保险订单信息",false)
                EvrorelApiProxy.fetchConfigUrlRes()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The config is requested only on the first resume; later gaps rely on the per-click
        // refetches above.
        if (isFirstResume()) {
            EvrorelApiProxy.fetchConfigUrlRes()
        }
    }
}
