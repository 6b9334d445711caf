/*
 * Plays a looping slideshow of full-screen images that fade in and out while panning slightly.
 * Each addBackground call stacks an enlarged ImageView and builds its AnimatorSet, and
 * startAnimations adds six images before starting the loop. A Handler cycles through the sets by
 * message code, starting each one and scheduling the next. stopAnimations cancels every set and
 * removes the pending messages.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Message
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.view.WindowManager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.LogUtil
import org.jetbrains.anko.backgroundResource

/**
 * 添加切换效果的背景
 */
class LoginBgView @JvmOverloads constructor(@NonNull context: Context, @Nullable attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Images are this factor larger than the screen; the extra margin is the distance each one
     * pans.
     */
    private var scale = 1.1f
    /**
     * Length of one fade-and-pan pass, in milliseconds.
     */
    private var duration: Long = 10000

    /**
     * Index order matches the order of addBackground calls and is the message code the handler
     * uses to pick a set.
     */
    private var animators: ArrayList<AnimatorSet> = ArrayList()

    @ColorInt
    var mBackgroundColor: Int = Color.GRAY
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    private var screenWidth = 0
    private var screenHeight = 0
    private var offsetX = 0
    private var offsetY = 0

    init {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay
        val p = Point()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            d.getRealSize(p)
        } else {
            d.getSize(p)
        }
        screenWidth = p.x
        screenHeight = p.y

        // With a 1080x1920 screen, the float factor gives offsetX 108 and offsetY 192, so each
        // image is 1188x2112.
        offsetX = (screenWidth * (scale - 1)).toInt()
        offsetY = (screenHeight * (scale - 1)).toInt()

        // Goes through the setter, so the view's background becomes black and the GRAY default is
        // never applied.
        mBackgroundColor = Color.BLACK
    }

    fun startAnimations() {
        addBackground(R.drawable.bg_login_01, DIRECTION_6, true)
        addBackground(R.drawable.bg_login_02, DIRECTION_2)
        addBackground(R.drawable.bg_login_03, DIRECTION_7)
        addBackground(R.drawable.bg_login_04, DIRECTION_3)
        addBackground(R.drawable.bg_login_05, DIRECTION_1)
        addBackground(R.drawable.bg_login_06, DIRECTION_4)
        startLoop()
    }

    fun startLoop() {
        // The handler takes the message code modulo animators.size, so at least one background
        // must already be added.
        handler.sendEmptyMessage(0)
    }

    fun stopAnimations() {
        var index = 0
        animators.forEach {
            it.cancel()
            // Removes messages with codes 0 to size-1, which covers every code the handler sends.
            handler.removeMessages(index)
            index++
        }
    }

    fun addBackground(@DrawableRes res: Int, @DirectionType direction: Int = DIRECTION_0, hasDefaultShow: Boolean = false) {
        val iv = ImageView(context)
        iv.layoutParams = FrameLayout.LayoutParams(screenWidth + offsetX, screenHeight + offsetY)
        iv.backgroundResource = res
        iv.alpha = 0f
        // Index 0 puts each new image below the earlier ones.
        addView(iv, 0)
        animators.add(createAnimatorSet(iv, direction, duration, hasDefaultShow))
    }

    @IntDef(DIRECTION_0, DIRECTION_1, DIRECTION_2, DIRECTION_3, DIRECTION_4, DIRECTION_5, DIRECTION_6, DIRECTION_7)
    @Retention(AnnotationRetention.SOURCE)
    annotation class DirectionType

    /**
     * 创建动画
     * @param direction 移动方向
     */
    private fun createAnimatorSet(iv: ImageView, @DirectionType direction: Int, totalDuration: Long, hasDefaultShow: Boolean): AnimatorSet {
        val animSet = AnimatorSet()
        // Alpha rises to 1 at mid-pass and falls back to 0; hasDefaultShow starts it at 0.5, so
        // the first image is visible at once.
        val alphaAnim = ObjectAnimator.ofFloat(iv, "alpha", if (hasDefaultShow) 0.5f else 0.0f, 1.0f, 0.0f)
        animSet.playTogether(
                alphaAnim,
                ObjectAnimator.ofFloat(iv, "translationX", when (direction) {
                    // Panning runs from -offset to 0 or from 0 to -offset on each axis, so a
                    // visible edge never shows; DIRECTION_6, for example, goes X -108→0 and Y
                    // 0→-192, moving right and up.
                    DIRECTION_0, DIRECTION_4, DIRECTION_6 -> -offsetX.toFloat()
                    else -> 0f
                }, when (direction) {
                    DIRECTION_1, DIRECTION_5, DIRECTION_7 -> -offsetX.toFloat()
                    else -> 0f
                }),
                ObjectAnimator.ofFloat(iv, "translationY", when (direction) {
                    DIRECTION_2, DIRECTION_4, DIRECTION_7 -> -offsetY.toFloat()
                    else -> 0f
                }, when (direction) {
                    DIRECTION_3, DIRECTION_5, DIRECTION_6 -> -offsetY.toFloat()
                    else -> 0f
                })
        )
        animSet.duration = totalDuration
        animSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationEnd(p0: Animator?) {
                //之后的循环都从完全透明开始
                alphaAnim.setFloatValues(0.0f, 1.0f, 0f)
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }
        })
        return animSet
    }

    private fun logAnim(msg: String) {
        LogUtil.e("BG_ANIM", msg)
    }

    companion object {
        const val DIRECTION_0 = 0 //向右移动
        const val DIRECTION_1 = 1 //向左移动
        const val DIRECTION_2 = 2 //向下移动
        const val DIRECTION_3 = 3 //向上移动
        const val DIRECTION_4 = 4 //向右下移动
        const val DIRECTION_5 = 5 //向左上移动
        const val DIRECTION_6 = 6 //向右上移动
        const val DIRECTION_7 = 7 //向左下移动
    }

    private val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            val count = animators.size
            // Wraps the code so that after the last set the loop returns to set 0.
            val what = (msg?.what ?: 0) % count
            animators[what].start()
            // With more than two sets, the next one starts every 5000 ms while the current one
            // fades out, so two images cross-fade; with one or two, each waits a full 10000 ms
            // pass.
            sendEmptyMessageDelayed((what + 1) % count, if (count > 2) duration / 2 else duration)
        }
    }
}
