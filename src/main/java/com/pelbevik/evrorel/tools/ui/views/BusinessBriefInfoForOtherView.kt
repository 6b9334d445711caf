/*
 * Fills one card with another user's outing: cover image, title, date summary and status. The
 * whole card opens the outing's detail page. If the outing can be joined, an apply button is shown
 * that opens the same page. If not, a found button is shown that opens a search screen seeded with
 * this outing. Both listener classes pass their stored target view to the action, not the view
 * that was clicked.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.getDateBriefText2
import com.pelbevik.evrorel.tools.extensions.getOutingStateText
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingSearchActivity
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import mehdi.sakout.fancybuttons.FancyButton
import org.jetbrains.anko.dimen

/**
 * 用于展示其他用户的活动
 */
class BusinessBriefInfoForOtherView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(
    context,
    attrs
) {

    init {
        // Inflates the layout into this view, so the findViewById calls in setData find its
        // children.
        inflate(context, R.layout.view_business_brief_info_for_other_user, this)

    }

    /**
     * Calls the action with the target given at construction; ApplyClickListener below does
     * exactly the same.
     */
    class ViewFunctionClickListener(private val target: View, private val action: (view: View) -> Unit) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            action.invoke(target)
        }
    }

    class ApplyClickListener(private val target: View, private val action: (view: View) -> Unit) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            action.invoke(target)
        }
    }

    fun setData(info: OutingBriefInfo) {
        // Loads the cover scaled to 80dp by 50dp.
        findViewById<AutoLoadImageView>(R.id.aivPic).loadScaledImage(
            info.outingCoverUrl(),
            context.dimen(R.dimen.dp_80),
            context.dimen(R.dimen.dp_50)
        )
        findViewById<TextView>(R.id.tvTitle).text = info.outingName
        findViewById<TextView>(R.id.tvBriefInfo).text = getDateBriefText2(info)
        findViewById<TextView>(R.id.tvOutingStatus).text = getOutingStateText(info)


        // Shared by the card and the apply button: it blocks repeated taps on the tapped view,
        // then opens the detail page for this outingId.
        val goToDetail = { view: View ->
            ButtonUtils.avoidClickRepeatly(view)
            BusinessOutingDetailActivity.start(view, info.outingId)
        }
        // Listeners are set again on every setData call, so a recycled card always opens the
        // outing it shows now.
        setOnClickListener(ViewFunctionClickListener(this, goToDetail))
        // Each branch sets the visibility of both buttons, so a recycled card never shows the
        // button left over from its last outing.
        if (info.canJoin()) {
            findViewById<FancyButton>(R.id.btnFound).visibility = View.GONE
            val btnGoToApply = findViewById<FancyButton>(R.id.btnGoToApply)
            btnGoToApply.visibility = View.VISIBLE
            btnGoToApply.setOnClickListener(ApplyClickListener(btnGoToApply, goToDetail))
        } else {
            findViewById<FancyButton>(R.id.btnGoToApply).visibility = View.GONE
            val btnFound = findViewById<FancyButton>(R.id.btnFound)
            btnFound.visibility = View.VISIBLE
            btnFound.setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                // Passes a list that holds only this outing to the search screen.
                BusiOutingSearchActivity.start(context) { putOutings(it, arrayListOf(info)) }
            }
        }
    }
}
