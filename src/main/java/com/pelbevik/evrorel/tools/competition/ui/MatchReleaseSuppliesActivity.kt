/*
 * Shows one match supply record per ViewPager page and lets an operator hand the supplies out to,
 * or take them back from, the recipients the server returns. loadDetails fetches the detail
 * records and the ids of users who may receive. refreshViews builds a MatchReleaseSuppliesView
 * page for each record, and updateCurrentStatus wires the bottom button to the record in view. A
 * release passes through checkDisclaimerAndSign, which may open statement and signature dialogs
 * whose results applySignResult writes into the in-memory records. confirmRelease, an optional
 * signature upload and releaseSupplies then call the server, and a successful release or recycle
 * reloads the details.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.view.ViewGroup
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.comm.SyncFileUploader
import com.pelbevik.evrorel.tools.competition.model.MatchSuppliesDetailsInfo
import com.pelbevik.evrorel.tools.competition.model.QueryMatchSuppliesDetailsInfo
import com.pelbevik.evrorel.tools.competition.ui.views.MatchReleaseSuppliesView
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.SignatureDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import app.toast.ToastManager
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import java.io.File
import kotlinx.android.synthetic.main.activity_match_release_supplies.*
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 赛事物资发放页面
 */
class MatchReleaseSuppliesActivity : TemplateActivity() {

    private var suppliesName: String? = null//当前物资名称
    /**
     * Detail records from the last successful load: page i of the pager binds suppliesInfos[i],
     * and applySignResult edits these objects in place.
     */
    private var suppliesInfos: ArrayList<MatchSuppliesDetailsInfo> = arrayListOf()
    /**
     * User ids from canReceiveIds of the last load. They are the team list sent by a team-mode
     * release, and their count appears in the action sheet and the confirm text.
     */
    private var checkedUserIds: ArrayList<Long> = arrayListOf()

    /**
     * matchId, suppliesId and keywords are read from the launch intent in onCreate and passed
     * unchanged to every queryDetails call.
     */
    private var matchId = ""
    private var suppliesId = ""
    private var keywords: String? = ""
    /**
     * Index of the page in view. onPageSelected sets it and updateCurrentStatus clamps it; in
     * single mode it picks the record that applySignResult edits.
     */
    private var currentIndex: Int = 0

    /**
     * Receiver filter read from the intent and sent with each details query; start defaults it to
     * 0.
     */
    private var receiveUserId = 0L

    /**
     * Set by every checkDisclaimerAndSign call and read later by applySignResult, confirmRelease
     * and releaseSupplies, so all steps of one release use the same mode.
     */
    private var isTeamMode: Boolean = false //是否发放整个队伍
    /**
     * Holds the fileName from the last saved SignatureDialog; onDestroy passes it to
     * File.deleteOnExit.
     */
    private var signaturePath = ""  //签名路径
    /**  当前页面的物资发放数据  */
    private var selectedInfo: MatchSuppliesDetailsInfo? = null

    /**
     * One view per detail record, refilled on each refreshViews; the adapter serves these same
     * instances instead of creating views itself.
     */
    private val pageViews = arrayListOf<MatchReleaseSuppliesView>()
    /**
     * Lazy, so one adapter instance is reused; refreshViews sets it on the pager again after each
     * rebuild.
     */
    private val mAdapter by lazy {
        object : PagerAdapter() {

            /**
             * The page object is the view itself, so removing it from the container is the whole
             * teardown.
             */
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }

            override fun getCount(): Int {
                return pageViews.size
            }

            /**
             * Adds the prebuilt view for the position and returns that view as the key that
             * isViewFromObject compares by equality.
             */
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = pageViews[position]
                container.addView(view)
                return view
            }

