/*
 * Shows a dialog that lists companion guides and lets the user pick one, which is posted as
 * EventCourierInfoSelected before the dialog closes. mDatas holds every guide, while filtered
 * holds the ones matching the search text in key and is the list the adapter shows, so each change
 * to either must rebuild filtered and notify the adapter. The dialog listens to EventUtil only
 * while attached to a window, applying add and delete events to mDatas. loadAndShow fetches the
 * list through LeaderProxy and then opens the dialog.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.SearchView
import android.view.View
import android.widget.TextView

import com.pelbevik.android.entity.input.guideauthentication.CourierInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventCourierInfoSelected
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import com.zhy.adapter.recyclerview.CommonAdapter as BaseAdapter2
import com.zhy.adapter.recyclerview.base.ViewHolder

import org.greenrobot.eventbus.Subscribe

/**
 * 描述：选择同行导游弹框
 */
class SelectOtherGuideDialog(val activity: Activity, val mDatas: ArrayList<CourierInfo> = ArrayList(), var needAdd: Boolean = false)
    : TemplateActivity2(activity) {

    private val filtered = ArrayList<CourierInfo>()
    /**
     * Assigned only when mAdapter is first built, which the init block triggers, and read by
     * onEvent and filterGuides afterwards.
     */
    private lateinit var key: String

    /**
     * Built on first access: it takes the current query as key and fills filtered once, so an
     * empty query puts every guide in the list.
     */
    private val mAdapter: GuideInfoAdapter by lazy {
        val searchView = findViewById<SearchView>(R.id.svSearch)
        key = searchView.query.toString()
        // A blank key keeps all entries; otherwise only those whose contains(key) returns true.
        filtered.addAll(mDatas.filter { key.isBlank() || it.contains(key) })
        GuideInfoAdapter(activity, R.layout.item_other_guide_info, filtered)
    }

    private val addButton: TextView

    init {
        setContentView(R.layout.dialog_slelect_other_guide)
        titleBar.setTitle("选择同行导游")
        titleBar.addBackButton(this)
        // Kept in a field so show() can click it when needAdd is set.
        addButton = titleBar.addRightText("新增同行导游") {
            ButtonUtils.avoidClickRepeatly(it)
            FillOtherGuideInfoDialog(activity).show()
        }
        val searchView = findViewById<SearchView>(R.id.svSearch)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                filterGuides(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                filterGuides(query)
                return true
            }
        })
        findViewById<RecyclerView>(R.id.rvGuideInfoList).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.rvGuideInfoList).addItemDecoration(DividerItemDecoration(activity))
        // This assignment is the first access of mAdapter, so key and filtered get their first
        // values here.
        findViewById<RecyclerView>(R.id.rvGuideInfoList).adapter = mAdapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister call in onDetachedFromWindow, so events are received only
        // while the dialog is on screen.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    @Subscribe
    fun onEvent(event: CourierInfoModifyEvent) {
        val info = event.courierInfo
        when (event.type) {
            EventType.ADD -> {
                // An ADD for a guide already in mDatas does not create a second entry.
                if (!mDatas.contains(info)) {
                    mDatas.add(info)
                }
            }
            EventType.DELETE -> {
                mDatas.remove(info)
            }
            else -> {
            }
        }
        // The adapter shows the filtered list, so rebuild it from the changed data
        filtered.clear()
        filtered.addAll(mDatas.filter { key.isBlank() || it.contains(key) })
        mAdapter.notifyDataSetChanged()
    }

    override fun show() {
        super.show()
        // Opens the add dialog once, right after showing, then clears the flag so later calls to
        // show() do not open it again.
        if (needAdd) {
            addButton.performClick()
            needAdd = false
        }
    }

    private fun filterGuides(s: String) {
        // Both typing and submitting call this, so submitting unchanged text does not rebuild the
        // list.
        if (key != s) {
            key = s
            filtered.clear()
            filtered.addAll(mDatas.filter { key.isBlank() || it.contains(key) })
            mAdapter.notifyDataSetChanged()
        }
    }

    inner class GuideInfoAdapter(context: Context, layoutId: Int, list: List<CourierInfo>) : BaseAdapter2<CourierInfo>(context, layoutId, list) {
        override fun convert(holder: ViewHolder?, info: CourierInfo?, position: Int) {
            // A null item or holder leaves the row unbound.
            info ?: return
            holder ?: return
            holder.setText(R.id.tvGuideName, info.name)
            holder.setText(R.id.tvGuideCertNum, "导游证号码：${info.certCode}")
            holder.setImageResource(R.id.ivStatus, getCourierStatusIcon(info))
            // The edit icon appears only for guides that have not passed authorization.
            holder.setVisible(R.id.ivModify, !info.authPassed())
            holder.setOnClickListener(R.id.ivModify, View.OnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                FillOtherGuideInfoDialog(activity, info).show()
            })
            holder.convertView.setOnClickListener {
                ButtonUtils.avoidClickRepeatly(holder.convertView)
                // A failed guide shows a toast and keeps the dialog open; any other guide is
                // posted and the dialog closes.
                if (info.authFailed()) {
                    shortToast("导游信息审核未通过，请修改后再提交。")
                } else {
                    EventUtil.post(EventCourierInfoSelected(info))
                    this@SelectOtherGuideDialog.dismiss()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun loadAndShow(context: Context) {
            // An Activity is required because both showLoading and the dialog constructor take
            // one.
            if (context is Activity) {
                showLoading(context, "读取数据中")
                LeaderProxy.listCourierInfos(object : HttpCallback<ArrayList<CourierInfo>?>() {
                    override fun onAfterUIThread(content: ArrayList<CourierInfo>?, errorCode: Int, message: String?, exception: Exception?) {
                        dismissLoading(context)
                        // Only error code 0 opens the dialog, with a null list treated as empty;
                        // other codes just remove the loading indicator.
                        if (errorCode == 0) {
                            SelectOtherGuideDialog(context, content ?: ArrayList()).show()
                        }
                    }
                })
            } else {
                shortToast("需要传入Activity")
            }
        }
    }

}
