/*
 * Lists the members of one competition team, received as an intent extra together with the
 * logged-in user's id. onCreate checks once whether that user is a leader in the member list.
 * Every row then shows the member's name, role and apply code. Only when the user is a leader do
 * rows show an arrow and stay enabled to open that member's sign-up info.
 */
package com.pelbevik.evrorel.tools.competition.ui

import com.zhy.adapter.recyclerview.base.ViewHolder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.MatchJoinInfo
import com.pelbevik.evrorel.tools.competition.model.MatchTeamJoinInfoAndMembers
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import kotlinx.android.synthetic.main.activity_team_member_list.*

/**
 * 组队成员列表
 */
class TeamMemberListActivity : TemplateActivity() {

    companion object {

        /**
         * 赛事组队信息
         */
        const val EXTRA_TEAM_INFO = "team_info"

        /**
         * 当前登录的用户ID
         */
        const val EXTRA_LOGIN_USER_ID = "login_usr_id"

        /**
         * 进入页面
         */
        fun start(context: Context, teamMemberInfo: MatchTeamJoinInfoAndMembers?,  loginUserId: Long) {
            val intent = Intent(context, TeamMemberListActivity::class.java)
            // onCreate reads this back with getSerializableExtra and a safe cast, so a value of
            // any other type becomes null there.
            intent.putExtra(EXTRA_TEAM_INFO, teamMemberInfo)
            intent.putExtra(EXTRA_LOGIN_USER_ID, loginUserId)
            IntentUtil.startActivity(context, intent)
        }
    }

    /**
     * 判断传过来的用户id是否是当前组的组长
     */
    private fun isLoginUserLeader(eventJoin: List<MatchJoinInfo>?, userId: Long): Boolean {

        // Returns true on the first entry flagged as leader (isLeader byte 1) whose userId
        // matches; a null or empty list gives false.
        eventJoin?.let {
            for (entry in eventJoin) {
                if (entry.isLeader == 1.toByte() && entry.userId == userId)
                    return true
            }
        }

        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_team_member_list)

        val teamJoinInfo = intent.getSerializableExtra(EXTRA_TEAM_INFO) as? MatchTeamJoinInfoAndMembers
        // A missing id defaults to 0, so the user counts as leader only if a leader entry has
        // userId 0.
        val loginUserId = intent.getLongExtra(EXTRA_LOGIN_USER_ID, 0)
        val eventJoins = teamJoinInfo?.eventJoins
        // Computed once here; every row binding below reuses this result instead of rescanning the
        // list.
        val isLoginUserLeader = isLoginUserLeader(eventJoins, loginUserId)

        setTitle(R.string.team_members)
        titleBar.addBackButton(this)

        rvTeamMemberList.addItemDecoration(DividerItemDecoration(this))
        rvTeamMemberList.adapter = object : BaseListAdapter<MatchJoinInfo>(this, R.layout.item_team_member, eventJoins) {
            override fun convert(holder: ViewHolder?, item: MatchJoinInfo?, position: Int) {

                holder?.run {
                    val rlTeamMember = getView<RelativeLayout>(R.id.rlTeamMember)
                    val tvMemberName = getView<TextView>(R.id.tvMemberName)
                    val tvMemberType = getView<TextView>(R.id.tvMemberType)
                    val tvMemberNum = getView<TextView>(R.id.tvMemberNum)
                    tvMemberName.text = item?.name

                    // The role label comes from the same byte flag used for the leader check: 1
                    // gives the captain label, anything else or a null item gives the member
                    // label.
                    tvMemberType.text = if (item?.isLeader == 1.toByte()) "队长" else "队员"
                    tvMemberNum.text = item?.applyCode
                    // Passing 0 as a drawable id leaves that side empty, so non-leaders see no
                    // arrow.
                    tvMemberNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (isLoginUserLeader) R.mipmap.commom_arrow_right_grey else 0, 0)

                    // A disabled view does not perform clicks, so the listener below only fires
                    // for a leader.
                    rlTeamMember.isEnabled = isLoginUserLeader

                    rlTeamMember.setOnClickListener {
                        // Opens the sign-up info for this row's member, passing the item and the
                        // mode value 2.
                        SignUpInfoActivity.start(this@TeamMemberListActivity, item, 2)
                    }

                }
            }
        }

    }
}
