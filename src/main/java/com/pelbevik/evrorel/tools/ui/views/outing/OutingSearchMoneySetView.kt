/*
 * Shows a fixed set of price-range choices in a vertical list and reports the chosen range to a
 * listener. Three parallel lists share one index: the labels fill the rows, and the same position
 * picks the min and max bounds passed to the callback. Tapping a different row updates the shared
 * selected index, redraws the rows and fires the callback, while setCurIndex moves the highlight
 * without firing it.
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
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.view_outing_search_money_set.view.*

/**
 *@描述 价格选择
 */
class OutingSearchMoneySetView: ConstraintLayout {

    private val moneyLabels = arrayListOf("全部", "¥200 以下", "¥201 ~ ¥500", "¥501 ~ ¥2000", "¥2001 ~ ¥5000", "¥5001 以上")
    // Bounds are the label amounts times 100, e.g. ¥201 becomes 20100 and ¥500 becomes 50000.
    // Index 0 spans 0 to Long.MAX_VALUE, so it matches every price.
    private val minPrices = arrayListOf(0L, 0L, 20100L, 50100L, 200100L, 500100L)
    private val maxPrices = arrayListOf(Long.MAX_VALUE, 20000L, 50000L, 200000L, 500000L, Long.MAX_VALUE)

    private var curMoneyIndex = 0
    var callback: PriceRangeCallback? = null

    val mMoneyAdapter by lazy {
        object : MVCCommonAdapter<String>(context, R.layout.text_view2, moneyLabels) {
            override fun convert(holder: ViewHolder?, item: String?, position: Int) {
                holder?.getView<TextView>(R.id.tvBloodType)?.apply {
                    text = item
                    // The highlight comes only from the shared index, so every row rebound after a
                    // notify shows the current choice.
                    isSelected = curMoneyIndex == position
                    setOnClickListener {
                        // Tapping the already selected row does nothing, so the callback fires
                        // only on a real change.
                        if (curMoneyIndex != position) {
                            curMoneyIndex = position
                            notifyDataSetChanged()
                            callback?.onPriceRangeSelected(curMoneyIndex, minPrices[curMoneyIndex], maxPrices[curMoneyIndex])
                        }
                    }
                }
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet? = null):super(context, attrs) {
        View.inflate(context, R.layout.view_outing_search_money_set, this)
        rvMoney.layoutManager = LinearLayoutManager(context)
        rvMoney.addItemDecoration(DividerItemDecoration(context))
        rvMoney.adapter = mMoneyAdapter
        vGapBtn.visibility = View.GONE
        llBtns.visibility = View.GONE
    }

    /**
     * 设置默认的selectedIndex
     */
    fun setCurIndex(index:Int){
        // Only the old and new rows are refreshed, and no callback is sent, so a caller setting a
        // default is not notified back.
        if(curMoneyIndex != index){
            val temp = curMoneyIndex
            curMoneyIndex = index
            mMoneyAdapter.notifyItemChanged(temp)
            mMoneyAdapter.notifyItemChanged(index)
        }
    }

    interface PriceRangeCallback{
        fun onPriceRangeSelected(index:Int,min:Long,max:Long)

        fun onCancel()
    }
}
