/*
 * Lets an operator sign match participants in on their behalf, either by typing a number or phone
 * or by scanning a participant QR code, and saves each sign-in as a MatchSignInRecord in the local
 * database. onActivityCreated reads the MatchInfo argument and wires the views. Every onResume
 * reloads groups and sign-in points on a background thread, asks the server when the local
 * database has none, and passes the result to initSelection. initSelection fills the shared
 * groupVo and signInPoint selection, which the confirm button and the scan event handler then
 * stamp onto new records. EventBus events refresh the list and the pending-upload tip, and deliver
 * scan results for validation.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventMatchActingSignIn
import com.pelbevik.evrorel.domain.events.EventMatchSignInRecordCreateOrUpdate
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.comm.MatchSignInRecordUploadManager
import com.pelbevik.evrorel.tools.competition.model.GroupAndSignInPoints
import com.pelbevik.evrorel.tools.competition.model.GroupVo
import com.pelbevik.evrorel.tools.competition.model.MatchGroupAndPoints
import com.pelbevik.evrorel.tools.competition.model.MatchGroupUserQRInfo
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.model.MatchSignInRecord
import com.pelbevik.evrorel.tools.competition.model.MatchWorkInfo
import com.pelbevik.evrorel.tools.competition.model.SignInPointInfo
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.requestPermissionThen
import com.pelbevik.evrorel.tools.io.db.access.match.GroupVoDB
import com.pelbevik.evrorel.tools.io.db.access.match.MatchSignInRecordDB
import com.pelbevik.evrorel.tools.io.db.access.match.SignInPointInfoDB
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.qrcode.activity.CaptureActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import kotlinx.android.synthetic.main.fragment_match_acting_sign_in.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 赛事代签fragment
 */
class MatchActingSignInFragment : BaseFragment() {
    /**
     * Read from the "MatchInfo" argument; while null, initView and queryGroupSignIn return without
     * doing anything.
     */
    private var matchInfo: MatchInfo? = null

    /**
     * Created in initView and added to rvSignInRecord; updateDatas is called on it whenever a
     * record-changed event arrives.
     */
    private var signInListView: MatchActingSignInListView? = null

    /**
     * Current group and sign-in point selection. initSelection sets each one only while it is
     * still null, so the reload on each resume keeps a choice made in the dialog. If either is
     * null, records get the orDefault values for its id and name.
     */
    private var groupVo: GroupVo? = null
    private var signInPoint: SignInPointInfo? = null
    /**
     * Choices offered by the selection dialog; initSelection rebuilds it only when it gets a
     * non-empty input list.
     */
    private var groupAndSignInPoints = arrayListOf<GroupAndSignInPoints>()

    companion object {
        // Created once for the class and passed to CaptureActivity as the scan request code.
        val signInRequestCode = RequestCodeGenerator.generate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_match_acting_sign_in, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        matchInfo = arguments?.getSerializable("MatchInfo") as MatchInfo?
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so the group and point data is re-read each
        // time the fragment comes back to the front.
        queryGroupSignIn()
    }

    /**
     * 初始化分组签到类型信息
     */
    private fun initSelection(groupAndPoints: List<MatchGroupAndPoints>) {
        // An empty input leaves the previous choice list and selection untouched.
        if (groupAndPoints.isNotEmpty()) {
            groupAndSignInPoints.clear()
            val newList = arrayListOf<MatchGroupAndPoints>()
            for (groupAndPoint in groupAndPoints) {
                if (groupAndPoint.groupVo == null) continue
                if (groupAndPoint.signInPoint == null) continue
                // A missing rule counts as type 0. Only types of 4 or more are kept, so type 3 is
                // dropped and type 4 is kept.
                val type = groupAndPoint.signInRule?.signInType.orZero()
                if (type >= 4) {
                    newList.add(groupAndPoint)
                }
            }
            for (groupAndPoint in newList) {
                // The !! operators rely on the first loop, which skipped entries whose group or
                // point was null.
                groupAndSignInPoints.add(GroupAndSignInPoints(groupAndPoint.groupVo!!, groupAndPoint.signInPoint!!))
            }
        }
        //默认选择第一组的第一个签到点
        if (groupAndSignInPoints.size > 0) {
            // Defaults come from the first entry only. If that entry has no points, signInPoint
            // stays null and the label shows the placeholder text.
            if (groupVo == null) groupVo = groupAndSignInPoints[0].groupVo
            if (groupAndSignInPoints[0].points.isNotEmpty()) {
                if (signInPoint == null) signInPoint = groupAndSignInPoints[0].points[0]
                showGroupSignName("${groupVo?.name}：${signInPoint?.name}")
            } else {
                showGroupSignName()
            }
        }
    }

