/*
 * Runs an Android screen where a user rates an outing's schedule and service, picks up to three
 * impression tags, writes text and attaches up to nine pictures, or views an earlier appraisal
 * read-only. onCreate picks the mode by whether an AppraiseInfo extra is present, fills the views
 * through initView, and loads the leader or club header with fetchLeaderClubInfo, which retries on
 * failure. Picked pictures go into uploadPics, the grid's list, and into uploadPicMaps, their
 * upload state, and start uploading in the background at once. commitComment waits until every
 * picture has a file ID, then sends the appraisal, and appraiseCallback may publish the text as a
 * comment before posting EventAppraiseOutingSuccess and finishing.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.app.Activity
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.livinglifetechway.k4kotlin.addTextWatcher
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.shortToast
import com.livinglifetechway.k4kotlin.value
import com.pelbevik.android.entity.input.AppraiseBaseInfo
import com.pelbevik.android.entity.input.AppraiseInfo
import com.pelbevik.android.entity.input.CommentInfo
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.entity.input.Impression
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.OutingSourceType
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.ActivityOrderInfo
import com.pelbevik.evrorel.domain.AuthenticateGuideDetailRes
import com.pelbevik.evrorel.domain.ReqGuideInfoRes
import com.pelbevik.evrorel.domain.events.EventAddImpressed
import com.pelbevik.evrorel.domain.events.EventAppraiseOutingSuccess
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.comm.SyncFileUploader
import com.pelbevik.evrorel.tools.extensions.appendMessage
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetail
import com.pelbevik.evrorel.tools.extensions.getDateBriefText2
import com.pelbevik.evrorel.tools.extensions.parseUserId
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.LeaderInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.AddImpressedDialog
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RecordVideoUtils
import com.pelbevik.evrorel.tools.utils.shortToast
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.util.DelayedRunner
import kotlinx.android.synthetic.main.activity_business_outing_leader_appraise.*
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

/**
 * Has two modes. In the new mode (isNewAppraise true) everything is editable and a commit button
 * is shown. In the view mode ratings, text, tags and pictures come from an existing AppraiseInfo
 * and cannot be changed.
 */
class BusiOutingAppraiseActivity : TemplateActivity() {
    companion object AppraiseActivityCompanion {
        private const val EXTRA_OUTING_BRIEF_INFO = "OUTING_BRIEF_INFO"
        private const val EXTRA_OUTING_APPRAISE_INFO = "OUTING_APPRAISE_INFO"
        private const val EXTRA_OUTING_ORDER_ID = "OUTING_ORDER_ID"
        private const val EXTRA_OUTING_LEADER_ID = "OUTING_LEADER_ID"
        private const val EXTRA_USER_AVATAR_ID = "USER_AVATAR_ID"
        /**
         * Upper limit on attached pictures; at this count updateAddButton drops the add tile from
         * the grid.
         */
        private const val MAX_PIC_COUNT = 9

        @JvmStatic
        fun start(context: Activity, info: OutingBriefInfo, orderId: Long) {
            context.startActivity<BusiOutingAppraiseActivity>(
                    EXTRA_OUTING_BRIEF_INFO to info,
                    EXTRA_OUTING_ORDER_ID to orderId)
        }

        @JvmStatic
        fun start(context: Activity, outingInfo: OutingBriefInfo,
                  appraiseInfo: AppraiseInfo, leaderId: Long = 0L) {
            context.startActivity<BusiOutingAppraiseActivity>(
                    EXTRA_OUTING_BRIEF_INFO to outingInfo,
                    EXTRA_OUTING_APPRAISE_INFO to appraiseInfo,
                    EXTRA_OUTING_LEADER_ID to leaderId)
        }
    }

