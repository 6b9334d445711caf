/*
 * A two-tab title bar switches between an outing tab and a companion tab and reports the chosen
 * index, 0 or 1, to one shared listener. Clicks from the user and from setCurItem (through
 * performClick) both go through onClick, which notifies the listener first and then updates which
 * TextView is selected. setData and setCounts only rewrite the tab labels and never change the
 * selection.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.UserInfoExt
import com.pelbevik.evrorel.tools.R
import kotlinx.android.synthetic.main.view_outing_companion_title.view.*

class OutingCompanionTitleView constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), View.OnClickListener {
    private var listener: TitleItemListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_outing_companion_title, this, true)
        orientation = HORIZONTAL
        tvOuting.setOnClickListener(this)
        tvCompanion.setOnClickListener(this)
    }

    // Indexes other than 0 and 1 leave both selection states untouched.
    private fun setSelectedBar(position: Int) {
        when (position) {
            0 -> {
                tvOuting.isSelected = true
                tvCompanion.isSelected = false
            }

            1 -> {
                tvOuting.isSelected = false
                tvCompanion.isSelected = true
            }
        }
    }

    /**
     * 设置标题栏的个数
     */
    fun setCounts(outingCount: Int, companionCount: Int, eventCount: Int) {
        // The count appears only when positive: 3 gives "活动(3)", while 0 or less gives the bare
        // label.
        tvOuting.text = if (outingCount > 0) "活动($outingCount)" else "活动"
        setCompanionCount(companionCount)
    }

    fun getListener(): TitleItemListener? = listener

    // Unknown positions fall back to the outing tab, so the listener always gets 0 or 1.
    fun setCurItem(position: Int) {
        val view = when (position) {
            0 -> tvOuting
            1 -> tvCompanion
            else -> tvOuting
        }
        view.performClick()
    }

    fun setData(userInfoExt: UserInfoExt?) {
        // orZero turns any missing count into 0 before it reaches the labels.
        setCounts(userInfoExt?.partInOutingCount.orZero(), userInfoExt?.companionCount.orZero(), userInfoExt?.partInEventCount.orZero() + userInfoExt?.joinEventAsWorkerCount.orZero())
    }

    fun setTitleListener(listener: TitleItemListener) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvOuting -> {
                listener?.item(0)
                setSelectedBar(0)
            }
            R.id.tvCompanion -> {
                listener?.item(1)
                setSelectedBar(1)
            }
        }
    }

    // Writes the same field as setTitleListener, but also accepts null to stop notifications.
    fun setListener(listener: TitleItemListener?) {
        this.listener = listener
    }

    fun setCompanionCount(companionCount: Int) {
        tvCompanion.text = if (companionCount > 0) "约伴($companionCount)" else "约伴"
    }

    interface TitleItemListener {
        fun item(item: Int)
    }
}
