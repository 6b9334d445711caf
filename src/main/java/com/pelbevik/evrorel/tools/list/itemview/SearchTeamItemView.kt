/*
 * Binds one team search-result row: the highlighted team name, a leader label, the avatar, the
 * member count and the visibility of the join button. Tapping the row checks the local
 * ZTeamInfoAppDB at that moment. A team found there opens its data screen, and any other team
 * opens the join-request screen.
 */
package com.pelbevik.evrorel.tools.list.itemview

import android.content.Context
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pelbevik.android.entity.input.ZTeamInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamApplyJoinActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsDataActivity
import kotlinx.android.synthetic.main.activity_search_teams_item.view.*

/**
 * 描述：搜索界面群组item
 */
class SearchTeamItemView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        // The layout is inflated straight into this LinearLayout by attaching it as the parent.
        LayoutInflater.from(context).inflate(R.layout.activity_search_teams_item, this, true)
    }

    /**
     * 设置队伍数据
     */
    fun setData(teamInfo: ZTeamInfo?, searchKey: String) {
        // A null team leaves the row's earlier content and click listener untouched.
        if (teamInfo != null) {
            //队名
            tvTeamName.highlightText(teamInfo.name, searchKey, ContextCompat.getColor(context, R.color.green_19ba1d))
            //队长
            teamInfo.creater?.let {
                val teamLeaderName = it.nickName
                // The label falls back to the bare prefix when the creator is null or has an empty
                // nickname.
                tvTeamLeaderName.text = if (TextUtils.isEmpty(teamLeaderName)) "队长：" else "队长：$teamLeaderName"
            } ?: run { tvTeamLeaderName.text = "队长：" }
            val picId = teamInfo.pic_id
            // The default resource is set before loadAvatar runs.
            ivPhoto.setDefaultResId(R.mipmap.ic_team_head)
            ivPhoto.loadAvatar(picId)
            val role = teamInfo.ext.role

            // Role values -1 and -2 hide the join button; every other role shows it.
            if (role == -1 || role == -2) {
                fbAddTeam.visibility = View.GONE
            } else {
                fbAddTeam.visibility = View.VISIBLE
            }

            llData.setOnClickListener {
                // The lookup runs at click time, so it reflects the database state when the row is
                // tapped, not when it was bound.
                if (ZTeamInfoAppDB.getInstance().query(teamInfo.id) != null) {
                    TeamsDataActivity.start(context, teamInfo.id)
                } else {
                    TeamApplyJoinActivity.start(context, teamInfo)
                }
            }
            // For example, a memberCount of 12 shows as "人数：12人".
            tvPeopleNum.text = "人数：" + teamInfo.memberCount + "人"
        }
    }

}
