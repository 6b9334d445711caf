/*
 * Extension functions that show or hide a View by running an ObjectAnimator on its alpha,
 * translation, rotation or scale. Two per-view flags kept in view tags tie the calls together.
 * Each Out call sets the dismissing flag, clears the need-show flag, and uses an end listener that
 * sets the view to GONE only if no In call set need-show meanwhile; it then resets the animated
 * property to its resting value. Each In call sets need-show and animates only when the view is
 * not visible or a hide is still running. In calls leave the dismissing flag alone and do not
 * cancel a running Out animator.
 */
package com.pelbevik.evrorel.tools.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import com.livinglifetechway.k4kotlin.orFalse
import com.pelbevik.globallib.R

// Set while a hide animation is running on the view
private var View.dismissingTag:Boolean
    get() = (getTag(R.id.key_animat_tag_dismissing) as? Boolean).orFalse()
    set(value) {
        // Kept under a resource-id tag key on the view itself, so each view carries its own flag.
        // A missing or non-Boolean tag reads as false through orFalse.
        setTag(R.id.key_animat_tag_dismissing,value)
    }

// Set when the view should stay visible after a running hide animation ends
private var View.needShowTag:Boolean
    get() = (getTag(R.id.key_animat_tag_need_show) as? Boolean).orFalse()
    set(value) {
        setTag(R.id.key_animat_tag_need_show,value)
    }

/**
 * Fades only from full to half opacity; the view disappears when it becomes GONE at the end, not
 * through the fade. This pairs with alphaIn, which starts from 0.5.
 */
fun  View.alphaOut(durationMills:Long = 200){
    // Need-show is cleared so that an earlier In call cannot keep this view visible, and
    // dismissing is set so that an In call made during the fade still animates although visibility
    // is VISIBLE.
    needShowTag = false
    dismissingTag = true
    val aninOut = ObjectAnimator.ofFloat(this,"alpha",1f,0.5f)
    aninOut.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Read when the animation ends, not when it starts. If alphaIn is called at 100 ms of
            // a 200 ms fade, it sets need-show, so the view stays VISIBLE.
            if(!needShowTag){
                visibility = View.GONE
            }
            dismissingTag = false
            // Restores full opacity so the view is not left half transparent the next time it
            // becomes visible.
            alpha = 1f
        }
    })
    aninOut.duration = durationMills
    aninOut.start()
}

fun View.bottomOut(durationMills:Long = 200) {
    dismissingTag = true
    needShowTag = false
    // Height is read at call time. On a view not yet laid out it is 0, so nothing moves, but the
    // view still becomes GONE after the duration.
    val aninOut = ObjectAnimator.ofFloat(this,"translationY",0f,height.toFloat())
    aninOut.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if(!needShowTag){
                visibility = View.GONE
            }
            dismissingTag = false
            // Resets the offset so the view sits in its layout position when it is shown again.
            translationY = 0f
        }
    })
    aninOut.duration = durationMills
    aninOut.start()
}


fun View.bottomIn(durationMills:Long = 200){
    needShowTag = true
    // The in-animation is skipped for a view that is already visible and not dismissing, so
    // repeated calls do not restart the slide; need-show is still set above.
    if(visibility != View.VISIBLE || dismissingTag){
        visibility = View.VISIBLE
        // Starts one full view height below its place and slides up to offset 0; with height 300
        // it moves from 300 to 0.
        val animator = ObjectAnimator.ofFloat(this,"translationY", height.toFloat(),0f)
        animator.duration = durationMills
        animator.start()
    }
}

fun View.leftIn(durationMills:Long = 200) {
    needShowTag = true
    if(visibility != View.VISIBLE || dismissingTag){
        visibility = View.VISIBLE
        // Enters from the left: the offset starts at minus the width, so with width 200 it moves
        // from -200 to 0.
        val animator = ObjectAnimator.ofFloat(this,"translationX",-width.toFloat(),0f)
        animator.duration = durationMills
        animator.start()
    }
}

fun View.leftOut(durationMills:Long = 200) {
    dismissingTag = true
    needShowTag = false
    // Moves left by the full width, the reverse of leftIn.
    val aninOut = ObjectAnimator.ofFloat(this,"translationX",0f,-width.toFloat())
    aninOut.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if(!needShowTag){
                visibility = View.GONE
            }
            translationX = 0f
            dismissingTag = false
        }
    })
    aninOut.duration = durationMills
    aninOut.start()
}