    /**
     * Assigned in onCreate before initView runs, because buildTagFlow inflates the tag views with
     * it.
     */
    private lateinit var inflater: LayoutInflater
    /**
     * Request codes passed to PhotoPickUtil and matched again in onActivityResult to tell camera
     * results from gallery results.
     */
    private val takePhotoRequestCode = 11
    private val selectImageRequestCode = 12
    /**
     * Impressions the user has chosen, never more than maxSelectCount (3); buildTagFlow reads it
     * to restore chip state after a rebuild, and commitComment turns it into Impression objects.
     */
    private val selectedTags = arrayListOf<String>()
    /**
     * Every tag shown in the flow layout in display order; custom tags are put at the front by
     * onEvent.
     */
    private val tagList = LinkedList<String>()
    private val impressionCounts = HashMap<String, Int>()
    private val maxSelectCount = 3
    private var isNewAppraise = true
    // 图片路径 -> (上传后的文件ID, 是否正在上传)
    private val uploadPicMaps by lazy {
        // A first value of 0 or less means the picture has no file ID yet. The Boolean is true
        // only while an upload for that path is in flight, which stops uploadPictures from
        // starting it twice.
        ConcurrentHashMap<String, Pair<Long, Boolean>>()
    }
    /**
     * Read once from the intent and passed through parseUserId when the club page is opened.
     */
    private var userAvatarId = ""
    /**
     * Set by onEvent once a custom tag is added; buildTagFlow then greys the add tile and refuses
     * to open the dialog again.
     */
    private var customTagAdded = false
    private lateinit var mInfo: OutingBriefInfo
    private var orderId = 0L
    /**
     * Set only through setLeaderAndFetch and sent as the user ID when the leader or club page is
     * opened from the header.
     */
    var leaderId = 0L

    /**
     * Holds the open dialog so a second tap cannot open another one; the dismiss listener sets it
     * back to null.
     */
    private var addImpressedDialog: AddImpressedDialog? = null

    /**
     * Handles both picker paths: the camera result is read through RecordVideoUtils, the gallery
     * result through SelectImagesByAllTimeActivity. Null paths are dropped, and addPictures runs
     * only when at least one path is left.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == takePhotoRequestCode) {
                val mediaInfoList = RecordVideoUtils.onTakePhotoOrVideoResult(resultCode, data)
                if (mediaInfoList.isNotEmpty()) {
                    addPictures(mediaInfoList.map { it.filePath }.filterNotNull())
                }
            } else if (requestCode == selectImageRequestCode) {
                val images = SelectImagesByAllTimeActivity.getReturnImages(data)
                if (!images.isNullOrEmpty()) {
                    addPictures(images.map { it.localFilePath }.filterNotNull())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_outing_leader_appraise)
        inflater = LayoutInflater.from(this)
        // If the intent is null, the elvis branch finishes the screen with an error toast instead
        // of building the views.
        intent?.also {
            mInfo = it.getSerializableExtra(EXTRA_OUTING_BRIEF_INFO) as OutingBriefInfo
            val appraiseInfo = it.getSerializableExtra(EXTRA_OUTING_APPRAISE_INFO)
            // The appraise extra's presence alone picks the mode; its type is checked only later
            // in the view branch.
            isNewAppraise = appraiseInfo == null
            orderId = it.getLongExtra(EXTRA_OUTING_ORDER_ID, 0)
            userAvatarId = it.getStringExtra(EXTRA_USER_AVATAR_ID) ?: ""
            if (isNewAppraise) {
                initView()
                setLeaderAndFetch(mInfo.leaderUserIdCom)
            } else {
                // Shadows the leaderId property; setLeaderAndFetch then stores it in the property.
                val leaderId = it.getLongExtra(EXTRA_OUTING_LEADER_ID, 0L)
                // An extra of any other type ends the screen through finishWithError.
                if (appraiseInfo is AppraiseInfo) {
                    orderId = appraiseInfo.appraiseBaseInfo.enrollOrderId
                    initView(appraiseInfo)
                    setLeaderAndFetch(leaderId)
                } else {
                    finishWithError()
                }
            }
        } ?: finishWithError()
        // Bound in both modes and opens the outing's detail page; avoidClickRepeatly is called
        // before every handler here to damp repeated taps.
        clOutingInfo.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            gotoOutingDetail(mInfo, clOutingInfo)
        }
    }

    private fun finishWithError() {
        shortToast("读取活动数据出错！")
        finish()
    }

    /**
     * A non-positive ID skips the network request, so the header stays empty and only a toast is
     * shown.
     */
    private fun setLeaderAndFetch(l: Long) {
        leaderId = l
        if (leaderId > 0) {
            fetchLeaderClubInfo()
        } else {
            shortToast("没有领队信息")
        }
    }

