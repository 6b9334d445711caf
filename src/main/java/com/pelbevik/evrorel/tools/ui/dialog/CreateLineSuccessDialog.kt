/*
 * Shows a full-screen dialog that reports a created line, fading in the experience reward when it
 * is positive and hiding that panel otherwise; sbKnow closes it.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import kotlinx.android.synthetic.main.dialog_create_line_success.*

class CreateLineSuccessDialog(context: Context, private val experience: Int) : FullscreenBaseDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_create_line_success)
        if (experience > 0) {
            tvExperience.text = context.getString(R.string.get_experience, experience)
            // Fades flExperience from 0.1 to full alpha over 1500 ms. For example, an experience
            // of 20 is first formatted into the get_experience string.
            val animator = ObjectAnimator.ofFloat(flExperience, "alpha", 0.1f, 1f)
            animator.duration = 1500
            animator.start()
        } else {
            flExperience.visibility = View.GONE
        }
        sbKnow.setOnClickListener {
            dismiss()
        }
    }
}
