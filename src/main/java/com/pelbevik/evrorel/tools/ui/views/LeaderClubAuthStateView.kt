/*
 * Binds one authentication row for a leader: the type text, a state icon and a satisfaction
 * percentage, plus a separate count of led trips.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.pelbevik.android.entity.input.guideauthentication.GuideAuthentication
import com.pelbevik.evrorel.tools.R
import kotlinx.android.synthetic.main.view_leader_club_auth_state.view.*

class LeaderClubAuthStateView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun bindAuthentication(typeStr: String, authentication: GuideAuthentication, mode: Int) {
        tvType.text = typeStr
        // Status 3 shows the icon and picks it by mode, with 1 giving one drawable and any other
        // mode the green one; other statuses swap in the unverified image but leave visibility as
        // it was.
        if (authentication.status == 3) {
            ivAuthenticationState.visibility = View.VISIBLE
            if (mode == 1) {
                ivAuthenticationState.setImageResource(R.drawable.ic_authentication_state)
            } else {
                ivAuthenticationState.setImageResource(R.mipmap.ic_authentication_green)
            }

        } else {
            ivAuthenticationState.setImageResource(R.drawable.ic_not_authentication)
        }
        tvSatisfaction.visibility = View.VISIBLE
        tvSatisfaction.text = "${authentication.satisfaction}% 满意度"
    }


    fun setLeaderCounts(count: Int) {
        // A count of zero or less clears the text; for example, 5 gives 带队5次.
        tvLeaderCounts.text = if (count > 0) "带队${count}次" else ""
    }
}
