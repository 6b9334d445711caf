/*
 * Shows one entry of a list of Long values between a left and a right arrow image. Each arrow
 * click moves curPos back or forward, wrapping at the ends only when isLoop is true, then redraws
 * the centre text and tells the listener the new index. Assigning dataList resets curPos to 0, and
 * assigning curPos redraws at once. The centre text is the plain number unless a DataFormat is
 * set. The child views are built in init and kept in ivLeft, tvCenter and ivRight.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.pelbevik.evrorel.tools.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView

class LeftRightSelector @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Called after every arrow click on a non-empty list, even when the position did not move
     * because an end was reached without isLoop.
     */
    var listener: OnPosChangeListener? = null
    var isLoop = false
    /**
     * The setter does no range check; callers must keep the value within dataList's indices,
     * because updateText indexes the list with it whenever the list is not empty.
     */
    var curPos = 0
        set(value) {
            field = value
            updateText()
        }
    /**
     * Only assigning a new list resets the position and redraws; adding to the current list does
     * neither.
     */
    var dataList = ArrayList<Long>()
        set(value) {
            field = value
            curPos = 0
            updateText()
        }
    /**
     * Changing the format does not redraw; it takes effect at the next position change or list
     * assignment.
     */
    var  dataFormat: DataFormat? = null
    var ivLeft: ImageView? = null
    var tvCenter: TextView? = null
    var ivRight: ImageView? = null


    /**
     * With an empty list the text is left as it was, which at first is the placeholder set in
     * init.
     */
    private fun updateText() {
        if(dataList.isNotEmpty()){
            if(dataFormat==null){
                tvCenter?.text = dataList[curPos].toString()
            }else{
                tvCenter?.text = dataFormat?.format(dataList[curPos])
            }
        }
    }

    init {
        linearLayout{
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER_VERTICAL
            imageView {
                setImageResource(R.drawable.arrow_left_gray)
                padding = dip(5)
                setOnClickListener {
                    if(dataList.isNotEmpty()) {
                        // Example with three entries: at curPos 0 with isLoop the position becomes
                        // 2; without isLoop it stays 0, but the redraw and the listener call still
                        // happen.
                        if (curPos == 0) {
                            if (isLoop) {
                                curPos = dataList.lastIndex
                            }
                        } else {
                            curPos--
                        }
                        updateText()
                        listener?.onPosChanged(curPos)
                    }else{
                        // On an empty list a short toast is shown and the listener is not called.
                        context?.let {
                            Toast.makeText(it,"暂无数据",Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                ivLeft = this
            }
            textView("居中文本") {
                gravity = Gravity.CENTER
                textColor = ContextCompat.getColor(context!!,R.color.text_color_black_49)
                textSize = resources.getDimension(R.dimen.dp_4)
                typeface = Typeface.DEFAULT_BOLD
                tvCenter = this
            }.lparams(dip(0),ViewGroup.LayoutParams.MATCH_PARENT){
                weight = 1f
            }
            imageView{
                setImageResource(R.drawable.arrow_right_gray)
                padding = dip(5)
                setOnClickListener {
                    if (dataList.isNotEmpty()) {
                        // Mirrors the left arrow: with three entries at curPos 2, isLoop gives 0,
                        // otherwise it stays at 2.
                        if (dataList.isNotEmpty() && curPos == dataList.lastIndex) {
                            if (isLoop) {
                                curPos = 0
                            }
                        } else {
                            curPos++
                        }
                        updateText()
                        listener?.onPosChanged(curPos)
                    }else{
                        context?.let {
                            Toast.makeText(it, "暂无数据",Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                ivRight = this
            }
        }
    }

    /**
     * Receives the index after each arrow click on a non-empty list.
     */
    interface OnPosChangeListener{
        fun onPosChanged(pos:Int)
    }

    /**
     * Turns the selected value into the text shown in the centre.
     */
    interface DataFormat{
        fun format(data:Long):String
    }
}