    private fun queryGroupSignIn() {
        val matchInfo = matchInfo ?: return
        val matchId = matchInfo.eventId
        // doAsync runs the database queries off the main thread, and uiThread hands the result
        // back to the main thread for the view work.
        matchInfo.doAsync {
            val groupAndPoints = arrayListOf<MatchGroupAndPoints>()
            val groups = GroupVoDB.queryByMatch(matchId)
            if (groups.isNotEmpty()) {
                for (groupVo in groups) {
                    val points = SignInPointInfoDB.queryGroupPoints(matchId, groupVo.id)
                    // Groups without any sign-in points are left out, so a match whose groups all
                    // lack points falls through to the server request.
                    if (points.isEmpty()) continue
                    groupAndPoints.add(MatchGroupAndPoints(groupVo, points, groupVo.signInRules))
                }
            }
            uiThread {
                if (groupAndPoints.isEmpty()) {
                    // Used only when the local database yields nothing. The server's signInfo goes
                    // to initSelection without the local points filter.
                    MatchRequestProxy.requestMatchWorkInfo(matchId, object : HttpCallback<MatchWorkInfo>() {
                        override fun onAfterUIThread(t: MatchWorkInfo?, code: Int, msg: String?, e: Exception?) {
                            // A success needs code 0 and a body. An empty signInfo on success is
                            // ignored silently, while a failure shows the server message or the
                            // default text.
                            if (code == 0 && t != null) {
                                val signInfo = t.signInfo
                                if (signInfo != null && signInfo.isNotEmpty()) {
                                    initSelection(signInfo)
                                }
                            } else {
                                ToastManager.showText(msg.orDefault("查询赛事组和签到点失败"), false)
                            }
                        }
                    })
                } else {
                    initSelection(groupAndPoints)
                }
            }
        }
    }

    /**
     * 初始化View
     */
    private fun initView() {
        // This return comes first, so the later context!! calls here only run once a context
        // existed.
        context ?: return
        val matchInfo = matchInfo ?: return
        //显示签到列表信息
        signInListView = MatchActingSignInListView(context!!)
        signInListView?.setDatas(matchInfo.eventId)
        //赛事分组选择
        tvGroupSignName.setOnClickListener {
            // The dialog opens only when both a group and a point are selected; otherwise it shows
            // a toast.
            if (groupVo != null && signInPoint != null) {
                MatchGroupSigninSelectDialog(context!!, groupAndSignInPoints, groupVo!!, signInPoint!!, object : MatchGroupSigninSelectDialog.OnSelectListener {
                    override fun onSignInPointSelected(groupVo: GroupVo, point: SignInPointInfo) {
                        this@MatchActingSignInFragment.groupVo = groupVo
                        signInPoint = point
                        showGroupSignName("${this@MatchActingSignInFragment.groupVo?.name}：${signInPoint?.name}")
                    }
                }).show()
            } else {
                ToastManager.showText("暂无签到点信息", false)
            }
        }
        //签到列表
        rvSignInRecord.addView(signInListView)
        refreshUploadRecordTip(matchInfo)
        //上传签到记录
        tvUploadRecord.setOnClickListener { MatchSignInRecordUploadManager.startUpload() }
        //点击确定进行签到
        sbConfirm.setOnClickListener {
            val matchInfo = matchInfo ?: return@setOnClickListener
            // The check is not trimmed, so input made only of spaces passes.
            if (etNumber.text.toString().isEmpty()) {
                ToastManager.showText("请输入编号/手机号", false)
                return@setOnClickListener
            }
            // A null signInPoint also counts as out of time, so nobody can be signed in until a
            // point is selected.
            if (!signInPoint?.isTimeValid(System.currentTimeMillis()).orFalse()) {
                MessageDialog.showTextDialogWithoutNeutral(
                        sbConfirm.context, attachedActivity.getString(R.string.error), "该签到点不在可签到时间范围内", null)
                return@setOnClickListener
            }
            // The record is saved first; the input is cleared and the keyboard hidden only
            // afterwards, so the typed text is read before it is wiped.
            saveInputRecord(matchInfo)
            etNumber.setText("")
            InputMethodUtil.hideSoftInput(sbConfirm.context, etNumber.windowToken)
        }
        sbNfcSignInTip.setOnClickListener { MatchNfcVerifyActivity.launch(context!!, matchInfo.eventId) }
        //扫描
        sbScan.setOnClickListener {
            // The scanner opens only after camera permission is granted; a refusal does nothing.
            activity?.requestPermissionThen(Manifest.permission.CAMERA, "相机") {
                if (it) {
                    CaptureActivity.startForResult(activity, signInRequestCode)
                }
            }
        }
    }

