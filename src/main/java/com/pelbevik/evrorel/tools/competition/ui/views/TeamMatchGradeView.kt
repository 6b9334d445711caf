/*
 * Shows up to two match-grade cards stacked vertically for a team, or a placeholder when neither
 * entry has a result. The constructor builds all three children once and hides both cards. Each
 * updateGrades call then sets which views are visible. It rebinds each visible card with a click
 * handler that opens GradeListActivity for that entry's event, group and team.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.EventArchiDetail
import com.pelbevik.evrorel.tools.competition.ui.GradeListActivity
import com.pelbevik.evrorel.tools.extensions.orDefault

class TeamMatchGradeView@JvmOverloads constructor(context: Context?, attrs: AttributeSet?=null, defStyleAttr:Int=0):LinearLayout(context, attrs, defStyleAttr){
    private var firstMatchGradeView: MatchGradeView? =null
    private var secondMatchGradeView: MatchGradeView? =null
    private var certificateNullView :GradeCertifcateNullView? =null//未有成绩布局
    init {
        // Without a context no children are created, so every later safe call in updateGrades
        // reaches only null references and changes nothing.
        if (context != null) {
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            gravity = Gravity.CENTER_HORIZONTAL
            this.layoutParams = layoutParams
            orientation = LinearLayout.VERTICAL
            firstMatchGradeView = MatchGradeView(context)
            secondMatchGradeView = MatchGradeView(context)
            certificateNullView = GradeCertifcateNullView(context)
            certificateNullView?.type = 3
            addView(firstMatchGradeView)
            addView(secondMatchGradeView)
            // The placeholder arrives with RelativeLayout params. Their width and height are
            // copied into LinearLayout params so it can sit in this vertical layout with a top
            // margin of dp_35.
            certificateNullView?.let { nullView ->
                val leftParams = nullView.layoutParams as RelativeLayout.LayoutParams
                val newLeftParams = LinearLayout.LayoutParams(leftParams.width, leftParams.height)
                newLeftParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_35)
                addView(nullView,newLeftParams)
            }
            // Both cards start hidden until updateGrades decides which entries have results.
            firstMatchGradeView?.visibility = View.GONE
            secondMatchGradeView?.visibility = View.GONE
        }
    }


    fun updateGrades(gradeType: Int = 2, first: EventArchiDetail? = null, second: EventArchiDetail? = null){
        // An entry counts as having a result only when its status is 1. If neither does, the
        // placeholder is shown with type 4 instead of its initial 3.
        if (first?.status==1||second?.status==1){
            // True only when both entries were passed, even if one is later hidden; it is
            // forwarded to GradeListActivity.
            val twoGrades:Boolean=first!=null&&second!=null
            certificateNullView?.visibility = View.GONE
            // A card also needs a ranking above zero, with null counted as zero. So status 1 with
            // ranking 0 hides the card while the placeholder stays hidden too.
            if (first?.status == 1 && (first.ranking.orZero() > 0)) {
                firstMatchGradeView?.visibility = View.VISIBLE
                firstMatchGradeView?.bindGrades(gradeType, 0, first, object : View.OnClickListener{
                    override fun onClick(v: View) {
                        // The first card passes index 0 to bindGrades and 1 as the last argument
                        // here; the second card reverses both.
                        GradeListActivity.start(context,first?.eventId.orDefault(),first?.groupId.orDefault(),first?.teamId.orDefault(),twoGrades,gradeType,1)
                    }
                })
            } else {
                firstMatchGradeView?.visibility = View.GONE
            }
            if (second?.status == 1 && (second.ranking.orZero() > 0)) {
                secondMatchGradeView?.visibility = View.VISIBLE
                secondMatchGradeView?.bindGrades(gradeType, 1, second, object : View.OnClickListener{
                    override fun onClick(v: View) {
                        GradeListActivity.start(context,second?.eventId.orDefault(),second?.groupId.orDefault(),second?.teamId.orDefault(),twoGrades,gradeType,0)
                    }
                })
            } else {
                secondMatchGradeView?.visibility = View.GONE
            }
        }else{
            certificateNullView?.visibility = View.VISIBLE
            certificateNullView?.type = 4
            firstMatchGradeView?.visibility = View.GONE
            secondMatchGradeView?.visibility = View.GONE
        }

    }

}
