/*
 * Shows a personal grade ranking as three lists (all, men, women), switched by a gender radio
 * group, plus a bottom bar with the user's own rank. onLazyLoad gives each list the same event,
 * group and team ids from the arguments. It then wires the radio group, selects the all option and
 * adjusts the table header for the match type. The radio listener keeps the gender field in step
 * with the one visible list and asks that list to post an update. onEvent then uses that field to
 * accept only rank events whose gender matches the current selection.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.view.View

import com.pelbevik.evrorel.domain.events.PersonalGradeUpdate4GradeListEvent
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment

import kotlinx.android.synthetic.main.fragment_personal_grade.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonalGradeFragment : LazyLoadFragment() {

    companion object {

        /**
         * Values passed to each list's setUp and compared with the gender carried by incoming rank
         * events.
         */
        const val GENDER_WOMAN = 0

        const val GENDER_MAN = 1

        const val GENDER_ALL = 2

    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class GenderType

    /**
     * 活动的id
     */
    private val eventId: String? by lazy {
        arguments?.getString("eventId", "")
    }

    /**
     * 分组的id
     */
    private val groupId: String? by lazy {
        arguments?.getString("groupId", "")
    }

    /**
     * 队伍id
     */
    private val teamId: String? by lazy {
        arguments?.getString("teamId", "")
    }

    /**
     * 赛事类型
     */
    private val matchType: Int? by lazy {
        // Bundle.getInt yields 0 when the key is missing, so an absent match type falls into the
        // else branches that hide the header.
        arguments?.getInt("matchType")
    }

    /**
     * 当前选择的性别
     */
    @GenderType
    private var gender = GENDER_ALL

    override fun getLayoutResId() = R.layout.fragment_personal_grade

    /**
     * 懒加载
     */
    override fun onLazyLoad() {
        rvAllPersonalGradeList.setUp(eventId, groupId, teamId, GENDER_ALL)
        rvManPersonalGradeList.setUp(eventId, groupId, teamId, GENDER_MAN)
        rvWomanPersonalGradeList.setUp(eventId, groupId, teamId, GENDER_WOMAN)
        // Each branch shows exactly one list and calls postUpdateEvent only on that list, so after
        // any of the three choices the visible list matches the gender field.
        rgGender.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbFemale -> {
                    gender = GENDER_WOMAN
                    rvAllPersonalGradeList.visibility = View.GONE
                    rvManPersonalGradeList.visibility = View.GONE
                    rvWomanPersonalGradeList.visibility = View.VISIBLE
                    rvWomanPersonalGradeList.postUpdateEvent(matchType)
                }
                R.id.rbMale -> {
                    gender = GENDER_MAN
                    rvAllPersonalGradeList.visibility = View.GONE
                    rvManPersonalGradeList.visibility = View.VISIBLE
                    rvManPersonalGradeList.postUpdateEvent(matchType)
                    rvWomanPersonalGradeList.visibility = View.GONE
                }
                R.id.rbAll -> {
                    gender = GENDER_ALL
                    rvAllPersonalGradeList.visibility = View.VISIBLE
                    rvAllPersonalGradeList.postUpdateEvent(matchType)
                    rvManPersonalGradeList.visibility = View.GONE
                    rvWomanPersonalGradeList.visibility = View.GONE
                }
                else -> {
                }
            }
        }
        // Checked after the listener is attached so the initial selection goes through it.
        rgGender.check(R.id.rbAll)

        updateMatchTypeViews(matchType)
    }

    /**
     * 分类自己的成绩和排名
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PersonalGradeUpdate4GradeListEvent) {
        //当前的排名是选中性别的
        if (gender == event.gender) {
            //显示个人排名信息
            bottomInfo.visibility = if (event.personalRank == null) View.GONE else View.VISIBLE
            // Events for a gender other than the selected one are ignored; for example, with Male
            // selected (gender 1), an event carrying gender 0 leaves the bottom bar untouched. The
            // header is shown only when the event has list data and the match type is 3 or 4.
            this.bottomInfo.bindPersonalRank(event.personalRank, event.type, true)
            //打卡比赛显示表头
            llTeamTitle.visibility = if (event.isHaveListData && (matchType == 3 || matchType == 4)) View.VISIBLE else View.GONE
        }
    }

    /**
     * 更新打卡比赛
     */
    private fun updateMatchTypeViews(type: Int? = 2) {
        // Because matchType is passed explicitly, a null does not take the default of 2 and lands
        // in the else branch, along with 0 and any other value.
        when (type) {
            3 -> {
                tvCard.visibility = View.GONE
                tvBestGrade.text = "当前成绩"
            }
            4 -> {
                tvCard.visibility = View.VISIBLE
                tvCard.text = "打卡"
                tvBestGrade.text = "最后打卡时间"
            }
            else -> {
                llTeamTitle.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
