/*
 * Shows a competition entrant's grade, online medal, and personal or team certificate under four
 * radio tabs, with data loaded by two MatchRequestProxy requests. The tab listener records the
 * choice in currentType, checks the network and shows the matching view. It then reuses the cached
 * entryProgress or medalInfo, or requests it again; pull-to-refresh repeats the request for the
 * current tab. Both callbacks store their result in the shared fields and call
 * updateTabVisibility, which uses the progress flags to decide which tabs exist and then reapplies
 * the current selection. matchInfo must be read before initViews, because every request takes its
 * ids from it.
 */
package com.pelbevik.evrorel.tools.competition.ui

import androidx.annotation.IntDef
import android.view.View
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.EntryProgress
import com.pelbevik.evrorel.tools.competition.model.MatchErrorCodes
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.model.MatchMedalInfo
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import app.util.NetworkUtils
import app.toast.ToastManager
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.fragment_grade_certificate.*

class GradeCertificateFragment : LazyLoadFragment() {

    // Checked only by lint (SOURCE retention); it keeps currentType to the four companion
    // constants.
    @IntDef(value = [TYPE_COMPETITION_GRADE, TYPE_ONLINE_MEDAL, TYPE_PERSONAL_CERTIFICATE, TYPE_TEAM_CERTIFICATE])
    @Retention(AnnotationRetention.SOURCE)
    annotation class CertificateType


    // Read from the "MatchInfo" argument; while it is null, both fetch methods return before
    // sending a request.
    private var matchInfo: MatchInfo? = null
    // Last entry progress body, stored as received even when errorCode is non-zero; while null,
    // the tabs request it again.
    private var entryProgress: EntryProgress? = null
    // Last medal body; a non-null value lets the medal tab redraw without a request.
    private var medalInfo: MatchMedalInfo? = null
    // Selected tab, read by the refresh handler, showCurrentTypeView and updateCertificateView.
    @CertificateType
    private var currentType = TYPE_COMPETITION_GRADE

    /**判断是否为组队比赛*/
    private fun isTeamGroup() = matchInfo?.groupType.orZero() == 0

    override fun getLayoutResId(): Int {
        return R.layout.fragment_grade_certificate
    }

    override fun onLazyLoad() {
        // Arguments come first because initViews starts requests that need matchInfo.
        readArguments()
        initViews()
    }

    private fun readArguments() {
        matchInfo = arguments?.getSerializable("MatchInfo") as MatchInfo?
    }

