/*
 * Once an animation ends, calls clearAnimation on the view given at construction; start and repeat
 * events are ignored.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.view.View
import android.view.animation.Animation

class ClearAnimationListener(private val view: View) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        view.clearAnimation()
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }
}