    /**
     * 刷新上传签到记录
     */
    private fun refreshUploadRecordTip(matchInfo: MatchInfo) {
        // Counts only records for this match that are not yet uploaded and belong to the current
        // user as proxy. The button stays hidden when the count is zero.
        val count = MatchSignInRecordDB.queryMatchAllNotUploadedProxyRecords(matchInfo.eventId, AuthManager.getInstance().getUserId())
        if (count > 0) {
            tvUploadRecord.visibility = View.VISIBLE
            tvUploadRecord.text = getString(R.string.match_tip_4, count)
        } else {
            tvUploadRecord.visibility = View.GONE
        }
    }

    /**
     * 保存代签人信息
     */
    private fun saveInputRecord(matchInfo: MatchInfo) {
        //当前位置
        val location = LocationManager2.getInstance().getLatestBetterLocation()
        //保存签到信息
        val record = MatchSignInRecord(
                matchInfo.eventId,
                groupVo?.id.orDefault(),
                etNumber.text.toString(),
                signInPoint?.id.orDefault(),
                location?.latitude.orZero(),
                location?.longitude.orZero(),
                groupVo?.name.orDefault(),
                signInPoint?.name.orDefault()
        )
        MatchSignInRecordDB.createOrUpdate(record)
    }

    /**
     * 显示当前选择的签到信息
     * @param groupSignName
     */
    private fun showGroupSignName(groupSignName: String? = null) {
        // A callback can arrive after the view is destroyed; the synthetic view accessors need a
        // view, so the method returns early instead.
        view ?: return
        tvGroupSignName.text = groupSignName.orDefault("暂无签到点信息")
    }

    /**
     * 监听赛事签到记录更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: EventMatchSignInRecordCreateOrUpdate) {
        signInListView?.updateDatas()
        // The list is refreshed even when matchInfo is null; only the tip update is skipped.
        refreshUploadRecordTip(matchInfo ?: return)
    }

    /**
     * 监听赛事代签扫码事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: EventMatchActingSignIn) {
        // A plain substring test picks out participant QR payloads. Text without this key gets the
        // "not a participant QR" dialog, while a payload that fails to parse, or has no
        // eventGroupUserInfo, shows nothing.
        if (event.actingSignInfo?.contains("eventGroupUserInfo").orFalse()) {
            val matchGroupInfo = JsonUtil.readClass(event.actingSignInfo, MatchGroupUserQRInfo::class.java)?.eventGroupUserInfo
            if (matchGroupInfo != null) {
                // The scanned participant must belong to the current match and to the selected
                // group. With no group selected, only a participant whose groupId equals null
                // would match.
                if (matchGroupInfo.eventId == matchInfo?.eventId && matchGroupInfo.groupId == groupVo?.id) {
                    // The time window is checked only after the identity checks, so a participant
                    // from another match or group sees the mismatch message first.
                    if (!signInPoint?.isTimeValid(System.currentTimeMillis()).orFalse()) {
                        MessageDialog.showTextDialogWithoutNeutral(
                                context, attachedActivity.getString(R.string.error), "该签到点不在可签到时间范围内", null)
                        return
                    }
                    // A userId of zero or less is rejected with the error_tip_1 message.
                    if (matchGroupInfo.userId > 0) {
                        //当前位置
                        val location = LocationManager2.getInstance().getLatestBetterLocation()
                        //保存签到信息
                        val record = MatchSignInRecord(
                                matchGroupInfo.eventId,
                                groupVo?.id.orDefault(),
                                AuthManager.getInstance().getUserId(),
                                matchGroupInfo.userId,
                                signInPoint?.id.orDefault(),
                                location?.latitude.orZero(),
                                location?.longitude.orZero(),
                                matchGroupInfo.userName,
                                groupVo?.name.orDefault(),
                                signInPoint?.name.orDefault(),
                                matchGroupInfo.userCode)
                        // Unlike a typed entry, this record stores the operator's user id together
                        // with the scanned participant's id, name and code.
                        MatchSignInRecordDB.createOrUpdate(record)
                    } else {
                        MessageDialog.showTextDialogWithoutNeutral(
                                context, attachedActivity.getString(R.string.error), getString(R.string.error_tip_1), null)
                    }
                } else {
                    MessageDialog.showTextDialogWithoutNeutral(
                            context, attachedActivity.getString(R.string.error), "该二维码并非[${matchInfo?.eventName}][${groupVo?.name}]的参赛人员", null)
                }
            }
        } else {
            MessageDialog.showTextDialogWithoutNeutral(
                    context, attachedActivity.getString(R.string.error), "该二维码不是赛事参赛人员二维码", null)
        }
    }

    /**
     * Only calls super; the list view and the selection are left as they are.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
