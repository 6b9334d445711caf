/*
 * Lists today's matches from MatchInfoDB in a bottom-anchored dialog and opens the details screen
 * for the one picked. show() uses the lazily queried list to decide whether to do nothing, open
 * the details directly or display the list. When the list is shown, onCreate sizes the window,
 * binds the wrapped adapter to the RecyclerView and caps its height after the first layout.
 * Tapping a row starts MatchInfoDetailsActivity and dismisses the dialog.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.ui.MatchInfoDetailsActivity
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper
import kotlinx.android.synthetic.main.dialog_map_see_match.*

/**
 * 地图上查看今日赛事的弹窗
 */
class MapSeeMatchDialog(context: Context) : Dialog(context, R.style.MapSeeMatchDialog) {
    // Queried once on first access, normally from show(). Later show() calls on the same instance
    // reuse this snapshot.
    private val mDatas: List<MatchInfo> by lazy {
        MatchInfoDB.queryTodayMatchs()
    }
    internal val mAdapter: HeaderAndFooterWrapper<MatchInfo> by lazy {
        // Rows bind the group and event names. The list adapter is wrapped in
        // HeaderAndFooterWrapper, and the wrapper is what the RecyclerView receives.
        val listAdapter = object : BaseListAdapter<MatchInfo>(context, R.layout.itemview_map_match_info_info, mDatas) {
            override fun convert(holder: ViewHolder?, info: MatchInfo?, position: Int) {
                if (info == null) return
                // An entryType of 2 shows a fixed label instead of the group name.
                holder?.setText(R.id.tvGroupName, if (info.entryType == 2) "工作人员" else info.groupName)
                holder?.setText(R.id.tvEventName, info.eventName)
                holder?.setOnClickListener(R.id.llItemInfo, View.OnClickListener {
                    MatchInfoDetailsActivity.startForEvent(context, info.eventId, info.groupId, info.entryType)
                    this@MapSeeMatchDialog.dismiss()
                })
            }
        }
        HeaderAndFooterWrapper<MatchInfo>(listAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_map_see_match)
        window?.let {
            val attrs = it.attributes
            // Anchors the window at the bottom across the full width. Clearing the decor view's
            // padding lets MATCH_PARENT reach the screen edges.
            attrs.gravity = Gravity.BOTTOM or Gravity.START
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
            attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes = attrs
        }


        val linearLayoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvDatas).setLayoutManager(linearLayoutManager)
        findViewById<RecyclerView>(R.id.rvDatas).setAdapter(mAdapter)
        findViewById<RecyclerView>(R.id.rvDatas).addItemDecoration(DividerItemDecoration(context))

        capHeight(rvDatas)

        // Touches outside the window cancel the dialog, while taps on rlDatas, handled below,
        // dismiss it.
        setCanceledOnTouchOutside(true)

        rlDatas.setOnClickListener(DismissClickListener(rlDatas, this))

    }

    /**
     * 点击弹窗外边时隐藏弹窗
     *
     */
    class DismissClickListener(private val view: View, private val dialog: MapSeeMatchDialog) : View.OnClickListener {

        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    override fun show() {

        // onCreate runs only on the first super.show(), so the list is built only when there are
        // several matches. For example, 0 matches does nothing, 1 match opens the details
        // directly, and 3 matches show the dialog.
        if (mDatas.isEmpty()) return
        // 只有一场赛事时直接打开赛事详情，不显示弹窗
        if (mDatas.size == 1) {
            val info = mDatas[0]
            MatchInfoDetailsActivity.startForEvent(context, info.eventId, info.groupId, info.entryType)
        } else {
            super.show()
        }


    }

    /**
     * 限制recyclerview 最大高度 并可滚动
     */
    fun capHeight(recyclerview: RecyclerView) {

        // The listener removes itself on its first call, so the cap is applied only once, using
        // the first laid-out height.
        val viewTreeObserver = recyclerview.getViewTreeObserver()
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                val layoutParams = recyclerview.getLayoutParams()
                // Below API 16 only the older removeGlobalOnLayoutListener name exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                } else {
                    recyclerview.getViewTreeObserver().removeGlobalOnLayoutListener(this)
                }
                val maxHeight = context.resources.getDimensionPixelSize(R.dimen.dp_255)
                // The height becomes the smaller of the measured height and dp_255 in pixels. If
                // that dimension is 700 px, a 1000 px list is set to 700 and scrolls, and a 400 px
                // list stays at 400. Either way the height is now fixed, so later data changes do
                // not resize the list.
                if (recyclerview.getHeight() < maxHeight) {
                    layoutParams.height = recyclerview.getHeight()
                } else {
                    layoutParams.height = maxHeight
                }
                recyclerview.setLayoutParams(layoutParams)
            }
        })
    }
}
