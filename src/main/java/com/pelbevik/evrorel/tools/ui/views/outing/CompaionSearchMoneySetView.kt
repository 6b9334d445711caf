/*
 * A filter panel for choosing a cost option, with a friend checkbox and cancel and confirm
 * buttons. The selected row index is held in curMoneyIndex. The list adapter reads this index to
 * mark the selected row, and both row taps and setCurIndex change it. Confirm sends the index, the
 * matching cost type and the checkbox state through MoneySetCallback. Cancel only notifies.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.view_companion_search_money_set.view.*

class CompaionSearchMoneySetView constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    var callback: MoneySetCallback? = null

    // moneyNames and costTypes are parallel by index: row 0 maps to 0, row 1 to 1, and row 2 to 3.
    private val moneyNames = arrayListOf("全部", "AA", "免费")
    private val costTypes = arrayListOf(0, 1, 3)

    private var curMoneyIndex = 0
    // Redraws only the old and new rows. The index must be 0 to 2, or the costTypes lookup on
    // confirm throws.
    fun setCurIndex(index: Int) {
        if (curMoneyIndex != index) {
            val oldIndex = curMoneyIndex
            curMoneyIndex = index
            mMoneyAdapter.notifyItemChanged(oldIndex)
            mMoneyAdapter.notifyItemChanged(index)
        }
    }

    // Built on first access inside init. moneyNames is initialized earlier in the class body, so
    // it is ready by then.
    val mMoneyAdapter by lazy<BaseListAdapter<String>> {
        object : BaseListAdapter<String>(context, R.layout.text_view2, moneyNames) {
            override fun convert(holder: ViewHolder?, t: String?, position: Int) {
                if (holder == null) {
                    return
                }
                holder.getView<TextView>(R.id.tvBloodType).apply {
                    this.text = t
                    this.isSelected = curMoneyIndex == position
                    this.setOnClickListener {
                        if (curMoneyIndex != position) {
                            curMoneyIndex = position
                            // Row taps redraw every row, unlike setCurIndex, which redraws just
                            // two.
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    init {
        View.inflate(context, R.layout.view_companion_search_money_set, this)
        rvMoneys.layoutManager = LinearLayoutManager(context)
        rvMoneys.addItemDecoration(DividerItemDecoration(context))
        rvMoneys.adapter = mMoneyAdapter
        cvFriendIn.setOnCheckedChangeListener { _, _ -> }
        btnCancel.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            callback?.onCancel()
        }
        btnConfirm.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            // For example, after tapping "AA" with the box checked, this sends (1, 1, true).
            callback?.onConfirm(curMoneyIndex, costTypes[curMoneyIndex], cvFriendIn.isChecked)
        }
    }

    interface MoneySetCallback {
        fun onCancel()
        fun onConfirm(selectIndex: Int, selectType: Int, inFriend: Boolean)
    }
}