    /**
     * Merges a custom impression: the tag gets a count entry of 0 if it has none, goes to the
     * front of tagList only if new (which also locks further custom tags), and is preselected only
     * while fewer than 3 tags are selected. For example, with 3 tags already chosen the new tag is
     * shown but left unselected. The whole flow is then rebuilt.
     */
    @Subscribe
    fun onEvent(event: EventAddImpressed) {
        val impressed = event.impressed
        if (!TextUtils.isEmpty(impressed)) {
            val count = impressionCounts[impressed]
            if (count == null) {
                impressionCounts[impressed] = 0
            }
            if (!tagList.contains(impressed)) {
                tagList.addFirst(impressed)
                customTagAdded = true
            }
            if (selectedTags.size < maxSelectCount && !selectedTags.contains(impressed)) {
                selectedTags.add(impressed)
            }
            buildTagFlow()
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
    }

    /**
     * info is used only in the view mode. The branch result becomes the grid's starting list: in
     * the new mode it is just the placeholder value, which the adapter draws as the add tile. In
     * the view mode it is the saved files' non-empty paths, with no placeholder, so no add tile
     * appears.
     */
    private fun initView(info: AppraiseInfo? = null) {
        titleBar.setTitle("发表评价")
        titleBar.addBackButton(this)
        rvUploadCert.layoutManager = GridLayoutManager(mActivity, 3)
        // Updates the counter with the text length; a null text counts as 0, so an empty box shows
        // 0/200.
        edtComment.addTextWatcher({
            tvContentCount.text = "${it?.length.orZero()}/200"
        })
        val tempUploadPics = if (isNewAppraise) {
            tvConfirmComment.visibility = View.VISIBLE
            tvConfirmComment.setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                commitComment()
            }
            orvRatingScheduling.setIsIndicator(false)
            orvRatingScheduling.rating = 0f
            orvRatingService.setIsIndicator(false)
            orvRatingService.rating = 0f
            // Fills tagList with the default impressions; buildTagFlow draws the entry equal to
            // the fixed marker string as the add tile.
            Impression.addDefaultTags(tagList)
            arrayListOf(NoneValueCounter.getNoneValue())
        } else {
            orvRatingScheduling.setIsIndicator(true)
            orvRatingService.setIsIndicator(true)
            edtComment.isEnabled = false
            edtComment.clearFocus()
            info?.also {
                // Only the saved impressions are listed, and buildTagFlow marks each of them
                // selected in this mode.
                tagList.addAll(it.outingImpressions.map { item -> item.content })
                val baseInfo = it.appraiseBaseInfo
                edtComment.value = baseInfo?.text ?: ""
                orvRatingScheduling.rating = baseInfo?.scheduleScore ?: 0f
                orvRatingService.rating = baseInfo?.serviceScore ?: 0f
            }
            tvConfirmComment.visibility = View.GONE
            ArrayList<String>().apply {
                info?.appraiseBaseInfo?.files?.forEach { num ->
                    if (!TextUtils.isEmpty(num.pathOrUrl)) {
                        add(num.pathOrUrl)
                    }
                }
            }
        }
        // Must happen before adapter is first read on the next line, because the lazy adapter is
        // built around the uploadPics list as it is at that moment.
        uploadPics = tempUploadPics
        rvUploadCert.adapter = adapter
        //标题
        with(mInfo) {
            alivOutingCover
                    .setDefaultResId(R.drawable.bg_busi_cover)
                    .loadScaledImage(outingCoverUrl(), 0, 0)
            tvOutingTitle.text = outingName
            tvOutingBrief.text = getDateBriefText2(this)
        }


        // Runs in both modes. A failed request still sets the text, with 0 as the count.
        BusinessActivityApi.getOrderDetail(orderId, object : HttpCallback<ActivityOrderInfo>() {
            override fun onAfterUIThread(res: ActivityOrderInfo?, errorCode: Int, errorMsg: String?, e: Exception?) {
                // The count is the number of members in the order. For 12 members the label is
                // "12人报名", and the span colours characters 0 to 2, the number alone, green.
                val num = (res?.memberInfo?.size ?: 0).toString()
                val ss: SpannableString = SpannableString(num + "人报名")
                ss.setSpan(ForegroundColorSpan(
                        ContextCompat.getColor(
                                mActivity,
                                R.color.text_green1
                        )), 0, num.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                tvMembers.text = ss;
            }
        })

        buildTagFlow()
    }

    /**
     * Called on the UI thread after LeaderProxy.addOutingAppraise. A non-zero errorCode only shows
     * the message and leaves the screen open so the user can commit again. On success, non-empty
     * text is also sent as an outing comment, and the screen finishes only when that call answers.
     */
    private val appraiseCallback = object : HttpCallback<AppraiseBaseInfo?>() {
        override fun onAfterUIThread(res: AppraiseBaseInfo?, errorCode: Int, errorMsg: String?, e: Exception?) {
            dismissLoading()
            if (errorCode == 0) {
                val comment = EditTextUtil.getText(edtComment)
                if (!TextUtils.isEmpty(comment)) {
                    val commentInfo = CommentInfo()
                    // The type fields and comment ID are all set to 0 and the time to the current
                    // clock.
                    commentInfo.businessType = 0
                    commentInfo.type = 0
                    commentInfo.commentTime = System.currentTimeMillis()
                    commentInfo.commentId = 0
                    commentInfo.commentContent = comment
                    OutingProxy.publishOutingComment(mInfo.outingId.orZero(), commentInfo,
                            object : OnResultTListener<Any> {
                                override fun onResponse(errorCode: Short, errorMsg: Int, errorStr: String?, result: Any?) {
                                    // the long connection answers on its own thread
                                    runOnUiThread {
                                        shortToast(R.string.appraise_success)
                                        EventUtil.post(EventAppraiseOutingSuccess(mInfo, res, orderId))
                                        finish()
                                    }
                                }
                            })
                } else {
                    shortToast(R.string.appraise_success)
                    EventUtil.post(EventAppraiseOutingSuccess(mInfo, res, orderId))
                    finish()
                }
            } else {
                shortToast(errorMsg)
            }
        }
    }

    /**
     * Draws each path in uploadPics as a thumbnail. Only an entry equal to the placeholder value
     * that is also at the last index becomes the add tile; remove controls are shown only in the
     * new mode.
     */
    private val adapter by lazy {
        object : CommonAdapter<String>(this, R.layout.auto_load_image_view_with_top_right_close,
                uploadPics) {
            override fun convert(holder: ViewHolder, filePath: String, position: Int) {
                val view: AutoLoadImageView = holder.getView(R.id.alivContent)
                val ivClose: ImageView = holder.getView(R.id.ivClose)
                val tvClose: TextView = holder.getView(R.id.tvClose)
                if (position == uploadPics.lastIndex && filePath == NoneValueCounter.getNoneValue()) {
                    view.setImageResource(R.mipmap.ic_upload_pic_tips)
                    ivClose.visibility = View.GONE
                    tvClose.visibility = View.GONE
                    view.setOnClickListener {
                        ButtonUtils.avoidClickRepeatly(it)
                        // Limits the picker to the free slots: MAX_PIC_COUNT minus
                        // NoneValueCounter.countValid(uploadPics). If countValid returns 4, the
                        // picker is offered 5 more.
                        PhotoPickUtil.doPickPhoto(mActivity, takePhotoRequestCode, selectImageRequestCode,
                                MAX_PIC_COUNT - NoneValueCounter.countValid(uploadPics))
                    }
                } else {
                    view.loadScaledImage(filePath, view.width, view.height)
                    // Replaces any handler left from a recycled add-tile holder, so a thumbnail
                    // tap does nothing.
                    view.setOnClickListener { }
                    if (isNewAppraise) {
                        tvClose.visibility = View.VISIBLE
                        ivClose.visibility = View.VISIBLE
                        ivClose.setOnClickListener {
                            ButtonUtils.avoidClickRepeatly(it)
                            // Removes the picture from both lists, then restores the add tile and
                            // redraws the grid.
                            removePicture(filePath)
                            refreshUploads()
                        }
                        tvClose.setOnClickListener {
                            ButtonUtils.avoidClickRepeatly(it)
                            removePicture(filePath)
                            refreshUploads()
                        }
                    } else {
                        ivClose.visibility = View.GONE
                        tvClose.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Shared by the adapter and every picture method; the placeholder is kept as its last item
     * whenever it is present.
     */
    private lateinit var uploadPics: ArrayList<String>

    /**
     * Dropping the map entry also drops the picture from the file list that commitComment builds.
     */
    private fun removePicture(path: String) {
        uploadPics.remove(path)
        uploadPicMaps.remove(path)
    }

    private fun refreshUploads() {
        updateAddButton()
        adapter.notifyDataSetChanged()
    }

    /**
     * At MAX_PIC_COUNT valid pictures the placeholder is removed, so no more can be added. Below
     * that it is appended once if absent, and being appended lands it at the end.
     */
    private fun updateAddButton() {
        val count = NoneValueCounter.countValid(uploadPics)
        if (count >= MAX_PIC_COUNT) {
            uploadPics.remove(NoneValueCounter.getNoneValue())
        } else {
            if (!uploadPics.contains(NoneValueCounter.getNoneValue())) {
                uploadPics.add(NoneValueCounter.getNoneValue())
            }
        }
    }

    /**
     * Paths already in uploadPics are not added again; only their number is shown in a toast. Each
     * new path is inserted at lastIndex, just before the current last item, so the placeholder
     * stays at the end: ["a", P] becomes ["a", "b", P]. Each new path also gets an entry (0,
     * false) marking it not uploaded and not running.
     */
    private fun addPictures(list: List<String>) {
        // The list is changed and refreshed on the UI thread.
        // uploadPictures(true) then starts each new file's upload in its own background task.
        run {
            var duplicateCount = 0
            list.forEach { item ->
                if (uploadPics.contains(item)) {
                    duplicateCount++
                } else {
                    uploadPics.add(uploadPics.lastIndex, item)
                    uploadPicMaps[item] = Pair(0L, false)
                }
            }
            run {
                if (duplicateCount > 0) {
                    shortToast("有${duplicateCount}张图片重复")
                }
                refreshUploads()
            }
            uploadPictures(true)
        }
    }

    /**
     * Both ratings must be at least 1, checked schedule first, before anything is sent. The
     * uploads and the request are then built on a background thread from doAsync.
     */
    private fun commitComment() {
        val scheduleRate = orvRatingScheduling.rating
        val serviceRate = orvRatingService.rating
        if (scheduleRate < 1f) {
            shortToast(R.string.msg_tips_not_appraise_schedule_yet)
            return
        }
        if (serviceRate < 1f) {
            shortToast(R.string.msg_tips_not_appraise_service_yet)
            return
        }
        showLoading(getString(R.string.appraise_committing))
        val requestInfo = AppraiseInfo()
        val baseInfo = AppraiseBaseInfo()
        baseInfo.scheduleScore = scheduleRate
        baseInfo.serviceScore = serviceRate
        baseInfo.text = edtComment.value
        baseInfo.enrollOrderId = orderId
        baseInfo.files = ArrayList()
        doAsync {
            //上传文件...
            while (hasPendingUploads()) {
                showLoading("上传图片中...")
                uploadPictures(false)
                if (hasPendingUploads() && !hasRunningUploads()) {
                    uiThread {
                        dismissLoading()
                        shortToast("图片上传失败")
                    }
                    return@doAsync
                }
            }
            // Runs only once every entry has a positive ID; each map entry becomes one FileDto, in
            // the map's iteration order.
            uploadPicMaps.forEach {
                baseInfo.files.add(FileDto(it.value.first, 0, 0.0, 0.0))
            }
            val impressions = ArrayList<Impression>()
            selectedTags.forEach {
                val item = Impression()
                item.content = it
                // Default impressions keep the Impression's own type; any other tag is sent with
                // type 1.
                if (!Impression.isDefaultTag(it)) {
                    item.type = 1
                }
                impressions.add(item)
            }
            requestInfo.appraiseBaseInfo = baseInfo
            requestInfo.outingImpressions = impressions
            LeaderProxy.addOutingAppraise(requestInfo, orderId, appraiseCallback)
        }
    }

    /**
     * True when any picture still lacks a positive file ID, whether or not its upload is running.
     */
    private fun hasPendingUploads(): Boolean {
        val pendingMap = LinkedHashMap<String, Pair<Long, Boolean>>()
        uploadPicMaps.forEach {
            if (it.value.first <= 0) {
                pendingMap[it.key] = it.value
            }
        }
        return pendingMap.isNotEmpty()
    }

    private fun hasRunningUploads(): Boolean {
        return uploadPicMaps.values.any { it.second }
    }

    /**
     * Starts an upload for every entry with no ID that isn't running, after marking it running so
     * no other call repeats it. With async true, each upload gets its own doAsync task; with
     * false, the uploads run one after another on the calling thread. A result of 0 or less leaves
     * the entry pending and not running, so a later call tries it again.
     */
    private fun uploadPictures(async: Boolean = false) {
        uploadPicMaps.forEach {
            val pair = it.value
            if (pair.first <= 0 && !pair.second) {
                val path = it.key
                uploadPicMaps[path] = Pair(pair.first, true)
                if (async) {
                    doAsync {
                        val tempResult = SyncFileUploader.getInstance().uploadFile(path, 0)
                        // replace keeps a picture removed during its upload out of the map.
                        uploadPicMaps.replace(path, Pair(tempResult, false))
                    }
                } else {
                    val tempResult = SyncFileUploader.getInstance().uploadFile(path, 0)
                    uploadPicMaps[path] = Pair(tempResult, false)
                }
            }
        }
    }

    /**
     * Rebuilds every tag view from tagList on each call, so a chip's state must come from
     * selectedTags and not from the old view.
     */
    private fun buildTagFlow() {
        tflTag.removeAllViews()
        tagList.forEach(fun(str) {
            var v: View? = null
            // Entries equal to this fixed marker string are drawn as the add-tag tile and never
            // become selectable chips.
            if ("**t&j~y-x%(d#e^f\$a!u+l=t|" == str) {
                v = inflater.inflate(R.layout.tag_add_imageview, null)
                v.setOnClickListener {
                    ButtonUtils.avoidClickRepeatly(it)
                    if (customTagAdded) {
                        shortToast("每次只能添加1个自定义标签")
                    } else {
                        if (addImpressedDialog == null) {
                            val dialog = AddImpressedDialog(mActivity)
                            dialog.setOnDismissListener {
                                addImpressedDialog = null
                            }
                            dialog.show()
                            addImpressedDialog = dialog
                        }
                    }
                }
                val ivAdd = v.findViewById<ImageView>(R.id.ivAdd)
                // After a custom tag exists, a zero-saturation colour matrix greys the add icon;
                // otherwise the filter is cleared.
                ivAdd.colorFilter = if (customTagAdded) {
                    ColorMatrix().apply {
                        setSaturation(0f)
                    }.let {
                        ColorMatrixColorFilter(it)
                    }
                } else {
                    null
                }
            } else {
                v = inflater.inflate(R.layout.itemview_outing_type, null)
                val atvKey = v.findViewById<TextView>(R.id.atvKey)
                atvKey.text = str
                // In the new mode a tap toggles the chip and selectedTags together, and a fourth
                // selection is refused with a toast. In the view mode every listed tag is shown
                // selected, with no tap handler.
                atvKey.isSelected = if (isNewAppraise) {
                    v.setOnClickListener {
                        ButtonUtils.avoidClickRepeatly(it)
                        atvKey.isSelected = if (!atvKey.isSelected) {
                            if (selectedTags.size < maxSelectCount) {
                                selectedTags.add(str)
                                true
                            } else {
                                shortToast("最多只能选择${maxSelectCount}项哦")
                                false
                            }
                        } else {
                            selectedTags.remove(str)
                            false
                        }
                    }
                    selectedTags.contains(str)
                } else {
                    true
                }
            }
            tflTag.addView(v)
        })
    }

    /**
     * Compares the count before the increment. Failures with old counts 0 to 4 schedule retries
     * after 1000, 2000, 3000, 4000 and 5000 ms. The sixth failure (old count 5) shows the error
     * text joined with the network hint and stops retrying. A retry is scheduled only while
     * isFinished is false.
     */
    private fun retryLoad(errorMsg: String?) {
        if (retryCount++ > 4) {
            val retryMsg = getString(R.string.load_fail_check_network)
            shortToast(errorMsg.appendMessage(retryMsg))
        } else {
            if (!isFinished) {
                // 失败次数越多，重试间隔越长
                val delay = (1000 * retryCount)
                DelayedRunner.runDelayedOnMain(delay.toLong(), false, Runnable {
                    fetchLeaderClubInfo()
                })
            }
        }
    }

    /**
     * Counts header load failures; it is never reset.
     */
    var retryCount = 0L

    /**
     * Club-sourced outings load a club record, hide the avatar and show the club name. Other
     * outings load the guide's detail with avatar and nickname. Both paths use the leader ID, and
     * a failed or empty answer goes to retryLoad. The click listener is rebound on each call and
     * opens the club page or the leader page for leaderId.
     */
    private fun fetchLeaderClubInfo() {
        showLoading("")
        val isClub = mInfo.sourceType == OutingSourceType.CLUB_BUSINESS
        if (isClub) {
            LeaderProxy.reqGuideInfo(leaderId, 2, object : HttpCallback<ReqGuideInfoRes?>() {
                override fun onAfterUIThread(res: ReqGuideInfoRes?, errorCode: Int, errorMsg: String?, e: Exception?) {
                    dismissLoading()
                    if (errorCode == 0 && res != null) {
                        ivPicture.visibility = View.GONE
                        tvGuideName.text = "服务商：${res.clubName()}"
                        edtComment.hint = "写下本次活动的感受，对俱乐部的意见和建议，对他人的帮助很大哦~"
                    } else {
                        retryLoad(errorMsg)
                    }
                }
            })
        } else {
            LeaderProxy.getAuthenticateGuideDetail(leaderId, object : HttpCallback<AuthenticateGuideDetailRes?>() {
                override fun onAfterUIThread(res: AuthenticateGuideDetailRes?, errorCode: Int, errorMsg: String?, e: Exception?) {
                    dismissLoading()
                    if (errorCode == 0 && res != null) {
                        ivPicture.visibility = View.VISIBLE
                        ivPicture.setPicId(res.avatarId())
                        tvGuideName.text = res.nickName()
                        edtComment.hint = "写下本次活动的感受，对领队的意见和建议，对他人的帮助很大哦~"
                    } else {
                        retryLoad(errorMsg)
                    }
                }
            })
        }
        val onClickListener = View.OnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            if (isClub) {
                val intent = Intent(mActivity, ClubInfoActivity.kclass.java)
                with(ClubInfoActivity.intentOptions) {
                    // The avatar ID passed here is the intent's userAvatarId string run through
                    // parseUserId.
                    intent.userId = this@BusiOutingAppraiseActivity.leaderId
                    intent.userAvatarId = parseUserId(userAvatarId)
                }
                mActivity.startActivity(intent)
            } else {
                val intent = Intent(mActivity, LeaderInfoActivity.kclass.java)
                with(LeaderInfoActivity.intentOptions) {
                    intent.userId = this@BusiOutingAppraiseActivity.leaderId
                    // Opens the leader page with showRight set to false.
                    intent.showRight = false
                }
                mActivity.startActivity(intent)
            }
        }
        ivPicture.setOnClickListener(onClickListener)
        tvGuideName.setOnClickListener(onClickListener)
    }
}
