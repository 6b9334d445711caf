/*
 * Shows a team grade list that loads only when onLazyLoad is called, binding it with the event,
 * group and team ids taken from the fragment arguments. Grade-update events handled on the main
 * thread then show or hide the bottom team-rank row and the title row.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.view.View
import com.pelbevik.evrorel.domain.events.TeamGradeUpdate4GradeListEvent
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import kotlinx.android.synthetic.main.fragment_group_grade.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeamGradeFragment : LazyLoadFragment() {

    /**
     * Each id falls back to an empty string when its key is missing, but is null when the fragment
     * has no arguments at all.
     */
    private val eventId by lazy { arguments?.getString("eventId","") }
    private val groupId by lazy { arguments?.getString("groupId","") }
    private val teamId by lazy { arguments?.getString("teamId","") }
    /**
     * getInt yields 0 for a missing key, so matchType is 0 or null unless the caller supplied it.
     */
    private val matchType by lazy { arguments?.getInt("matchType") }

    override fun onLazyLoad() {
        rvTeamGradeList.bindData(eventId, groupId, teamId)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_group_grade
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TeamGradeUpdate4GradeListEvent) {
        bottomTeamInfo.visibility = if (event.teamRank == null) View.GONE else View.VISIBLE; // 我所在的组的成绩
        bottomTeamInfo.bindTeamRank(event.teamRank, event.type, true)
        // The title row appears only when the event reports list data and matchType is 3; a
        // missing matchType hides it.
        llTeamTitle.visibility = if (event.isHaveListData && matchType == 3) View.VISIBLE else View.GONE
    }
}
