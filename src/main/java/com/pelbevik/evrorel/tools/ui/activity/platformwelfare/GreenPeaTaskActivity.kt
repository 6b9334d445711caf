/*
 * Shows a vertical list of GreenPeaTask items, each drawn by a PeaTaskInfoView. onCreate only sets
 * up the title bar and attaches the adapter. Every onResume checks the network, shows a loading
 * indicator and calls initData, which asks UserAPI for the task list. The callback replaces the
 * adapter's list and dismisses the indicator, and the dataLoading flag stops a second request from
 * starting while one is pending.
 */
package com.pelbevik.evrorel.tools.ui.activity.platformwelfare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppContext
import app.util.NetworkUtils
import com.pelbevik.android.entity.input.platformwelfare.GreenPeaTask
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.views.platformwelfare.PeaTaskInfoView
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.activity_green_pea_task.*
import java.util.LinkedList
import com.zhy.adapter.recyclerview.CommonAdapter as BaseAdapter2
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 绿豆任务列表界面
 */
class GreenPeaTaskActivity : TemplateActivity() {
    companion object {
        /**
         * Builds an explicit intent for this screen and launches it from the given context through
         * IntentUtil.
         */
        fun start(context: Context){
            val intent = Intent()
            intent.setClass(context, GreenPeaTaskActivity::class.java)
            IntentUtil.startActivity(context, intent)
        }
    }

    /**
     * Set to true when a request starts and cleared in its callback, so resuming again before the
     * reply does not start a duplicate request.
     */
    private var dataLoading = false
    private val greenPeaTaskAdapter by lazy { GreenPeaTaskAdapter() }

    private fun initData() {
        if(dataLoading){
            return
        }
        dataLoading = true
        UserAPI.greenPeaTask(null, object : HttpCallback<List<GreenPeaTask>>() {
            override fun onAfterUIThread(model: List<GreenPeaTask>?, code: Int, message: String?, e: java.lang.Exception?) {
                dataLoading = false
                // A null model means the request failed, so the old rows stay on screen and only a
                // toast is shown. On success the list is cleared before adding, so repeated loads
                // never stack duplicate rows.
                if (model != null) {
                    greenPeaTaskAdapter.datas.clear()
                    greenPeaTaskAdapter.datas.addAll(model)
                    greenPeaTaskAdapter.notifyDataSetChanged()
                } else {
                    shortToast("数据请求失败，请重试！")
                }
                dismissLoading()
            }
        })
    }

    private fun initView(){
        titleBar.setTitle(getString(R.string.coin_gain))
        titleBar.addBackButton(this)
        val layoutManager = LinearLayoutManager(mActivity)
        layoutManager.orientation = RecyclerView.VERTICAL
        rvGreenPeaTask.layoutManager = layoutManager
        rvGreenPeaTask.adapter = greenPeaTaskAdapter
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_green_pea_task)
        context = this
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Without a usable network, no loading indicator is shown and no request is made.
        if(NetworkUtils.isUseable()){
            showLoading("请稍候...")
            initData()
        }else{
            shortToast(R.string.error_code_network_connection_failure)
        }
    }

    /**
     * The adapter starts with an empty LinkedList that initData fills. convert casts each row's
     * root to PeaTaskInfoView, so the item layout must have that view as its root.
     */
    private inner class GreenPeaTaskAdapter : BaseAdapter2<GreenPeaTask>(AppContext.getContext(), R.layout.itemview_green_pea_task_show, LinkedList()) {
        override fun convert(holder: ViewHolder, greenPeaTask: GreenPeaTask, position: Int) {
            val peaTaskInfoView = holder.convertView as PeaTaskInfoView
            peaTaskInfoView.setData(greenPeaTask)
        }
    }

    private lateinit var context : Context
}
