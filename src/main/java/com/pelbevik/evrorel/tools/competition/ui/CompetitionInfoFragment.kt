/*
 * Shows a competition's info screen: the signed-in user's avatar, gender and entry number and
 * name, and a grid of menu items that differs between team entries (entryType 2) and individual
 * entries. The MatchInfo comes from the fragment arguments in onActivityCreated. onLazyLoad then
 * wires the header and starts loading, and every finished load sets fields and calls
 * buildMenuItems again to rebuild the grid from them. Individual entries take their join data from
 * the MatchInfo itself, then the local database, then the network, and the network result is
 * written back to the database. Team entries collect groups and sign-in points from the local
 * database and then fetch server join info, whose sign-in groups decide whether the track item
 * appears.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.os.Bundle
import androidx.gridlayout.widget.GridLayout
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import app.analytics.keys.UmengReporter
import app.config.AppWebUrls
import app.toast.ToastManager
import bolts.Continuation
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.competition.model.MatchGroupAndPoints
import com.pelbevik.evrorel.tools.competition.model.MatchGroupUserInfo
import com.pelbevik.evrorel.tools.competition.model.MatchGroupUserQRInfo
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.model.MatchJoinInfo
import com.pelbevik.evrorel.tools.competition.model.MatchJoinVo
import com.pelbevik.evrorel.tools.competition.model.MatchSuppliesInfo
import com.pelbevik.evrorel.tools.competition.model.MatchTeamJoinInfo
import com.pelbevik.evrorel.tools.competition.model.MatchTrackInfo
import com.pelbevik.evrorel.tools.competition.model.MatchWorkInfo
import com.pelbevik.evrorel.tools.competition.model.ServerJoinInfo
import com.pelbevik.evrorel.tools.competition.ui.views.CompetitionInfoItemView
import com.pelbevik.evrorel.tools.extensions.errorMessageOr
import com.pelbevik.evrorel.tools.extensions.getSex
import com.pelbevik.evrorel.tools.extensions.setGenderImage
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.match.GroupVoDB
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB
import com.pelbevik.evrorel.tools.io.db.access.match.SignInPointInfoDB
import com.pelbevik.evrorel.tools.login.activity.LoginActivity640
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackLocalDetailMapActivity
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import kotlinx.android.synthetic.main.fragment_competition_info.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.concurrent.Callable

class CompetitionInfoFragment : LazyLoadFragment() {

    /**
     * Set by queryJoinInfo; the sign-up info items ignore clicks while it is still null.
     */
    private var matchJoinInfo: MatchJoinInfo? = null
    /**
     * True only when entryType is 2; it selects which set of menu items buildMenuItems creates.
     */
    private var isTeamEntry = false
    /**
     * Tracks of an individual entry, checked by isTrackType before the track item is shown or
     * opened.
     */
    private var tracks: List<MatchTrackInfo>? = null
    /**
     * When true, the team sign-up info item is added to an individual entry's grid.
     */
    private var hasTeam = false
    private var matchInfo: MatchInfo? = null
    /**
     * Filled from the local database by queryGroupSignIn, or replaced with the server's signInfo
     * by queryWorkerPermission; a non-empty list lets the duties item skip the network request.
     */
    private var groupPoints: List<MatchGroupAndPoints>? = null
    private var teamJoinInfo : MatchTeamJoinInfo? = null
    /**
     * Set by loadServerJoinInfo; its signInGroup list decides whether team entries get the track
     * item.
     */
    private var serverJoinInfo : ServerJoinInfo? = null
    /**
     * Read from AuthManager on every use, so a login or logout is seen by each use below.
     */
    private val authInfo get() = AuthManager.getInstance().authInfo

    /**
     * 初始化用户头部及参赛入口
     */
    private fun initEntryViews() {
        // Checks login when clicked rather than at setup: with no auth info it opens login,
        // otherwise the user's own profile page.
        rlUsrHead.setOnClickListener {
            val authInfo = this@CompetitionInfoFragment.authInfo
            if(authInfo==null){
                LoginActivity640.launch(context, false, true)
            }else{
                OtherUserInfoActivity.start(context,authInfo.userId)
            }
        }
        // With no MatchInfo nothing loads, so buildMenuItems is never called and the grid stays
        // empty.
        matchInfo?.let {
            isTeamEntry = it.entryType == 2
            if (isTeamEntry) {
                // Team entries never show the QR code entry and load groups and sign-in points
                // instead of join info.
                tvLookAtQrCode.visibility = View.GONE
                queryGroupSignIn(it.eventId)
            }
            else {
                // An online match (isOnline 1) hides the QR code entry.
                tvLookAtQrCode.visibility = if(it.isOnline == 1) View.GONE else View.VISIBLE
                tvLookAtQrCode.setOnClickListener {onClick ->
                    context ?: return@setOnClickListener
                    // Null group id, entry name, serial number and apply code become empty
                    // strings, so the QR payload can always be built.
                    val matchGroupUserInfo = MatchGroupUserInfo(it.userId, it.eventId, it.groupId ?: "", it.entryName ?: "", it.entrySerialNum ?: "", 0, it.teamApplyCode ?: "")
                    val matchGroupUserQRInfo = MatchGroupUserQRInfo(matchGroupUserInfo)
                    val dialog = MatchQrCodeDialog(context!!, authInfo?.picId, matchGroupUserQRInfo)
                    dialog.show()
                }
                queryJoinInfo(it.eventId)
            }
        }
    }

    /**
     * True only when server join info has loaded and holds at least one sign-in group.
     */
    private fun hasSignInGroup(): Boolean {
        return serverJoinInfo?.signInGroup?.isNotEmpty() == true
    }

    /**
     * Clears the grid before adding items, so it can run after each load without duplicating
     * views.
     */
    private fun buildMenuItems() {
        val items = ArrayList<CompetitionInfoItemView>()
        matchInfo?.let { match ->
            if (isTeamEntry) {
                // Uses the cached groupPoints when non-empty; otherwise it asks the server for
                // this worker's duties.
                val dutiesAndPowerItem = CompetitionInfoItemView(context).setItem(R.mipmap.ic_duties_and_power, R.string.duties_and_powers, View.OnClickListener {
                    context ?: return@OnClickListener
                    if (groupPoints?.isNotEmpty() == true) {
                        showDutiesDialog(groupPoints, match.getMatchSuppliesInfo())
                    }else{
                        queryWorkerPermission(match.eventId)
                    }
                })
                val actOrbitItem = CompetitionInfoItemView(context).setItem(R.mipmap.ic_act_orbit, R.string.act_orbit, View.OnClickListener {
                    if(hasSignInGroup()) {
                        val sheetDialog = ActionSheetDialog(context).buildView().setCancelable(false).setCanceledOnTouchOutside(true)
                        // Adds one sheet entry per sign-in group; choosing one finds and opens
                        // that group's track.
                        serverJoinInfo?.signInGroup!!.forEach { signInGroup ->
                            sheetDialog.addSheetItem(signInGroup.groupName, ActionSheetDialog.SheetItemColor.ash, ActionSheetDialog.OnSheetItemClickListener { which ->
                                chooseTrackForGroup(match.eventId, match.eventName, signInGroup.groupId)
                            })
                        }
                        sheetDialog.show()
                    }else{
                        ToastManager.showText("无轨迹数据", false)
                    }
                })

                items.add(dutiesAndPowerItem)
                // Checked at build time, so the item is missing until loadServerJoinInfo succeeds
                // and rebuilds the grid.
                if(hasSignInGroup()) {
                    items.add(actOrbitItem)
                }
            }
            else {
                val signUpInfoItem = CompetitionInfoItemView(context).setItem(R.mipmap.ic_sign_up_info, R.string.sign_up_info, View.OnClickListener {
                    // Clicks are ignored until join info has loaded.
                    val joinInfo = matchJoinInfo ?: return@OnClickListener
                    context?.run { SignUpInfoActivity.start(this, joinInfo, matchInfo = matchInfo) }
                })
                val actOrbitItem = CompetitionInfoItemView(context).setItem(R.mipmap.ic_act_orbit, R.string.act_orbit, View.OnClickListener {
                    val tracks = tracks ?: return@OnClickListener
                    // A null dataType becomes 0, which isTrackType rejects.
                    if (isTrackType(match.dataType.orZero(), tracks)) {
                        // A single track opens directly; several tracks open a chooser sheet.
                        if (tracks.size == 1) {
                            openTrackDetail(tracks[0].trackId)
                        }
                        else {
                            val sheetDialog = ActionSheetDialog(context).buildView().setCancelable(false).setCanceledOnTouchOutside(true)
                            tracks.forEach { track ->
                                sheetDialog.addSheetItem(track.trackName, ActionSheetDialog.SheetItemColor.ash, ActionSheetDialog.OnSheetItemClickListener { which ->
                                    openTrackDetail(track.trackId)
                                })
                            }
                            sheetDialog.show()
                        }
                    }else{
                        ToastManager.showText("无轨迹数据", false)
                    }

                })
                val buyInsuranceItem = CompetitionInfoItemView(context).setItem(R.mipmap.ic_buy_insurance, R.string.buy_insurance, View.OnClickListener {
                    UmengReporter.onEventNumAdd("TabHomeHeadViewInsurance")
                    CommonWebviewActivity.start(context, AppWebUrls.insuranceIndexUrl(), "")
                })
                val teamSignUpInfoItem = CompetitionInfoItemView(context).setItem(R.mipmap.ic_team_sign_up_info, R.string.team_sign_up_info, View.OnClickListener {
                    val joinInfo = matchJoinInfo ?: return@OnClickListener
                    context?.run { SignUpInfoActivity.start(this, joinInfo, 1, match) }
                })
                val teamChatItem = CompetitionInfoItemView(context).setItem(R.mipmap.ic_team_chat, R.string.team_chat, View.OnClickListener {
                })

                items.add(signUpInfoItem)
                // Individual grid order is sign-up info, track (if any), insurance, team sign-up
                // (if hasTeam), so it holds two to four items.
                if (isTrackType(match.dataType.orZero(), tracks)) {
                    items.add(actOrbitItem)
                }
                items.add(buyInsuranceItem)
                if (hasTeam) {
                    items.add(teamSignUpInfoItem)
                }
            }
        }
        glItems.removeAllViews()
        // The margins treat the grid as rows of three. With four items, index 1 gets left and
        // right margins and index 3 starts a second row with a top margin; with two items, index 1
        // gets only the left margin.
        items.forEachIndexed { index, block ->
            val lp = GridLayout.LayoutParams()
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT
            lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT
            if (index % 3 == 1) {
                lp.leftMargin = resources.getDimensionPixelSize(R.dimen.dp_41)
                if (items.size > 2) {
                    lp.rightMargin = resources.getDimensionPixelSize(R.dimen.dp_41)
                }
            }
            if (index > 2) {
                lp.topMargin = resources.getDimensionPixelSize(R.dimen.dp_27)
            }
            block.layoutParams = lp
            glItems.addView(block)
        }
    }

    private fun bindUserInfo() {
        val authInfo = this@CompetitionInfoFragment.authInfo
        // Without a match or a login, shows the default avatar and gender 0 and leaves the name
        // text as it is.
        if (matchInfo == null || authInfo == null) {
            civUserPic.setDefaultImage()
            setGender(0)
            return
        }
        civUserPic.loadAvatar(authInfo.picId)
        setGender(authInfo.getSex())
        // Joins serial number and name with two spaces; a missing part becomes empty.
        tvUsrNumAndName.text = "${matchInfo?.entrySerialNum ?: ""}  ${matchInfo?.entryName ?: ""}"
    }

    /**
     * Both steps read matchInfo, which onActivityCreated has already set from the arguments.
     */
    override fun onLazyLoad() {
        initEntryViews()
        bindUserInfo()
    }
    override fun getLayoutResId() = R.layout.fragment_competition_info
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reads the "MatchInfo" argument; if it is missing, matchInfo stays null and nothing
        // loads.
        matchInfo = arguments?.getSerializable("MatchInfo") as MatchInfo?
    }

    private fun setGender(gender: Int) {
        ivGender.setGenderImage(gender)
    }

    private fun queryJoinInfo(eventId: String) {
        BoltsUtil.excuteInBackground(Callable {
            // Prefers the join data embedded in matchInfo and falls back to the database row for
            // this event and the current user; null when neither has it.
            matchInfo?.getMatchJoinVo() ?: MatchInfoDB.query(eventId, AuthManager.getInstance().userId)?.getMatchJoinVo()
        }, Continuation<MatchJoinVo, Unit> {
            val result = it.result
            //赛事参与信息
            if (result != null) {
                // Local data builds the grid at once, with no loading indicator.
                matchJoinInfo = result.eventJoin
                this.tracks = result.tracks
                this.teamJoinInfo = result.eventTeam
                this.hasTeam = result.isHaveTeam()
                buildMenuItems()
            }
            else {
                // 加载详情
                AppUtil.showLoading("", rlRoot)
                // Network fallback; the loading view shown above is dismissed whatever the
                // outcome.
                MatchRequestProxy.queryJoinInfo(eventId, object : HttpCallback<MatchJoinVo>() {
                    override fun onAfterUIThread(t: MatchJoinVo?, resultCode: Int, errorInfo: String?, e: java.lang.Exception?) {
                        AppUtil.dismissLoading(rlRoot)
                        if (resultCode == 0 && t != null) {
                            this@CompetitionInfoFragment.matchJoinInfo = t.eventJoin
                            this@CompetitionInfoFragment.tracks = t.tracks
                            this@CompetitionInfoFragment.teamJoinInfo = t.eventTeam
                            this@CompetitionInfoFragment.hasTeam = t.isHaveTeam()
                            // The fields are updated even when the view is gone, but the grid is
                            // rebuilt only while the view exists.
                            if (view != null) {
                                buildMenuItems()
                            }
                            //保持数据
                            doAsync {
                                // Stores the response on a background thread, keyed by the event
                                // id and user id from the response.
                                MatchInfoDB.updateMatchJoinVo(t.eventJoin!!.eventId!!, t.user!!.id, t)
                            }
                        }
                    }
                })
            }
        })
    }

    /**
     * 查询组别及签到点
     */
    private fun queryGroupSignIn(eventId: String) {
        // This loading view is dismissed in loadServerJoinInfo's callback, not here.
        AppUtil.showLoading("", rlRoot)
        doAsync {
            val list = ArrayList<MatchGroupAndPoints>()
            // Groups with no sign-in points for this event are left out of the list.
            GroupVoDB.queryByMatch(eventId).let {
                if (it.isNotEmpty()) {
                    it.forEach { vo ->
                        SignInPointInfoDB.queryGroupPoints(eventId, vo.id).let { points ->
                            if (points.isNotEmpty()) {
                                list.add(MatchGroupAndPoints(vo, points, vo.signInRules))
                            }
                        }
                    }
                }
            }
            // Set on the background thread before the UI block runs, so buildMenuItems sees the
            // new list.
            groupPoints = list
            uiThread {
                buildMenuItems()
                // The first rebuild has no server info, so the team grid shows only the duties
                // item until loadServerJoinInfo finishes.
                loadServerJoinInfo(eventId)
            }
        }
    }

    private fun loadServerJoinInfo(eventId:String) {
        MatchRequestProxy.queryServerJoinInfo(eventId,object  : HttpCallback<ServerJoinInfo>(){
            override fun onAfterUIThread(t: ServerJoinInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // If the view is gone, it returns before dismissing the loading view or storing
                // the result.
                if (view == null) {
                    return
                }
                AppUtil.dismissLoading(rlRoot)
                // On failure the loading view is dismissed but serverJoinInfo and the grid stay
                // unchanged.
                if (resultCode != 0||t==null) {
                    return
                }
                serverJoinInfo = t
                buildMenuItems()
            }
        })
    }

    private fun queryWorkerPermission(eventId: String) {
        AppUtil.showLoading("", rlRoot)
        MatchRequestProxy.requestMatchWorkInfo(eventId, object : HttpCallback<MatchWorkInfo>() {

            override fun onAfterUIThread(t: MatchWorkInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                AppUtil.dismissLoading(rlRoot)
                // Replaced even on failure; a null or empty result makes the next duties click ask
                // the server again.
                groupPoints = t?.signInfo
                // The dialog step runs before the error toast; with no data it shows its own
                // no-duties toast.
                showDutiesDialog(t?.signInfo, t?.suppliesInfo)
                if (resultCode != 0) {
                    ToastManager.showText(errorMessageOr(errorInfo, "查询工作人员职责权限失败"), true)
                }
            }
        })
    }

    /**
     * Builds one text line per duty: each sign-in group with a known sign-in type, then each
     * supplies entry with both a group name and a supplies name. It shows a dialog when the list
     * is non-empty and a toast otherwise.
     */
    private fun showDutiesDialog(groupPoints: List<MatchGroupAndPoints>?, suppliesInfoList: List<MatchSuppliesInfo>?) {
        val dutiesList = ArrayList<String>()
        groupPoints?.forEach {
            // Groups whose sign-in type has no label are not listed.
            if (it.groupVo != null && it.signInRule != null && it.signInRule!!.signInType.getSignInTypeName() != null) {
                dutiesList.add(it.groupVo?.name + it.signInRule!!.signInType.getSignInTypeName())
            }
        }
        suppliesInfoList?.forEach {
            if (!it.groupName.isNullOrBlank() && it.suppliesName.isNullOrBlank().not()) {
                dutiesList.add(it.groupName + "“" + it.suppliesName + "”物资发放")
            }
        }
        if (dutiesList.isNotEmpty()) {
            DutiesAndPowerDialog(context!!, dutiesList).show()
        }
        else {
            ToastManager.showText("没有职责权限！", true)
        }
    }

    /**
     * Only sign-in types 4 to 7 get the staff sign-in label; any other type returns null and is
     * skipped.
     */
    private fun Int.getSignInTypeName(): String? = when (this) {
        4, 5, 6, 7 -> "工作人员代签到"
        else -> null
    }

    private fun isTrackType(dataType: Int, tracks: List<MatchTrackInfo>?): Boolean {
        // True only for dataType 1, 3, 5 or 7 and at least one track: dataType 3 with two tracks
        // gives true, dataType 2 gives false.
        return (dataType == 1 || dataType == 3 || dataType == 5 || dataType == 7) && tracks?.isNotEmpty() == true
    }

    private fun openTrackDetail(trackId: Long) {
        // A local id above 0 means the track is stored on the device and opens in the local map
        // view; otherwise it opens in the download view by server id.
        val localTrackId = TrackDB.getInstace().getLocalIdByServerTrackId(trackId)
        if (localTrackId > 0) {
            TrackLocalDetailMapActivity.start(context, localTrackId)
        }
        else {
            TrackDownDetailMapActivity.start(context, trackId, false)
        }
    }

    /**
     * 为组别选择轨迹,优先从以下途径获取数据
     * 1 比赛分组下赛道的轨迹
     * 2 网络获取
     */
    private fun chooseTrackForGroup(eventId: String, eventName: String, groupId: String?) {
        // A null or empty group id does nothing.
        if (TextUtils.isEmpty(groupId)) {
            return
        }
        // The first embedded track whose groupIds contain the group opens, and the return skips
        // the network request.
        matchInfo?.getMatchJoinVo()?.tracks?.forEach {
            if (it.groupIds?.contains(groupId) == true) {
                openTrackDetail(it.trackId)
                return
            }
        }
        AppUtil.showLoading("", rlRoot)
        // groupId is non-null here because of the empty check above.
        MatchRequestProxy.queryTrackByGroup(eventId, eventName, groupId!!, object : HttpCallback<MatchTrackInfo>() {
            override fun onAfterUIThread(t: MatchTrackInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                AppUtil.dismissLoading(rlRoot)
                if (resultCode != 0 || t == null) {
                    // Shows the server's error text, or a parse-error message when there is none.
                    ToastManager.showText(errorInfo ?: "返回数据解析异常", true)
                }
                else {
                    openTrackDetail(t.trackId)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
