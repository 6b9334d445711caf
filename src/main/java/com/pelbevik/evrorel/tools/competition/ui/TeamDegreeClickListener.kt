/*
 * Click handler that, only when the fragment's type is 2 and AuthManager holds auth info, builds a
 * TeamDegree from that user's profile and the fragment's computed results. It then opens
 * MatchTeamDegreeActivity for the match's event, group and team with the fragment's targetMileage.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.view.View
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.model.TeamDegree
import com.pelbevik.evrorel.tools.extensions.getSex
import com.pelbevik.evrorel.tools.extensions.toIdString

class TeamDegreeClickListener(
        private val view:View,
        private val info:MatchInfo,
        private val fragment:GameProgressFragment
):View.OnClickListener {

    override fun onClick(v: View?) {
        // Any other type, or missing auth info, makes the click do nothing.
        if (fragment.type == 2) {
            val degree = AuthManager.getInstance().authInfo
            if (degree != null) {
                val teamDegree = TeamDegree().apply {
                    userId = degree.userId
                    nickname = degree.nikeName
                    picId = degree.picId
                    gender = degree.getSex()
                    realName = fragment.matchInfo.entryName
                    // startTime and sportDistance are the time and distance totals that
                    // TotalDistanceTask writes into the fragment, not a start timestamp.
                    netResult = fragment.startTime
                    miles = fragment.sportDistance
                }
                MatchTeamDegreeActivity.start(view.context, info.eventId, info.groupId.toIdString(), info.teamId.toIdString(), fragment.targetMileage, teamDegree)
            }
        }
    }

}
