/*
 * Turns touches on a RelativeLayout into two outcomes. A lone tap reports onMultiClick 500 ms
 * later through WeakMessageHandler. A second tap inside that window cancels the pending message,
 * spawns a heart at the touch point and reports onPraise. clickTimes holds the two latest touch
 * times and shifts on every touch event. showAtLocation adds a 300×300 ImageView, plays a fixed
 * AnimatorSet built from the create*Animator helpers, and removes the image when the set ends.
 */
package com.pelbevik.evrorel.tools.ui.views.video

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.storage.WeakMessageHandler
import java.util.Random

class Love @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle), WeakMessageHandler.MessageListener {

    /*触发时间数组*/
    private val clickTimes = LongArray(2)
    private var handler = WeakMessageHandler(this)

    var mContext: Context? = context
    /*旋转的随机角度*/
    var num = floatArrayOf(-35f, -25f, 0f, 25f, 35f)

    /**
     * Runs when a delayed message from onTouchEvent was not removed by a quick following touch.
     */
    override fun onMessage(msg: Message) {
        clickListener?.onMultiClick()
    }

    var clickListener: ClickListener? = null

    interface ClickListener {
        fun onMultiClick()
        fun onPraise()
    }

    /**
     * Y轴方向位移动画
     * @param view 目标obj
     * @param from  初始值
     * @param to    结束值
     * @param duration  动画时长
     * @param delay 延迟执行时间
     */
    fun createTranslationYAnimator(view: View, from: Float, to: Float,
                                   duration: Long, delay: Long): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "translationY", from, to)
        animator.interpolator = LinearInterpolator()
        animator.startDelay = delay
        animator.duration = duration
        return animator
    }

    /**
     * X轴方向位移动画
     * @param view 目标obj
     * @param from  初始值
     * @param to    结束值
     * @param duration  动画时长
     * @param delay 延迟执行时间
     */
    fun createTranslationXAnimator(view: View, from: Float, to: Float,
                                   duration: Long, delay: Long): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "translationX", from, to)
        animator.interpolator = LinearInterpolator()
        animator.startDelay = delay
        animator.duration = duration
        return animator
    }


    /**
     * 透明度变化动画
     * @param view 目标obj
     * @param from  初始值
     * @param to    结束值
     * @param duration  动画时长
     * @param delay 延迟执行时间
     */
    fun createAlphaAnimator(view: View, from: Float, to: Float,
                            duration: Long, delay: Long): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "alpha", from, to)
        animator.interpolator = LinearInterpolator()
        animator.startDelay = delay
        animator.duration = duration
        return animator
    }

    /**
     * 属性动画
     * @param view 目标obj
     * @param propertyName 属性名
     * @param from  初始值
     * @param to    结束值
     * @param duration  动画时长
     * @param delay 延迟执行时间
     */
    fun createPropertyAnimator(view: View, propertyName: String, from: Float, to: Float,
                               duration: Long, delay: Long): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, propertyName, from, to)
        animator.interpolator = LinearInterpolator()
        animator.startDelay = delay
        animator.duration = duration
        return animator
    }

    /**
     * 旋转动画
     * @param view 目标obj
     * @param duration  动画时长
     * @param delay 延迟执行时间
     * @param values 旋转角度
     */
    fun createRotationAnimator(
        view: View,
        duration: Long, delay: Long, vararg values: Float
    ): ObjectAnimator {
        // With a single value, ObjectAnimator starts from the view's current rotation;
        // showAtLocation passes duration 0, so the tilt is applied at once.
        val animator = ObjectAnimator.ofFloat(view, "rotation", *values)
        animator.duration = duration
        animator.startDelay = delay
        animator.interpolator = IdentityInterpolator
        return animator
    }

    /**
     * The event action is not checked, so every MotionEvent delivered here, of any action, is
     * timed as a tap.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        /*连续触发时间数组往前挪位*/
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.size - 1)
        /*把新的时间戳复制到数组最后一位*/
        clickTimes[clickTimes.size - 1] = SystemClock.uptimeMillis()
        /*从新计算比较*/
        if (clickTimes[0] >= SystemClock.uptimeMillis() - 500) {
            /*清楚handler中，未处理的消息队列*/
            handler.removeCallbacksAndMessages(null)
            /*显示爱心，进行动画*/
            // Throws if event is null.
            showAtLocation(event?.x!!, event?.y!!)
            clickListener?.onPraise()
        } else {
            // Each failing touch queues its own message, and a later quick touch clears all of
            // them.
            handler.sendEmptyMessageDelayed(0, 500L)
        }
        return super.onTouchEvent(event)
    }

    /**
     * 在指定位置显示爱心动画
     */
    fun showAtLocation(x: Float, y: Float) {
        val imageView = ImageView(mContext)
        val lp = RelativeLayout.LayoutParams(300, 300)
        // Centres the heart horizontally on x and puts its bottom edge at y: a touch at (400, 900)
        // gives margins 250 and 600.
        lp.leftMargin = (x - 150f).toInt()
        lp.topMargin = (y - 300f).toInt()
        imageView.setImageDrawable(resources.getDrawable(R.mipmap.video_praise_multiple_click))
        imageView.layoutParams = lp
        addView(imageView)

        /*动画*/
        val set = AnimatorSet()
        // The animators run together, staggered by startDelay. From 0 to 100 ms the heart shrinks
        // from 2.0 to 0.9 and fades in with a random tilt, and by 200 ms it settles at 1.0. From
        // 400 ms it rises 600 px over 800 ms, fades out by 700 ms and grows to 3.0 by 1100 ms.
        set.play(createPropertyAnimator(imageView, "scaleX", 2.0f, 0.9f, 100L, 0L))
            .with(createPropertyAnimator(imageView, "scaleY", 2.0f, 0.9f, 100L, 0L))
            .with(createRotationAnimator(imageView, 0L, 0L, num[Random().nextInt(num.size)]))
            .with(createAlphaAnimator(imageView, 0.0f, 1.0f, 100L, 0L))
            .with(createPropertyAnimator(imageView, "scaleX", 0.9f, 1.0f, 50L, 150L))
            .with(createPropertyAnimator(imageView, "scaleY", 0.9f, 1.0f, 50L, 150L))
            .with(createTranslationYAnimator(imageView, 0.0f, -600.0f, 800L, 400L))
            .with(createAlphaAnimator(imageView, 1.0f, 0.0f, 300L, 400L))
            .with(createPropertyAnimator(imageView, "scaleX", 1.0f, 3.0f, 700L, 400L))
            .with(createPropertyAnimator(imageView, "scaleY", 1.0f, 3.0f, 700L, 400L))
        set.start()
        // The set ends with its longest child, the rise, at 1200 ms. The image is then removed
        // without requesting a new layout pass.
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator?) {
                super.onAnimationEnd(animator)
                removeViewInLayout(imageView)
            }
        })
    }
}
