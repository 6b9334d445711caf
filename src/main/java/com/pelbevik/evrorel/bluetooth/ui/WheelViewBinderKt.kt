/*
 * Binds a WheelView to a list of integers and keeps one slot of an IntArray in step with it:
 * scrolling writes the chosen number into values[index], and the wheel starts on the position of
 * that slot's current value.
 */
package com.pelbevik.evrorel.bluetooth.ui

import com.pelbevik.evrorel.tools.ui.widget.wheelview.OnWheelChangedListener
import com.pelbevik.evrorel.tools.ui.widget.wheelview.WheelView
import com.pelbevik.evrorel.tools.ui.widget.wheelview.WheelViewAdapter

fun bindWheel(wheelView: WheelView, index: Int, settingValues: IntArray, datas: ArrayList<Int>) {
    setupWheelView(wheelView, index, settingValues, datas)
}

fun setupWheelView(wheelView: WheelView, index: Int, values: IntArray, datas: ArrayList<Int> = (0..9).toCollection(ArrayList())) {
    wheelView.adapter = object : WheelViewAdapter {

        override fun getItemsCount(): Int {
            return datas.size
        }

        override fun getItem(index: Int): String {
            return datas[index].toString()
        }

        override fun getMaximumLength(): Int {
            return 20
        }
    }

    // More than three items show five rows, and more than four also make the wheel wrap around.
    wheelView.visibleItems = if (datas.size > 3) 5 else 3
    wheelView.isCyclic = datas.size > 4

    wheelView.addChangingListener(object : OnWheelChangedListener {

        override fun onChanged(wheelView: WheelView, oldValue: Int, newValue: Int) {
            values[index] = datas[newValue]
        }

    })

    // A value missing from datas gives indexOf -1.
    wheelView.currentItem = datas.indexOf(values[index])
}
