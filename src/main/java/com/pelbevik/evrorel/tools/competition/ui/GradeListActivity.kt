/*
 * Hosts a ranking list screen on a tab template activity: one personal tab, or team and personal
 * tabs for a group match. start() packs the event, group and team ids, match type, group flag and
 * start page into the intent, and lazy properties read them back on first use. On first start the
 * match info is looked up locally or fetched, then the requested tab is selected. createTab builds
 * each fragment once and hands it the ids and match type, and sharing needs the loaded match info.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.View
import app.util.NetworkUtils
import app.toast.ToastManager
import app.config.AppWebUrls
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.share.ShareItem
import com.pelbevik.evrorel.tools.share.ShareUtil
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateTabActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import java.util.LinkedList

/**
 * 排行榜Activity
 */
class GradeListActivity : TemplateTabActivity() {
    /**
     * Each extra is read lazily on first access. A missing extra falls back to an empty id, match
     * type 2, false for the group flag and page 0.
     */
    private val eventIdLazy = lazy { getIntentString(EXTRA_EVENT_ID, "") }//当前比赛项Id
    private val groupIdLazy = lazy { getIntentString(EXTRA_GROUP_ID, "") }//组别
    private val teamIdLazy = lazy { getIntentString(EXTRA_TEAM_ID, "") }
    private val matchTypeLazy = lazy { getIntentInteger(EXTRA_MATCH_TYPE, 2) }//赛事类型
    private val isGroupMatchLazy = lazy { getIntentBoolean(EXTRA_IS_GROUP_MATCH, false) }//是否是团体赛
    private val curPageIndexLazy = lazy { getIntentInteger(EXTRA_CUR_PAGE_INDEX, 0) }//当前页码

    private var personalFragment: PersonalGradeFragment? = null
    private var teamFragment: TeamGradeFragment? = null

    private val curPageIndex: Int by curPageIndexLazy
    private val groupId: String by groupIdLazy
    private val eventId: String by eventIdLazy
    private val teamId: String by teamIdLazy
    private val matchType: Int by matchTypeLazy
    private val isGroupMatch: Boolean by isGroupMatchLazy

    //赛事信息
    private var matchInfo: MatchInfo? = null

    companion object GradeListNavigator {
        const val EXTRA_EVENT_ID: String = "eventId"//当前比赛项Id
        const val EXTRA_GROUP_ID: String = "groupId"
        const val EXTRA_TEAM_ID: String = "teamId"
        const val EXTRA_IS_GROUP_MATCH: String = "isGroupMatch"
        const val EXTRA_MATCH_TYPE: String = "matchType"
        const val EXTRA_CUR_PAGE_INDEX: String = "curPageIndex"

        fun start(context: Context,
                  eventId: String,
                  groupId: String,
                  teamId: String,
                  isGroupMatch: Boolean,
                  matchType: Int,
                  curPageIndex: Int) {
            IntentUtil.startActivity(context, Intent(context, GradeListActivity::class.java)
                    .putExtra(EXTRA_EVENT_ID, eventId)
                    .putExtra(EXTRA_GROUP_ID, groupId)
                    .putExtra(EXTRA_TEAM_ID, teamId)
                    .putExtra(EXTRA_IS_GROUP_MATCH, isGroupMatch)
                    .putExtra(EXTRA_MATCH_TYPE, matchType)
                    .putExtra(EXTRA_CUR_PAGE_INDEX, curPageIndex)
            )
        }
    }

