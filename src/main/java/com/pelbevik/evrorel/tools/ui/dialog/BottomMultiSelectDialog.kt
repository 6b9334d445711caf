/*
 * Bottom-anchored, full-width dialog that shows mDatas as a grid of toggleable keys and collects
 * at most maxSelectCount of them in mSelecteds. The set is shared state: the caller may pass
 * preselected elements, each bound cell reads it for its selected look, and click handlers add to
 * and remove from it directly. Membership therefore depends on the equality and hashing of
 * SelectElements. Confirm passes the set, its size and the set of its values to callback before
 * dismissing, while ivClose dismisses without any callback.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pelbevik.evrorel.tools.listview.BetterRecyclerView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView
import com.pelbevik.evrorel.tools.utils.ListUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import java.util.HashSet

class BottomMultiSelectDialog<E>(context: Context,
                                 columns: Int = 4,
                                 val mDatas: ArrayList<SelectElements<E>>,
                                 val maxSelectCount: Int = 1,
                                 val mSelecteds: HashSet<SelectElements<E>> = HashSet(),
                                 val callback: OnMultiSelectConfirmListener<E>) : PositionedDialog(context) {

    /**
     * Created as a property initializer, so it already exists when the init block attaches it to
     * the list.
     */
    val adapter = BottomMultiSelectAdapter()

    init {
        setContentView(R.layout.dialog_bottom_multi_select)
        setBottomFullWidth()
        findViewById<TextView>(R.id.tvTip).text = "最多可选${maxSelectCount}个"
        findViewById<BetterRecyclerView>(R.id.rvList).layoutManager = GridLayoutManager(context, columns)
        findViewById<BetterRecyclerView>(R.id.rvList).adapter=adapter
        findViewById<BetterRecyclerView>(R.id.rvList).addOnItemTouchListener(BottomMultiSelectTouchListener())
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            val valueItems = HashSet<E>()
            // Values go into a HashSet, so two selected elements with equal values yield a
            // valueList smaller than selectCount.
            mSelecteds.forEach { valueItems.add(it.value)}
            callback.onConfirm(mSelecteds.size, mSelecteds, valueItems)
            dismiss()
        }
    }

    override fun show() {
        // Rebinding before each show makes cells reflect any change to mSelecteds made while the
        // dialog was hidden.
        adapter.notifyDataSetChanged()
        super.show()
    }

    inner class BottomMultiSelectAdapter : RecyclerView.Adapter<BottomMultiSelectAdapter.ViewHolder>() {

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = ListUtil.getItem(mDatas, position)
            holder.setData(item)
        }

        override fun getItemCount(): Int {
            return mDatas.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = View.inflate(context, R.layout.itemview_outing_type, null)
            return ViewHolder(view)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            private val keyText = view.findViewById<AutofitTextView>(R.id.atvKey)

            fun setData(item: SelectElements<E>) {
                keyText.text = item.key
                keyText.isSelected = mSelecteds.contains(item)
                // tvSelect is found on the dialog, not the cell, and every bind rewrites the
                // shared count.
                findViewById<TextView>(R.id.tvSelect).text = mSelecteds.size.toString() + "个已选"
                keyText.setOnClickListener {
                    // With maxSelectCount 1 and one key already chosen, tapping another key shows
                    // the toast and leaves it unselected, while tapping the chosen key removes it
                    // and the count drops to 0.
                    val wantSelected = !keyText.isSelected
                    val find = if (wantSelected) {
                        //超过最大选择数，不能再选择
                        if(mSelecteds.size<maxSelectCount) {
                            mSelecteds.add(item)
                            true
                        } else{
                            shortToast("最多可选${maxSelectCount}个！")
                            false
                        }
                    } else {
                        mSelecteds.remove(item)
                        false
                    }

                    // The cell's look follows the outcome, so a refused selection stays
                    // unselected.
                    keyText.isSelected = find
                    //更新已选个数
                    findViewById<TextView>(R.id.tvSelect).text = mSelecteds.size.toString() + "个已选"

                }

            }
        }
    }

    interface OnMultiSelectConfirmListener<E> {
        fun onConfirm(selectCount: Int, selectedElements: HashSet<SelectElements<E>>, valueList:HashSet<E>)
    }
}