            override fun isViewFromObject(arg0: View, arg1: Any): Boolean = arg0 == arg1
        }
    }

    /**
     * Returns the supplies id to the caller of startActivityForResult with RESULT_OK before the
     * normal back handling runs; the title bar close icon also calls this method.
     */
    override fun onBackPressed() {
        val bundle = Intent()
        bundle.putExtra(RESULT_SUPPLIES_ID, suppliesId)
        setResult(RESULT_OK, bundle)
        super.onBackPressed()
    }

    /**
     * The extras are read before initView because initView uses suppliesName in the title; the
     * first details load starts later, in onFirstStart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_release_supplies)
        matchId = getIntentString(EXTRA_MATCH_ID, "")
        suppliesId = getIntentString(EXTRA_SUPPLIES_ID, "")
        // A missing name falls back to 物资 (supplies), so the title and dialog texts still read as
        // sentences.
        suppliesName = getIntentString(EXTRA_SUPPLIES_NAME, "物资")
        keywords = getIntentString(EXTRA_KEYWORDS, "")
        receiveUserId = getIntentLong(EXTRA_RECEIVE_USER_ID, 0)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        File(signaturePath).deleteOnExit()
    }

    /**
     * Shows the loading indicator for the first load only; loadDetails dismisses it in its
     * callback whether the request succeeds or fails.
     */
    override fun onFirstStart() {
        super.onFirstStart()
        showLoading("")
        loadDetails()
    }

    /**
     * Sets up the title, pull-to-refresh and the page listener. The pager gets its adapter only
     * later, in refreshViews, once details have arrived.
     */
    private fun initView() {
        titleBar.addLeftIcon(R.mipmap.title_more_closed, View.OnClickListener { onBackPressed() })
        titleBar.setTitle("$suppliesName" + "发放")
        //下拉刷新
        swipeRefresh.setLastUpdateTimeRelateObject(this)
        swipeRefresh.setDurationToCloseHeader(1000)
        // A pull reloads all details through loadDetails, whose callback ends the refresh state.
        swipeRefresh.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                //刷新
                loadDetails()
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                // Pull-to-refresh starts only when the current page's scroll view is at its top.
                // With no built page at currentIndex it checks the content view instead.
                val page = pageViews.getOrNull(currentIndex) ?: return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, page.findViewById<View>(R.id.svDatas), header)
            }
        })

        var fileId = getIntentLong(EXTRA_PIC_ID, 0)
        ivBackground.loadFileImage(fileId)
        // Keeps one page on each side of the current one attached, so a neighbouring page is not
        // re-added on every swipe.
        vpSupplies.offscreenPageLimit = 1
        vpSupplies.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Each page change points selectedInfo and the bottom button at the new record and
            // ends any pull-to-refresh in progress, so the refresh does not stay open across
            // pages.
            override fun onPageSelected(position: Int) {
                currentIndex = position;
                updateCurrentStatus()
                swipeRefresh?.refreshComplete()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
    }

    /**
     * Queries the details with the match, supplies, keyword and receiver filters. On success it
     * replaces both the receivable ids and the record list and rebuilds the pages, so local
     * signature edits made by applySignResult give way to the server copy. On failure it shows the
     * server message or a default text and closes the activity.
     */
    private fun loadDetails() {
        MatchRequestProxy.queryDetails(matchId, suppliesId, keywords.orDefault(),
                receiveUserId, object : HttpCallback<QueryMatchSuppliesDetailsInfo>() {
            override fun onAfterUIThread(result: QueryMatchSuppliesDetailsInfo?, errorCode: Int, errorInfo: String?, throwable: Exception?) {
                dismissLoading()
                swipeRefresh?.refreshComplete()
                if (errorCode == 0 && result != null) {
                    // A null id list or detail list becomes an empty list, so later size checks
                    // never meet null.
                    checkedUserIds = result.canReceiveIds ?: arrayListOf()

                    suppliesInfos = result.details ?: arrayListOf()
                    refreshViews()
                } else {
                    ToastManager.showText(errorInfo.orDefault("物资详情获取失败！"), true)
                    // Any failure, including one on pull-to-refresh, finishes the page instead of
                    // leaving earlier data on screen.
                    finish()
                }
            }
        })
    }

    /**
     * Asks for confirmation, then sends the recycle request for the user of selectedInfo. On
     * success loadDetails reloads and dismisses the loading; on failure the loading is dismissed
     * here and a dialog shows the server message or a default text.
     */
    private fun showRecycleDialog() {
        MessageDialog.showTwoButtonDialog(mActivity, "收回物资", "确定收回$suppliesName？", "收回", getString(R.string.cancel),
                object : ButtonDialog.ButtonListener {
                    override fun ok() {
                        showLoading("")
                        MatchRequestProxy.recycleSupplies(matchId, suppliesId, selectedInfo?.userId.orZero(),
                                object : HttpCallback<HttpResult>() {
                                    override fun onAfterUIThread(result: HttpResult?, errorCode: Int, errorInfo: String?, throwable: Exception?) {
                                        if (errorCode == 0) {
                                            ToastManager.showText("物资收回成功", true)
                                            loadDetails()
                                        }
                                        if (errorCode != 0) {
                                            dismissLoading()
                                            // Error code 40155 gets its own dialog titled 他人已收回
                                            // (already taken back by someone else); every other
                                            // non-zero code shows the generic failure dialog.
                                            if (errorCode == 40155) {
                                                MessageDialog.showTextDialogWithoutNeutral(mActivity, "他人已收回", errorInfo
                                                        .orDefault("物资已经被他人收回，请勿重复操作。"), null)
                                            } else {
                                                MessageDialog.showTextDialogWithoutNeutral(mActivity, "收回失败", errorInfo
                                                        .orDefault("物资收回失败，请重试。"), null)
                                            }
                                        }
                                    }
                                })
                    }

                    override fun cancel() {
                    }
                })
    }

    /**
     * Rebuilds every page from suppliesInfos, reattaches the adapter and restores the pager to
     * currentIndex. With an empty list it does nothing, so pages from an earlier load stay in
     * place.
     */
    private fun refreshViews() {
        if (suppliesInfos.isNotEmpty()) {
            pageViews.clear()
            suppliesInfos.forEach {
                val view = MatchReleaseSuppliesView(mActivity)
                view.bindDetails(it)
                pageViews.add(view)
            }
            mAdapter.notifyDataSetChanged()
            // Setting the adapter again makes the pager instantiate the new views. currentItem is
            // set afterwards so the same index stays in view after a reload or an applySignResult
            // call.
            vpSupplies.adapter = mAdapter
            vpSupplies.currentItem = currentIndex
            updateCurrentStatus()
        }
    }

    /**
     * Chooses selectedInfo and configures the bottom area for it. The first call takes record 0;
     * later calls clamp currentIndex to the last record, so with 4 records and currentIndex 6 it
     * becomes 3. Click listeners capture the record chosen at this moment, which is why this runs
     * again on every page change and rebuild.
     */
    private fun updateCurrentStatus() {
        if (suppliesInfos.isNotEmpty()) {
            selectedInfo = if (selectedInfo == null) {
                suppliesInfos[0]
            } else {
                currentIndex = if (currentIndex < suppliesInfos.size) currentIndex else suppliesInfos.size - 1
                suppliesInfos[currentIndex]
            }
            selectedInfo?.let { current ->
                if (current.sendStatus == 3) {
                    tvUnopenedIssue.visibility = View.VISIBLE
                    tvUnopenedIssue.text = getString(R.string.match_tip_1, suppliesName.toString())
                    hideViews(ivBackground, vpSupplies, rlBottomBtn)
                } else {
                    tvUnopenedIssue.visibility = View.GONE
                    showViews(ivBackground, vpSupplies, rlBottomBtn)
                    updateStatusLabel(current.operType.orZero(), current.groupType.orZero())
                    // Re-signing replaces signaturePath and writes only the path through
                    // applySignResult, leaving the disclaimer flag unchanged. It uses the
                    // isTeamMode left by the last checkDisclaimerAndSign, and it does not release;
                    // that still needs the status button.
                    tvReSign.setOnClickListener {
                        SignatureDialog(mActivity, null, object : SignatureDialog.SignatureCallback {
                            override fun onSignatureSaved(fileName: String?, filePath: String?) {
                                if (fileName != null) {
                                    signaturePath = fileName
                                    applySignResult(null, signaturePath, null)
                                }
                            }
                        }).show()
                    }

                    tvSuppliesStatus.setOnClickListener {
                        // Only operType 0 (release) and 5 (take back) act on a click; other values
                        // only set the label.
                        when (current.operType) {
                            0 -> {
                                // The team choice is offered only for groupType 1 when more than
                                // one user id can receive; for example, 3 ids show 共3人 in the
                                // second item. With 0 or 1 id the release goes straight to the
                                // single person.
                                if (current.groupType == 1 && !checkedUserIds.isEmpty() && checkedUserIds.size > 1) {
                                    val sheetDialog = ActionSheetDialog(mActivity).buildView().setCancelable(false).setCanceledOnTouchOutside(true)
                                    sheetDialog.addSheetItem("发放该人物资", ActionSheetDialog.SheetItemColor.ash, object : ActionSheetDialog.OnSheetItemClickListener {
                                        override fun onItemClick(which: Int) {
                                            checkDisclaimerAndSign(false)
                                        }
                                    })
                                    sheetDialog.addSheetItem("发放队伍所有未领取物资（共${checkedUserIds.size}人）", ActionSheetDialog.SheetItemColor.ash, object : ActionSheetDialog.OnSheetItemClickListener {
                                        override fun onItemClick(which: Int) {
                                            checkDisclaimerAndSign(true)
                                        }
                                    })
                                    sheetDialog.show()
                                } else {
                                    checkDisclaimerAndSign(false)
                                }
                            }
                            5 -> {
                                showRecycleDialog()
                            }
                        }
                    }
                }
            }
            // The page counter is updated for any non-empty list, including records with
            // sendStatus 3.
            updateCounter()
        } else {
            ToastManager.showText("物资详情获取失败！", true)
        }
    }

    /**
     * Uploads the signature image saved on selectedInfo off the main thread. Back on the UI thread
     * it stores the returned file id on the records and releases with it. A blank path, a missing
     * file or an upload result of 0 or less ends in the failure toast.
     */
    private fun uploadAndRelease() {
        doAsync {
            var fileId = 0L
            val path = selectedInfo?.signaturePath
            if (!(path.isNullOrBlank()) && File(path).exists()) {
                fileId = SyncFileUploader.getInstance().uploadFile(selectedInfo?.signaturePath, 0)
            }
            uiThread {
                if (fileId > 0) {
                    // The file id is stored before the request, so if the release fails, a retry
                    // for an updated record takes the signFileId branch and skips the upload.
                    applySignResult(null, null, fileId)
                    releaseSupplies(fileId)
                } else {
                    // loadDetails is not called on this path, so the loading shown by
                    // confirmRelease is dismissed here.
                    dismissLoading()
                    ToastManager.showText("签名上传失败，请重试。", false)
                }
            }
        }
    }

    /**
     * Shows a 1-based position such as 2/5 only when there is more than one record; a single
     * record hides the counter.
     */
    private fun updateCounter() {
        val count = suppliesInfos.size
        if (count > 1) {
            tvNumber.visibility = View.VISIBLE
            tvNumber.text = "${currentIndex + 1}/$count"
        } else {
            tvNumber.visibility = View.GONE
        }
    }

    /**
     * 检查免责状态
     */
    private fun checkDisclaimerAndSign(isTeam: Boolean) {
        // The mode is stored first because the dialogs opened below call back into applySignResult
        // and confirmRelease, which read it; with no selected record nothing further happens.
        this.isTeamMode = isTeam

        val current = selectedInfo ?: return

        // With no disclaimer text, isSign 1 decides the step. No file id and no local path opens
        // the signature dialog; a file id confirms without upload; a local path alone confirms
        // with upload. Signing here does not release: applySignResult rebuilds the pages and the
        // user presses the button again.
        val content = current.disclaimer
        if (content.isNullOrBlank()) {
            if (current.isSign == 1) {
                if (current.signFileId.orZero() <= 0L &&
                        current.signaturePath.isNullOrBlank()) {
                    SignatureDialog(mActivity, null, object : SignatureDialog.SignatureCallback {
                        override fun onSignatureSaved(fileName: String?, filePath: String?) {
                            if (fileName != null) {
                                signaturePath = fileName
                                applySignResult(null, signaturePath, null)
                            }
                        }
                    }).show()
                } else if (current.signFileId.orZero() > 0) {
                    confirmRelease(false)
                } else {
                    confirmRelease(true)
                }
            } else {
                confirmRelease(false)
            }
        } else {
            // A non-zero isDisclaimer means the statement was already agreed, so it is not shown
            // again. isSign 0 or an existing file id confirms at once; otherwise a blank path asks
            // for a signature and a present path confirms with upload.
            if (current.isDisclaimer != 0) {
                if (current.isSign == 0 || current.signFileId.orZero() > 0L) {
                    confirmRelease(false)
                } else if (current.signaturePath.isNullOrBlank()) {
                    SignatureDialog(mActivity, null, object : SignatureDialog.SignatureCallback {
                        override fun onSignatureSaved(fileName: String?, filePath: String?) {
                            if (fileName != null) {
                                signaturePath = fileName
                                applySignResult(null, signaturePath, null)
                            }
                        }
                    }).show()
                } else {
                    confirmRelease(true)
                }
            } else {
                // Disclaimer not yet agreed and isSign not 1: agreeing only sets isDisclaimer to 1
                // and rebuilds, so the next press of the button takes the isDisclaimer branch
                // above.
                if (current.isSign != 1) {//不用签名
                    GetSuppliesStatementDialog(mActivity, false, object : GetSuppliesStatementDialog.StatementListener {
                        override fun onAgree(dialog: GetSuppliesStatementDialog, view: View?) {
                            applySignResult(true, null, null)
                        }

                        override fun onDisagree(dialog: GetSuppliesStatementDialog, view: View?) {
                        }
                    }).setContent(current.disclaimer!!).show()
                } else {//需要签名
                    // When a signature is needed and none exists, agreeing leads straight to the
                    // signature dialog. Its result sets both the agreement flag and the path in
                    // one applySignResult call. An existing file id or path skips the statement
                    // and confirms.
                    if (current.signFileId.orZero() <= 0 && current.signaturePath.isNullOrBlank()) {
                        GetSuppliesStatementDialog(mActivity, true, object : GetSuppliesStatementDialog.StatementListener {
                            override fun onAgree(dialog: GetSuppliesStatementDialog, view: View?) {
                                SignatureDialog(mActivity, null, object : SignatureDialog.SignatureCallback {
                                    override fun onSignatureSaved(fileName: String?, filePath: String?) {
                                        if (fileName != null) {
                                            signaturePath = fileName
                                            applySignResult(true, signaturePath, null)
                                        }
                                    }
                                }).show()
                            }

                            override fun onDisagree(dialog: GetSuppliesStatementDialog, view: View?) {
                            }
                        }).setContent(current.disclaimer!!).show()
                    } else if (current.signFileId.orZero() > 0) {
                        confirmRelease(false)
                    } else {
                        confirmRelease(true)
                    }
                }
            }
        }
    }

    /**
     * Sets the button text and colour from operType. Values 1 to 4 show grey labels that the click
     * handler ignores, 5 shows the red take-back label, and any other value, 0 included, shows a
     * green release label. tvReSign starts hidden and can become visible only in the non-team
     * branch.
     */
    private fun updateStatusLabel(operType: Int, groupType: Int) {
        tvReSign.visibility = View.GONE
        var status = "立即发放"
        var bgColor = R.color.green_19ba1d
        when (operType) {
            1 -> {
                status = "无可发放物资"
                bgColor = R.color.d1d1d1
            }
            2 -> {
                status = "需个人完赛"
                bgColor = R.color.d1d1d1
            }
            3 -> {
                status = "需本人领取"
                bgColor = R.color.d1d1d1
            }
            4 -> {
                status = "需队长领取，无法发放"
                bgColor = R.color.d1d1d1
            }
            5 -> {
                status = "收回物资"
                bgColor = R.color.red_fb6666
            }
            else -> {
                if (groupType == 1) {
                    status = "发放物资"
                    bgColor = R.color.green_19ba1d
                } else {
                    status = "立即发放"
                    bgColor = R.color.green_19ba1d
                    // tvReSign stays hidden only when there is no file id and the path is non-null
                    // and blank; a null path makes isBlank() == true false, so it shows. In the
                    // hidden case, isDisclaimer 1 keeps 立即发放 and any other value shows 发放该人物资.
                    if (selectedInfo?.signFileId.orZero() <= 0L &&
                            selectedInfo?.signaturePath?.isBlank() == true) {
                        tvReSign.visibility = View.GONE
                        if (selectedInfo?.isDisclaimer == 1) {
                            status = "立即发放"
                            bgColor = R.color.green_19ba1d
                        } else{
                            status = "发放该人物资"
                            bgColor = R.color.green_19ba1d
                        }
                    } else {
                        tvReSign.visibility = View.VISIBLE
                    }
                }
            }
        }
        tvSuppliesStatus.text = status
        tvSuppliesStatus.backgroundColorResource = bgColor
    }

    /**
     * 更新免责/签名信息
     * @param signResultChecked 免责信息
     * @param signResultPath 签名图片地址
     * @param signFileId 签名文件id
     */
    private fun applySignResult(signResultChecked: Boolean?, signResultPath: String?, signFileId: Long?) {
        // Team mode writes the result to the record of each receivable user id, stopping at the
        // first record that matches each id; single mode writes only to the record at
        // currentIndex. A null argument leaves its field unchanged. selectedInfo is one of these
        // same objects, so later reads through it see the change once the final refreshViews
        // rebuilds the pages.
        if (isTeamMode) {
            if (!checkedUserIds.isEmpty()) {
                checkedUserIds.forEach {
                    for (info in suppliesInfos) {
                        if (info.userId == it) {
                            signResultChecked?.let {
                                // true stores 1 and false stores 0.
                                info.isDisclaimer = if (it) 1 else 0
                            }
                            signFileId?.let {
                                info.signFileId = it
                            }
                            signResultPath?.let {
                                info.signaturePath = it
                            }
                            break
                        }
                    }
                }
            }
        } else {
            suppliesInfos[currentIndex].apply {
                signResultChecked?.let {
                    isDisclaimer = if (it) 1 else 0
                }
                signFileId?.let {
                    this.signFileId = it
                }
                signResultPath?.let {
                    this.signaturePath = it
                }
            }
        }
        refreshViews()
    }

    /**
     * In team mode the confirm text includes the count; for example, 3 ids give 确定发放3份 followed by
     * the name. checkDisclaimerAndSign has already chosen isNeedUpload from whether only a local
     * signature path exists.
     */
    private fun confirmRelease(isNeedUpload: Boolean) {
        val number = if (isTeamMode) "${checkedUserIds.size}份" else ""
        MessageDialog.showTwoButtonDialog(mActivity, "物资发放", "确定发放$number$suppliesName？", "发放", getString(R.string.cancel),
                object : ButtonDialog.ButtonListener {
                    override fun ok() {
                        showLoading("")
                        if (isNeedUpload) {
                            uploadAndRelease()
                        } else {
                            releaseSupplies(null)
                        }
                    }

                    override fun cancel() {
                    }
                })
    }

    /**
     * Sends the newly uploaded file id if one is given, else the record's stored signFileId. Team
     * mode sends flag 1 with all receivable ids; single mode sends flag 0 and no id list. Success
     * reloads through loadDetails, which also dismisses the loading; failure dismisses it here.
     */
    private fun releaseSupplies(fileId: Long?) {
        MatchRequestProxy.releaseSupplies(matchId, suppliesId, fileId
                ?: selectedInfo?.signFileId.orZero(), if (isTeamMode) 1 else 0,
                selectedInfo?.receiveId.orZero(), if (isTeamMode) checkedUserIds else null, object : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(result: HttpResult?, errorCode: Int, errorInfo: String?, throwable: Exception?) {
                if (errorCode == 0) {
                    ToastManager.showText("物资发放成功", true)
                    loadDetails()
                }
                if (errorCode != 0) {
                    dismissLoading()
                    // Code 40154 shows a 他人已发放 (already released by someone else) dialog whose
                    // default text differs between team and single mode; other codes show the
                    // generic failure text.
                    if (errorCode == 40154) {
                        MessageDialog.showTextDialogWithoutNeutral(mActivity, "他人已发放", errorInfo
                                .orDefault(if (isTeamMode) "部分人员物资已被他人发放，请重试。" else "物资已被他人发放"), null)
                    } else {
                        MessageDialog.showTextDialogWithoutNeutral(mActivity, "发放失败", errorInfo
                                .orDefault("物资发放失败，请重试。"), null)
                    }
                }
            }
        })
    }

    /**
     * Keys for the launch intent and the result. EXTRA_RECEIVE_USER_ID is private, so among the
     * code shown only start sets it.
     */
    companion object {
        //活动id
        const val EXTRA_MATCH_ID = "EXTRA_MATCH_ID"
        //背景图片id
        const val EXTRA_PIC_ID = "EXTRA_PIC_ID"
        const val EXTRA_KEYWORDS = "EXTRA_KEYWORDS"
        //接收人
        private const val EXTRA_RECEIVE_USER_ID = "EXTRA_RECEIVE_USER_ID"
        //物资id
        const val EXTRA_SUPPLIES_ID = "EXTRA_SUPPLIES_ID"
        //物资名称
        const val EXTRA_SUPPLIES_NAME = "EXTRA_SUPPLIES_NAME"
        const val RESULT_SUPPLIES_ID = "RESULT_SUPPLIES_ID"

        /**
         * Launches the page for a result with all extras; the result carries RESULT_SUPPLIES_ID
         * from onBackPressed. receiveUserId defaults to 0, but requestCode after it has no
         * default, so a caller that omits receiveUserId must pass requestCode by name.
         */
        @JvmStatic
        fun start(context: Activity, eventId: String, picId: Long, keywords: String?, suppliesId: String, suppliesName: String, receiveUserId: Long = 0, requestCode: Int) {
            val bundle = Intent()
            bundle.setClass(context, MatchReleaseSuppliesActivity::class.java)
            bundle.putExtra(EXTRA_MATCH_ID, eventId)
            bundle.putExtra(EXTRA_PIC_ID, picId)
            bundle.putExtra(EXTRA_KEYWORDS, keywords)
            bundle.putExtra(EXTRA_SUPPLIES_ID, suppliesId)
            bundle.putExtra(EXTRA_SUPPLIES_NAME, suppliesName)
            bundle.putExtra(EXTRA_RECEIVE_USER_ID, receiveUserId)
            context.startActivityForResult(bundle, requestCode)
        }
    }
}
