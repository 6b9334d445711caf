/*
 * Shows a bottom-anchored popup panel that lays out title-menu entries in a grid, with a close
 * button and a horizontal scroll indicator. Callers fill the item list through addItem and
 * removeItem, register an ItemClickListener, then call toggle to open or close the panel. The grid
 * adapter reads that same list. A new adapter is attached on the next opening only after
 * adapterIsInitilized has been reset. Tapping an entry reports it to the listener and then
 * dismisses the popup.
 */
package com.pelbevik.evrorel.tools.ui.dialog.titlemenu

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.views.HorScrollView
import com.pelbevik.evrorel.tools.ui.views.HorScrollViewIndicator
import com.pelbevik.evrorel.tools.ui.widget.LimitLineGridView

/**
 * 标题栏右侧更多点击弹出界面
 */
class TitleMorePopup(val context: Activity) : PopupWindow(context) {

    private var gridView: LimitLineGridView? = null
    private var mHorScrollView: HorScrollView? = null
    private var mHorScrollViewIndicator: HorScrollViewIndicator? = null
    private val items = mutableListOf<TitleMenuItem>()
    private var itemClickListener: ItemClickListener? = null
    /**
     * False makes toggle attach a fresh TitleMoreAdapter on the next opening; removals and
     * in-place replacements clear it.
     */
    private var adapterIsInitilized = false

    init {
        initViews()
    }

    /**
     * 初始化view
     */
    private fun initViews() {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.view_more_data_show, null)
        gridView = contentView.findViewById<View>(R.id.gridView) as LimitLineGridView
        mHorScrollView = contentView.findViewById(R.id.scrollView)
        mHorScrollViewIndicator = contentView.findViewById(R.id.indicatorView)
        mHorScrollViewIndicator?.mHorScrollView = mHorScrollView
        val tvClose = contentView.findViewById<TextView>(R.id.tvClose)
        //关闭
        tvClose.setOnClickListener(FunctionClickListenerAlt {
            dismiss()
        })
        setupPopupWindow(contentView)
    }

    fun removeItem(titleMenuItem: TitleMenuItem?) {
        if (titleMenuItem == null) {
            return
        }
        if (items.contains(titleMenuItem)) {
            items.remove(titleMenuItem)
        }
        // The flag is cleared even when the item was not in the list, so the next toggle always
        // builds a new adapter after any removeItem call with a non-null argument.
        adapterIsInitilized = false
    }

    fun addItem(item: TitleMenuItem?) {
        if (item == null) {
            return
        }
        // An equal item already present is swapped for the new instance at the same index, keeping
        // its place; for example [A, B, C] with a new B becomes [A, B', C].
        if (items.contains(item)) {
            val index = items.indexOf(item)
            items.remove(item)
            items.add(index, item)
            adapterIsInitilized = false
        } else {
            // New items are appended and the flag is left unchanged; an existing adapter reads
            // this same list through getCount.
            items.add(item)
        }
    }

    fun toggle() {
        if (!isShowing) {
            // More than eight entries show the scroll indicator, so nine entries show it and eight
            // hide it.
            if (items.size > 8) {
//                判断是否需要滑动
                mHorScrollViewIndicator?.visibility = View.VISIBLE
            } else {
                mHorScrollViewIndicator?.visibility = View.GONE
            }
            if (!adapterIsInitilized) {
                gridView?.setAdapter(TitleMoreAdapter(context, items))
                adapterIsInitilized = true
            }
            // The popup is placed at the bottom of the activity's decor view with zero offsets, at
            // the full width set in setupPopupWindow.
            showAtLocation(context.window.decorView, Gravity.BOTTOM, 0, 0)
            mHorScrollViewIndicator?.invalidate()
        } else {
            dismiss()
        }
    }

    /**
     * 设置弹窗的内容视图
     */
    private fun setupPopupWindow(contentView: View) {
        setContentView(contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable())
        animationStyle = R.style.dialog_enter_and_exit
        update()
    }

    /**
     * Binds each TitleMenuItem to an item_more_popup cell, reading the list passed in, which
     * toggle supplies as the popup's own items.
     */
    inner class TitleMoreAdapter
    (private val context: Context, private val items: List<TitleMenuItem>) : BaseAdapter() {
        // These fields hold the views of whichever cell was bound last, because each getView call
        // overwrites them.
        private var textView: TextView? = null
        private var imageView: ImageView? = null
        private var ivNewFunction: ImageView? = null

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_more_popup, null)
            }
            // Looked up on the cell being bound, whether new or recycled.
            imageView = convertView!!.findViewById<View>(R.id.imageButton1) as ImageView
            textView = convertView.findViewById<View>(R.id.textView1) as TextView
            ivNewFunction = convertView.findViewById<View>(R.id.ivNewFunction) as ImageView
            val tag = items[position].tag
            // The new-function badge shows only for a non-blank tag whose stored flag is true, and
            // a tag with nothing stored counts as true.
            if (tag != null && tag.isNotBlank()) {
                if (SpUtils.getBoolean(tag, true)) {
                    ivNewFunction?.visibility = View.VISIBLE
                } else {
                    ivNewFunction?.visibility = View.GONE
                }
            } else {
                ivNewFunction?.visibility = View.GONE
            }
            imageView?.setImageDrawable(items[position].icon)
            textView?.text = items[position].title
            // The listener is replaced on every bind, so a recycled cell reports its current
            // position; the popup closes after the callback even when no listener is set.
            convertView!!.setOnClickListener(FunctionClickListener {
                if (itemClickListener != null) itemClickListener?.onItemClick(
                    getItem(position) as TitleMenuItem,
                    position
                )
                dismiss()
            })
            return convertView
        }
    }

    fun setItemClickListener(onItemOnClickListener: ItemClickListener) {
        this.itemClickListener = onItemOnClickListener
    }

    interface ItemClickListener {
        fun onItemClick(item: TitleMenuItem, position: Int)
    }
}