    private fun initViews() {
        swipeRefresh.setLastUpdateTimeRelateObject(this)
        swipeRefresh.setDurationToCloseHeader(1000)
        swipeRefresh.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // The medal tab refreshes medal info; the grade tab and both certificate tabs
                // share the entry progress response, so they all refresh that.
                if (currentType == TYPE_ONLINE_MEDAL) fetchMedalInfo() else fetchEntryProgress()
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                // Tests svContent rather than the passed content view, so a pull starts a refresh
                // only when that scroll view is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, svContent, header)
            }
        })
        rgCertificate.setOnCheckedChangeListener { _, checkedId ->
            swipeRefresh.refreshComplete()
            when (checkedId) {
                R.id.rbCompetitionGrade -> {
                    currentType = TYPE_COMPETITION_GRADE
                    // Offline, applyNetworkState has already hidden every content view, so the tab
                    // stops before showing or fetching anything.
                    if (!applyNetworkState()) return@setOnCheckedChangeListener
                    showCurrentTypeView()
                    // Cached progress is redrawn locally; the standard type falls back to 2 when
                    // any link in the chain is null, the same default the fetch callback uses.
                    if (entryProgress == null) fetchEntryProgress()
                    else teamMatchGradeView.updateGrades(matchInfo?.signInRules?.finishGameStandard?.type
                            ?: 2, entryProgress?.sigleArchiDetail, entryProgress?.teamArchiDetail)
                }
                R.id.rbMedalOnline -> {
                    currentType = TYPE_ONLINE_MEDAL
                    if (!applyNetworkState()) return@setOnCheckedChangeListener
                    showCurrentTypeView()
                    if (medalInfo == null) fetchMedalInfo()
                    else updateMedalView(medalInfo!!)
                }
                R.id.rbPrivateCertificate -> {
                    currentType = TYPE_PERSONAL_CERTIFICATE
                    if (!applyNetworkState()) return@setOnCheckedChangeListener
                    showCurrentTypeView()
                    // Only the personal detail is needed here, so a response holding only team
                    // detail still triggers a new request.
                    if (entryProgress?.sigleArchiDetail == null) fetchEntryProgress()
                    else updateCertificateView(entryProgress)
                }
                R.id.rbTeamCertificate -> {
                    currentType = TYPE_TEAM_CERTIFICATE
                    if (!applyNetworkState()) return@setOnCheckedChangeListener
                    showCurrentTypeView()
                    if (entryProgress?.teamArchiDetail == null) fetchEntryProgress()
                    else updateCertificateView(entryProgress)
                }
            }
        }
        // Checking the first tab fires the listener above, which requests entry progress; together
        // with the medal request below, both requests start at once.
        rgCertificate.check(R.id.rbCompetitionGrade)

        //获取奖牌信息
        fetchMedalInfo()
    }

    /**判断网络状态，做出处理*/
    private fun applyNetworkState(): Boolean {
        var hasNet = true
        // Offline, every content view and the condition text give way to the no-network text, and
        // false tells the caller to stop.
        if (!NetworkUtils.isUseable()) {
            teamMatchGradeView.visibility = View.GONE
            onlineMedalView.visibility = View.GONE
            personalCertificateView.visibility = View.GONE
            teamCertificateView.visibility = View.GONE
            tvObtainCondition.visibility = View.GONE
            tvNoNetwork.visibility = View.VISIBLE
            hasNet = false
        } else {
            tvNoNetwork.visibility = View.GONE
        }
        return hasNet
    }

    /**获取比赛奖牌信息*/
    private fun fetchMedalInfo() {
        context?.showLoading()
        val matchInfo = matchInfo ?: return
        val eventId = matchInfo.eventId
        // A null group id is sent as an empty string; fetchEntryProgress does the same.
        val groupId = matchInfo.groupId ?: ""
        val teamId = matchInfo.teamId
        MatchRequestProxy.requestMedalInfo(eventId, groupId, teamId, object : HttpCallback<MatchMedalInfo>() {
            override fun onAfterUIThread(medalInfo: MatchMedalInfo?, errorCode: Int, errorDesc: String?, e: Exception?) {
                context?.dismissLoading()
                // The view may be gone when the response arrives; returning avoids touching
                // synthetic views of a destroyed layout.
                if (this@GradeCertificateFragment.view == null) return
                swipeRefresh.refreshComplete()
                this@GradeCertificateFragment.medalInfo = medalInfo
                // The medal view is updated even on error, with whatever body came back; the toast
                // then shows errorDesc or the text looked up for the code.
                updateMedalView(medalInfo)
                if (errorCode != 0)
                    ToastManager.showText(errorDesc ?: MatchErrorCodes.getErrorInfo(errorCode), true)
            }
        })

    }

    /**获取当前自己的进度*/
    private fun fetchEntryProgress() {
        context?.showLoading()
        val matchInfo = matchInfo ?: return
        val eventId = matchInfo.eventId
        val groupId = matchInfo.groupId ?: ""
        val teamId = matchInfo.teamId
        MatchRequestProxy.requestEntryProgress(eventId, groupId, teamId, object : HttpCallback<EntryProgress>() {
            override fun onAfterUIThread(entryProgress: EntryProgress?, errorCode: Int, errorDesc: String?, e: Exception?) {
                context?.dismissLoading()
                if (this@GradeCertificateFragment.view == null) return
                swipeRefresh?.refreshComplete()
                this@GradeCertificateFragment.entryProgress = entryProgress
                // Grade and certificate views are redrawn only on success, but tab visibility is
                // recomputed either way; a null body reads both flags as 0 and hides the tabs.
                if (errorCode == 0) {
                    teamMatchGradeView.updateGrades(this@GradeCertificateFragment.matchInfo?.signInRules?.finishGameStandard?.type
                            ?: 2, entryProgress?.sigleArchiDetail, entryProgress?.teamArchiDetail)
                    updateCertificateView(entryProgress)
                } else {
                    ToastManager.showText(errorDesc ?: MatchErrorCodes.getErrorInfo(errorCode), true)
                }
                updateTabVisibility()
            }
        })
    }

    // Shows exactly one of the four content views for currentType and leaves the tab buttons and
    // the condition text as they are.
    private fun showCurrentTypeView() {
        when (currentType) {
            TYPE_COMPETITION_GRADE -> {
                teamMatchGradeView.visibility = View.VISIBLE
                onlineMedalView.visibility = View.GONE
                personalCertificateView.visibility = View.GONE
                teamCertificateView.visibility = View.GONE
            }
            TYPE_ONLINE_MEDAL -> {
                teamMatchGradeView.visibility = View.GONE
                onlineMedalView.visibility = View.VISIBLE
                personalCertificateView.visibility = View.GONE
                teamCertificateView.visibility = View.GONE
            }
            TYPE_PERSONAL_CERTIFICATE -> {
                teamMatchGradeView.visibility = View.GONE
                onlineMedalView.visibility = View.GONE
                personalCertificateView.visibility = View.VISIBLE
                teamCertificateView.visibility = View.GONE
            }
            TYPE_TEAM_CERTIFICATE -> {
                teamMatchGradeView.visibility = View.GONE
                onlineMedalView.visibility = View.GONE
                personalCertificateView.visibility = View.GONE
                teamCertificateView.visibility = View.VISIBLE
            }
        }
    }

    /**根据获取的进度信息情况，修改tab的项*/
    private fun updateTabVisibility() {
        // The team certificate tab and view are hidden whatever the response holds.
        teamCertificateView.visibility = View.GONE
        rbTeamCertificate.visibility = View.GONE
        // Null progress or null flags count as 0; when both flags are 0, the grade, medal and
        // personal tabs and their views are hidden and the method returns early.
        if (entryProgress?.onlineMedalFlag.orZero() == 0 && entryProgress?.singleCertificateFlag.orZero() == 0) {
            rbCompetitionGrade.visibility = View.GONE
            rbMedalOnline.visibility = View.GONE
            rbPrivateCertificate.visibility = View.GONE
            onlineMedalView.visibility = View.GONE
            personalCertificateView.visibility = View.GONE
            teamCertificateView.visibility = View.GONE
            return
        }

        // Otherwise the grade tab is shown and each other tab follows its flag equal to 1:
        // onlineMedalFlag 1 with singleCertificateFlag 0 shows the grade and medal tabs and hides
        // the personal one.
        rbCompetitionGrade.visibility = View.VISIBLE
        rbMedalOnline.visibility = if (entryProgress?.onlineMedalFlag.orZero() == 1) View.VISIBLE else View.GONE
        onlineMedalView.visibility = if (entryProgress?.onlineMedalFlag.orZero() == 1) View.VISIBLE else View.GONE
        rbPrivateCertificate.visibility = if (entryProgress?.singleCertificateFlag.orZero() == 1) View.VISIBLE else View.GONE
        personalCertificateView.visibility = if (entryProgress?.singleCertificateFlag.orZero() == 1) View.VISIBLE else View.GONE
        // The flag checks can leave several content views visible; this reduces them to the
        // selected one.
        showCurrentTypeView()
    }

    /**更新私人和团队证书界面*/
    private fun updateCertificateView(entryProgress: EntryProgress?) {
        // Tabs are recomputed first so the selected view is visible before its data is set.
        updateTabVisibility()
        when (currentType) {
            TYPE_COMPETITION_GRADE ->{
                tvObtainCondition.visibility = View.GONE
            }
            TYPE_PERSONAL_CERTIFICATE -> {
                // A missing detail or picture passes 0 through orZero.
                personalCertificateView.setCertificateData(entryProgress?.sigleArchiDetail?.certificatePic.orZero())
            }
            TYPE_TEAM_CERTIFICATE -> {
                teamCertificateView.setCertificateData(entryProgress?.teamArchiDetail?.certificatePic.orZero())
            }
        }
    }

    /**更新在线奖牌界面*/
    private fun updateMedalView(medalInfo: MatchMedalInfo?) {
        // Tab visibility here still depends on entryProgress, not on the medal data.
        updateTabVisibility()
        onlineMedalView.setMedalData(medalInfo)
        // The condition text is only hidden here, for a null or empty medal result; otherwise its
        // visibility stays as it was.
        if (medalInfo == null || medalInfo.isEmpty()) tvObtainCondition.visibility = View.GONE
    }

    // Values 0 to 3 are the states of currentType and the branches of its when blocks.
    companion object {
        /**比赛成绩*/
        const val TYPE_COMPETITION_GRADE = 0
        /**在线奖牌*/
        const val TYPE_ONLINE_MEDAL = 1
        /**个人证书*/
        const val TYPE_PERSONAL_CERTIFICATE = 2
        /**团队证书*/
        const val TYPE_TEAM_CERTIFICATE = 3
    }

    // Map from view id to view for this fragment, created on first lookup.
    private var viewCache4: HashMap<Int, View?>? = null
    override fun findViewCached(resId: Int): View? {
        if (this.viewCache4 == null) {
            this.viewCache4 = HashMap()
        }
        // A null from findViewById is stored, but reading null triggers a fresh lookup, so only
        // views that were found are effectively cached.
        var rv: View? = this.viewCache4!![resId]
        if (rv == null) {
            // Before the view exists or after it is destroyed, the lookup returns null without
            // touching the cache.
            val vw: View = this.getView() ?: return null
            rv = vw.findViewById<View>(resId)
            this.viewCache4!![resId] = rv
        }
        return rv
    }

    override fun clearViewCache() {
        if (this.viewCache4 != null) {
            this.viewCache4!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache here keeps a recreated layout from being served views of the old one.
        this.clearViewCache()
    }
}