fun View.revRotateIn(durationMills:Long = 200){
    needShowTag = true
    if(visibility != View.VISIBLE || dismissingTag){
        visibility = View.VISIBLE
        // Turns from 720 to 0 degrees, which is two full turns back to rest, the mirror of
        // revRotateOut.
        ObjectAnimator.ofFloat(this,"rotation",720f,0f).apply {
            this.duration = durationMills
        }.start()
    }
}

fun View.revRotateOut(durationMills:Long = 200){
    needShowTag = false
    dismissingTag = true
    val aninOut = ObjectAnimator.ofFloat(this,"rotation",0f,720f)
    aninOut.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if(!needShowTag){
                visibility = View.GONE
            }
            dismissingTag = false
            // A rotation of 720 looks the same as 0, but the value is reset so the next rotate
            // animation starts from 0.
            rotation = 0f
        }
    })
    aninOut.duration = durationMills
    aninOut.start()
}

fun View.rightOut(durationMills:Long = 200){
    dismissingTag = true
    needShowTag = false
    val aninOut = ObjectAnimator.ofFloat(this,"translationX",0f,width.toFloat())
    aninOut.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if(!needShowTag){
                visibility = View.GONE
            }
            dismissingTag = false
            translationX = 0f
        }
    })
    aninOut.duration = durationMills
    aninOut.start()
}

fun View.rightIn(durationMills:Long = 200){
    needShowTag = true
    if(visibility != View.VISIBLE || dismissingTag){
        visibility = View.VISIBLE
        // Enters from the right: the offset moves from the width down to 0.
        val animator = ObjectAnimator.ofFloat(this,"translationX", width.toFloat(),0f)
        animator.duration = durationMills
        animator.start()
    }
}

fun View.rotateIn(durationMills:Long = 200){
    needShowTag = true
    if(visibility != View.VISIBLE || dismissingTag){
        visibility = View.VISIBLE
        // Runs from -720 to 0, two turns in the opposite direction to revRotateIn.
        ObjectAnimator.ofFloat(this,"rotation",-720f,0f).apply {
            this.duration = durationMills
        }.start()
    }
}

fun View.rotateOut(durationMills:Long = 200){
    needShowTag = false
    dismissingTag = true
    val aninOut = ObjectAnimator.ofFloat(this,"rotation",0f,-720f)
    aninOut.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if(!needShowTag){
                visibility = View.GONE
            }
            dismissingTag = false
            rotation = 0f
        }
    })
    aninOut.duration = durationMills
    aninOut.start()
}

fun View.scaleYBigIn(durationMills:Long = 200){
    needShowTag = true
    if(visibility != View.VISIBLE || dismissingTag){
        visibility = View.VISIBLE
        // Grows the height from 0 to full size around the view's pivot.
        ObjectAnimator.ofFloat(this,"scaleY",0f,1f).apply {
            this.duration = durationMills
        }.start()
    }
}

fun View.scaleXBigOut(durationMills:Long = 200){
    needShowTag = false
    dismissingTag = true
    // Collapses the width to 0. It ends in GONE, and scaleX is set back to 1 so a later show is
    // not invisible.
    val aninOut = ObjectAnimator.ofFloat(this,"scaleX",1f,0f)
    aninOut.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if(!needShowTag){
                visibility = View.GONE
            }
            dismissingTag = false
            scaleX = 1f
        }
    })
    aninOut.duration = durationMills
    aninOut.start()
}

fun View.scaleXBigIn(durationMills:Long = 200) {
    needShowTag = true
    if(visibility != View.VISIBLE || dismissingTag){
        visibility = View.VISIBLE
        ObjectAnimator.ofFloat(this,"scaleX",0f,1f).apply {
            this.duration = durationMills
        }.start()
    }
}

fun View.scaleXSmallIn(durationMills: Long = 200) {
    needShowTag = true
    if(visibility != View.VISIBLE || dismissingTag){
        visibility = View.VISIBLE
        // Starts at double width and shrinks to normal size, the reverse of scaleXSmallOut.
        ObjectAnimator.ofFloat(this,"scaleX",2f,1f).apply {
            duration = durationMills
        }.start()
    }
}

