/*
 * Shows one value at a time from a list of Long numbers between a left and a right arrow, and
 * steps through the list when an arrow is tapped. Each arrow click changes curPos, whose setter
 * redraws the center text through refreshText and the optional dataFormat. The click then reports
 * the new position to listener. Assigning dataList jumps back to the first entry.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.evrorel.utils.ResourceUtil
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

/**
 * 自定义数值选择器
 */
class LeftRightNewSelector @JvmOverloads constructor(context:Context?,attrs:AttributeSet?=null,defStyleAttr:Int=0):LinearLayout(context,attrs,defStyleAttr){
    var listener: PosChangeListener? = null


    /**
     * 数据集合
     */
    var dataList:ArrayList<Long> = arrayListOf()
    set(value) {
        // Resetting to 0 keeps an old position from pointing past the end of a shorter new list.
        // The curPos setter also redraws, so the text is refreshed twice here.
        field = value
        curPos = 0
        refreshText()
    }

    var ivLeft: ImageView? = null
    var tvCenter: TextView? = null
    var ivRight: ImageView? = null
    /**
     * Read only inside refreshText, so a newly assigned format appears only after the next list or
     * position change.
     */
    var dataFormat: DataFormat? = null
    /**
     * When true, stepping past either end wraps to the other end; when false, the position stays
     * at the end.
     */
    var isLoop: Boolean = false


    /**
     * 当前选中位置
     */
    var curPos = 0
        set(value) {
            // There is no range check here, and refreshText indexes dataList with this value, so
            // with a non-empty list it must stay within 0..lastIndex.
            field = value
            refreshText()
        }

    /**
     * 点击变更位置监听器
     */
    interface PosChangeListener{
        fun changePos(pos:Int)
    }

    interface DataFormat{
        fun format(data:Long):String
    }

    init {
        linearLayout {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER_VERTICAL
            ivLeft = imageView {
                setImageResource(R.mipmap.commom_arrow_left_grey)
                padding = dip(5)
                setOnClickListener {
                    if (dataList.isEmpty()){
                        context?.let {
                            Toast.makeText(
                                it, ResourceUtil.getString(
                                    R.string.no_data
                                ), Toast.LENGTH_SHORT
                            ).show()
                        }
                        return@setOnClickListener
                    }
                    // At the first entry with looping on, a list of 3 goes from 0 to 2. With
                    // looping off, curPos is unchanged, yet the listener below still receives 0.
                    if (curPos==0){
                        if (isLoop){
                            curPos = dataList.lastIndex.orZero().toInt()
                        }
                    }else{
                        --curPos
                    }
                    refreshText()
                    listener?.changePos(curPos)
                }
            }

            tvCenter = textView {
                gravity = Gravity.CENTER
                textColor = ContextCompat.getColor(context!!,R.color.text_color_black)
                textSize = resources.getDimension(R.dimen.dp_4)
                // Placeholder that stays until the list is non-empty, since refreshText leaves the
                // text alone for an empty list.
                text = ResourceUtil.getString(R.string.leftrightselector_1701866222751_0)
            }.lparams(width =  wrapContent ,height = matchParent)

            ivRight = imageView {
                setImageResource(R.mipmap.commom_arrow_right_grey)
                padding = dip(5)
                setOnClickListener {
                    if (dataList.isEmpty()){
                        context?.let {
                            Toast.makeText(
                                it, ResourceUtil.getString(
                                    R.string.no_data
                                ), Toast.LENGTH_SHORT
                            ).show()
                        }
                        return@setOnClickListener
                    }
                    // Mirrors the left arrow: at lastIndex, looping wraps to 0; otherwise the
                    // position stays and the listener is still told the same index.
                    if (curPos==dataList.lastIndex){
                        if (isLoop){
                            curPos=0
                        }
                    }else{
                        ++curPos
                    }
                    refreshText()
                    listener?.changePos(curPos)
                }
            }
        }
    }

    private fun refreshText(){
        if (dataList.isEmpty()){
            return
        }
        if (dataFormat==null){
            // Without a formatter the raw number is shown, e.g. dataList [5, 10] with curPos 1
            // shows "10".
            tvCenter?.text = dataList[curPos].toString()
        }else{
            tvCenter?.text = dataFormat?.format(dataList[curPos])
        }

    }
}