    /**
     * Shares the rank page for the loaded match, adding in-app targets to the default platforms
     * plus a copy-link action. It refuses with a toast while matchInfo is null.
     */
    private fun shareResult() {
        if (matchInfo == null) {
            ToastManager.showText("赛事信息获取失败，不能分享！", true)
            return
        }
        val shareUtil = ShareUtil(this)
        val platformList: LinkedList<ShareItem> = LinkedList(shareUtil.defaultPlatforms)

        platformList.add(ShareUtil.FOLLOW_ITEM)
        platformList.add(ShareUtil.FRIEND_ITEM)
        platformList.add(ShareUtil.TEAM_ITEM)
        platformList.add(ShareUtil.DYNAMIC_ITEM)
        val functionList = LinkedList<ShareItem>()
        functionList.add(ShareUtil.COPY_LINK_ITEM)

        // Only a positive picId yields a download URL; a null or zero picId leaves the image
        // blank.
        val shareImgUrl = if (matchInfo?.picId.orZero() > 0) HttpUrlUtil.getDownloadFileUrl(matchInfo?.picId
                .orZero(), 121.toByte()) else ""
        // The title is the group name, the ranking label, then the event name. For example,
        // groupName A and eventName B give A-排行榜-B, while a blank group name gives 排行榜-B.
        shareUtil.shareWithExtraList(AppWebUrls.rankUrl(matchInfo?.eventId, matchInfo?.groupId),
                StringBuilder().append(if (matchInfo?.groupName.isNullOrBlank()) "" else "${matchInfo?.groupName}-").append("排行榜-").append(matchInfo?.eventName ?: "").toString(),
                "精彩赛事，不容错过！",
                shareImgUrl,
                platformList,
                functionList,
                ShareCallback())

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.title_ranking_list)
        titleBar.addBackButton(this)
        // The share icon is wired here, but sharing only works once loadMatchInfo has set
        // matchInfo.
        titleBar?.addRightIcon(R.mipmap.title_new_share, R.color.gray_444444, View.OnClickListener {
            shareResult()
        })
        updateTabVisibility()
    }


    /**
     * Loading starts before the initial tab is selected, and the network request is asynchronous,
     * so the tab can show before matchInfo arrives.
     */
    override fun onFirstStart() {
        super.onFirstStart()
        loadMatchInfo()
        selectTab(curPageIndex)
    }

    private fun loadMatchInfo() {
        // The local database, keyed by event id and current user id, is tried first; the network
        // is only asked on a miss.
        matchInfo = MatchInfoDB.query(eventId
                ?: "", AuthManager.getInstance().userId)
        if (matchInfo == null) {
            // If the network is unusable, matchInfo stays null and sharing keeps showing the
            // failure toast.
            if (NetworkUtils.isUseable()) {
                showLoading()
                MatchRequestProxy.requestMatchInfo(eventId ?: "", groupId, 1, object : HttpCallback<MatchInfo>() {
                    override fun onAfterUIThread(info: MatchInfo?, resultCode: Int, event: String?, e: Exception?) {
                        dismissLoading()
                        // A non-zero result code or a null info keeps matchInfo null without a
                        // message; the loading indicator is dismissed either way.
                        if (resultCode == 0 && info != null) {
                            matchInfo = info
                        }
                    }
                })
            }
        }
    }

    /**
     * In a group match, position 0 is the team tab and any other position is the personal tab;
     * otherwise every position gives the personal tab. Fragments are cached in fields, so repeated
     * calls return the same instance with arguments set only once.
     */
    override fun createTab(position: Int): TabInfo {
        when {
            isGroupMatch -> {
                return when (position) {
                    0 -> {
                        if (teamFragment == null) {
                            teamFragment = TeamGradeFragment()
                            addArguments(teamFragment!!)
                        }
                        TabInfo("团体", teamFragment!!)
                    }
                    else -> {
                        if (personalFragment == null) {
                            personalFragment = PersonalGradeFragment()
                            addArguments(personalFragment!!)
                        }
                        TabInfo("个人", personalFragment!!)
                    }
                }
            }
            else -> {
                if (personalFragment == null) {
                    personalFragment = PersonalGradeFragment()
                    addArguments(personalFragment!!)
                }
                return TabInfo("个人", personalFragment!!)
            }
        }
    }

    /**
     * Must agree with createTab: two tabs for a group match, otherwise one.
     */
    override fun getTabCount(): Int {
        return when {
            isGroupMatch -> 2
            else -> 1
        }
    }

    /**
     * Forwards the event, group and team ids and the match type; the group flag and page index are
     * not passed to the fragments.
     */
    private fun addArguments(fragment: Fragment) {
        fragment.arguments = Bundle().apply {
            putString(EXTRA_EVENT_ID, eventId)
            putString(EXTRA_GROUP_ID, groupId)
            putString(EXTRA_TEAM_ID, teamId)
            putInt(EXTRA_MATCH_TYPE, matchType)
        }
    }

    class ShareCallback : ShareUtil.ShareItemClickListener<ShareItem> {
        override fun itemClicked(item: ShareItem?) {
        }

        override fun onDismiss() {
        }
    }
}