fun View.scaleXSmallOut(durationMills:Long = 200){
    needShowTag = false
    dismissingTag = true
    // Stretches to double width before hiding, instead of collapsing.
    val aninOut = ObjectAnimator.ofFloat(this,"scaleX",1f,2f)
    aninOut.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if(!needShowTag){
                visibility = View.GONE
            }
            dismissingTag = false
            scaleX = 1f
        }
    })
    aninOut.duration = durationMills
    aninOut.start()
}

fun View.scaleYSmallIn(durationMills: Long = 200) {
    needShowTag = true
    if(visibility != View.VISIBLE || dismissingTag){
        visibility = View.VISIBLE
        ObjectAnimator.ofFloat(this,"scaleY",2f,1f).apply {
            duration = durationMills
        }.start()
    }
}

fun View.scaleYBigOut(durationMills: Long = 200) {
    needShowTag = false
    dismissingTag = true
    // Collapses the height to 0. There is no scaleXBigOut counterpart on the Y axis named In here;
    // scaleYBigIn grows it back.
    val aninOut = ObjectAnimator.ofFloat(this,"scaleY",1f,0f)
    aninOut.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if(!needShowTag){
                visibility = View.GONE
            }
            dismissingTag = false
            scaleY = 1f
        }
    })
    aninOut.duration = durationMills
    aninOut.start()
}

fun View.scaleYSmallOut(durationMills: Long=200){
    needShowTag = false
    dismissingTag = true
    val aninOut = ObjectAnimator.ofFloat(this,"scaleY",1f, 2f)
    aninOut.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if(!needShowTag){
                visibility = View.GONE
            }
            dismissingTag = false
            scaleY = 1f
        }
    })
    aninOut.duration = durationMills
    aninOut.start()
}


fun View.splashIn(durationMills: Long = 1000){
    needShowTag = true
    if(visibility != View.VISIBLE || dismissingTag){
        visibility = View.VISIBLE
        // Nine keyframes spread over the duration give eight equal steps, 125 ms each at the 1000
        // ms default. The view fades in, drops back to 0, then ramps up in steps to full opacity.
        ObjectAnimator.ofFloat(this,"alpha",0f,1f,0f,0.1f,0.3f,0.5f,0.7f,0.9f,1f)
            .apply {
                duration = durationMills
            }.start()

    }
}

fun View.topIn(durationMills:Long = 200){
    needShowTag = true
    if(visibility != View.VISIBLE || dismissingTag){
        visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(this,"translationY",-height.toFloat(),0f)
        animator.duration = durationMills
        animator.start()
    }
}

fun View.splashOut(durationMills: Long = 1000){
    needShowTag = false
    dismissingTag = true
    // Mirror of splashIn: it flashes out and back in, then steps down to 0 over 1000 ms by
    // default, after which the view becomes GONE and alpha returns to 1.
    val aninOut = ObjectAnimator.ofFloat(this,"alpha",1f,0f,1f,0.9f,0.7f,0.5f,0.3f,0.1f,0f)
    aninOut.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if(!needShowTag){
                visibility = View.GONE
            }
            dismissingTag = false
            alpha = 1f
        }
    })
    aninOut.duration = durationMills
    aninOut.start()
}

fun View.topOut(durationMills: Long = 200){
    dismissingTag = true
    needShowTag = false
    // Slides up by one view height before hiding; topIn brings it back from -height.
    val aninOut = ObjectAnimator.ofFloat(this,"translationY",0f,-height.toFloat())
    aninOut.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if(!needShowTag){
                visibility = View.GONE
            }
            dismissingTag = false
            translationY = 0f
        }
    })
    aninOut.duration = durationMills
    aninOut.start()
}

fun View.alphaIn(durationMills: Long = 200){
    needShowTag = true
    if(visibility != View.VISIBLE || dismissingTag){
        visibility = View.VISIBLE
        ObjectAnimator.ofFloat(this,"alpha",0.5f,1f).apply {
            duration = durationMills
        }.start()
    }
}

/**
 * These wrappers compile to static methods with the same JVM signature (View, long) as the
 * extension functions they call. A distinct JvmName is therefore required to avoid a clash.
 */
@JvmName("scaleXBigInOf")
fun scaleXBigIn(view: View, durationMills: Long = 200) = view.scaleXBigIn(durationMills)

/**
 * Same naming reason as above, here for the scaleXBigOut wrapper.
 */
@JvmName("scaleXBigOutOf")
fun scaleXBigOut(view: View, durationMills: Long = 200) = view.scaleXBigOut(durationMills)
