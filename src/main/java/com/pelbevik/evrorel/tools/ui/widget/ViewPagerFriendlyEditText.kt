/*
 * Splits each touch gesture between this field and its parent. On down it records the start point
 * and keeps the parent from intercepting. The first move that travels further sideways than up or
 * down marks the gesture horizontal, hands it back to the parent and is not consumed. Up and
 * cancel reset the flag.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatEditText

/**防止在viewpager调头时 ，edittext中的部分内容被选中*/
class ViewPagerFriendlyEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {
    private var downX = 0f
    private var downY = 0f
    /**
     * Once true it stays so until the next down, up or cancel, so later moves skip the distance
     * test.
     */
    private var isHorizontalSwipe = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                isHorizontalSwipe = false
                // Without this the parent could take the gesture before its direction is known.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (isHorizontalSwipe) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    return false
                }
                // Down at (100,50), move to (130,60): 30 > 10, so horizontal; equal distances stay
                // with the field.
                if (Math.abs(event.x - downX) > Math.abs(event.y - downY)) {
                    isHorizontalSwipe = true
                    parent.requestDisallowInterceptTouchEvent(false)
                    return false
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                isHorizontalSwipe = false
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_UP -> {
                isHorizontalSwipe = false
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Down, vertical moves, up and cancel still reach the normal EditText handling.
        return super.onTouchEvent(event)
    }

}
