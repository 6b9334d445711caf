/*
 * Runs a screen where the user writes a rated text review of a line, attaches images and a
 * recorded track, and submits the result as one RouteCommentReqDto created in initView. The text
 * watcher, the two rating buttons, the image pickers and the track check all write into that
 * request, and refreshSubmitState decides from it whether submit is enabled. Picked images are
 * held in imageBeans and mirrored into imageItems for the draggable grid. imageLocalIds caches
 * server ids so that an image already uploaded is not sent again. Picking a track shows a checking
 * state until matchTrack reports pass or fail, and submitting uploads the images on a background
 * thread before the request is sent.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.orZero
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.RouteCommentReqDto
import com.pelbevik.evrorel.domain.RouteTrackMatchResult
import com.pelbevik.evrorel.domain.events.EventLineEvaluationSuccess
import com.pelbevik.evrorel.tools.ImageLoader2
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.business.models.AttachFile
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTrackInfo
import com.pelbevik.evrorel.tools.databinding.ActivityCreateLineEvaluationBinding
import com.pelbevik.evrorel.tools.login.business.proxy.LineExtInfoProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.forum.SelectCloudImageActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.AbstractFileListPreviewActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.MyTracksActivity
import com.pelbevik.evrorel.tools.ui.dialog.PicSourceSelectDialog as PhotoSourceDialog
import com.pelbevik.evrorel.tools.ui.widget.DividerGridItemDecoration
import com.pelbevik.evrorel.tools.ui.widget.DragEventListener
import com.pelbevik.evrorel.tools.ui.widget.DraggableBaseAdapter
import com.pelbevik.evrorel.tools.ui.widget.DraggableView
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import java.io.File
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Extends TemplateActivity for mActivity, titleBar and the showLoading/dismissLoading pair used
 * below.
 */
class CreateLineEvaluationActivity : TemplateActivity() {
 
    /**
     * Holds the track returned by the track picker, or null until one is chosen; matchTrack reads
     * its trackId and treats a missing track as 0.
     */
    private var trackInfo: DynamicTrackInfo? = null
    
    /**
     * Set by previewImage before the preview screen opens, so that the next onResume reloads the
     * image list from the preview's data and then clears this flag.
     */
    private var pendingRefresh:Boolean = false

    companion object {
        const val EXTRA_LINE_ID = "EXTRA_LINE_ID"
        const val EXTRA_LINE_NAME = "EXTRA_LINE_NAME"

        @JvmStatic
        fun launch(context: Context, lineId: Long, lineName: String = "") {
            val intent = Intent(context, CreateLineEvaluationActivity::class.java)
            intent.putExtra(EXTRA_LINE_ID, lineId)
            intent.putExtra(EXTRA_LINE_NAME, lineName)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * Request codes come from RequestCodeGenerator when the companion is initialised, and
         * onActivityResult routes results by comparing against them.
         */
        val REQUEST_SELECT_TRACK = RequestCodeGenerator.generate()
        val REQUEST_CODE_COVER_IMAGE = RequestCodeGenerator.generate()
        val REQUEST_CODE_ADD_CLAUD_PICTURE = RequestCodeGenerator.generate()
    }

    private lateinit var binding: ActivityCreateLineEvaluationBinding

    /**
     * Scratch list that previewImage fills from imageBeans and hands to the preview screen.
     */
    private val attachFiles = ArrayList<AttachFile>()
    /**
     * Only draws the track panel; the panel's visibility is controlled separately by
     * updateVerifyStatus.
     */
    private fun showTrackInfo() {
        if (trackInfo != null) {
            binding.lvTrackData.setData(trackInfo!!)
        }
    }


    /**
     * Rebuilds imageBeans from the current order of imageItems, skipping the add placeholder (its
     * imgBean is null), so that uploads and previews follow the order the user dragged into.
     */
    private fun collectImageBeans() {
        imageBeans.clear()
        imageItems.forEach {
            if (it.imgBean != null) imageBeans.add(it.imgBean!!)
        }
    }


    /**
     * 轨迹匹配
     */
    private fun matchTrack() {
        // Sends the line id and the chosen track id (0 when no track is held), and the callback
        // moves the panel from state 1 to state 2 or 3.
        LineExtInfoProxy.routeTrackMatch(
            this,
            getLineId(),
            trackInfo?.trackId.orZero(),
            object : HttpCallback<RouteTrackMatchResult>() {
                override fun onAfterUIThread(
                    t: RouteTrackMatchResult?,
                    resultCode: Int,
                    errorInfo: String?,
                    e: Exception?
                ) {
                    // Only a successful call that reports a match stores the track id and
                    // signature in the request. Any other result shows the failed state and
                    // resets both to the request's defaults.
                    if (resultCode == 0 && t?.match == true) {
                        updateVerifyStatus(2)
                        commentReq?.trackId = trackInfo?.trackId.orZero()
                        commentReq?.trackMatchSign = t.signature
                    } else {
                        updateVerifyStatus(3)
                        RouteCommentReqDto(getLineId()).let {
                            commentReq?.trackId = it.trackId
                            commentReq?.trackMatchSign = it.trackMatchSign
                        }
                    }
                }
            }
        )
    }


    private fun openTrackPicker() {
        // Opens the track list in selection mode 3, with the result handled under
        // REQUEST_SELECT_TRACK in onActivityResult.
        var intent = Intent(mActivity, MyTracksActivity::class.java)
        intent.putExtra(
            "EXTRA_OUTING_SELECT",
            3
        )
        // The current track is passed along as JSON only when one with a positive id has already
        // been chosen.
        if (trackInfo != null && trackInfo?.trackId.orZero() > 0) {
            intent.putExtra("EXTRA_OUTING_TRACK", JsonUtil.getJsonString(trackInfo))
        }
        startActivityForResult(intent, REQUEST_SELECT_TRACK)
    }



    /**
     * position is an index into the grid items; because the add placeholder is always last, it
     * matches the index of the same image in imageBeans.
     */
    private fun previewImage(position: Int) {
        doAsync {
            // Each image becomes a PICTURE AttachFile carrying both its local path and its server
            // file id, so the preview can show local and cloud images alike.
            attachFiles.clear()
            if (attachFiles.isEmpty()) {
                imageBeans.forEach {
                    attachFiles.add(
                        AttachFile(
                            PointAttachType.PICTURE,
                            it.localFilePath,
                            it.fileId,
                            it.size
                        )
                    )
                }
            }
            // The list goes into a static store on the preview activity instead of the intent, and
            // onResume reads it back through getDatas.
            AbstractFileListPreviewActivity.addAttachFiles(attachFiles)
            pendingRefresh = true
            uiThread {
                val intent = Intent(mActivity, AbstractFileListPreviewActivity::class.java)
                with(AbstractFileListPreviewActivity.intentOptions) {
                    intent.curIndex = position
                    // Deletion is allowed in the preview; whatever remains there replaces
                    // imageBeans when onResume runs.
                    intent.canDelete = true
                    intent.canMore = false
                }
                mActivity.startActivity(intent)
            }
        }
    }

    /**
     * Uses the loading indicator for the whole upload-then-post sequence, and dismissLoading runs
     * in the request callback whatever the result.
     */
    private fun submitEvaluation() {
        showLoading("")
        commentReq?.let { dto ->
            dto.isShowTrack = if (binding.cbVerifyFinish.isChecked) 1 else 0
            doAsync {
                //图片提前上传到服务器
                val picList = uploadImages(imageBeans)
                // picIds takes the gathered ids, or the request's default when none were gathered.
                commentReq?.picIds = if (picList.isNotEmpty()) picList else RouteCommentReqDto(getLineId()).picIds
                // The request is sent from the UI thread only after all uploads have finished, so
                // picIds is already filled in.
                uiThread {
                    LineExtInfoProxy.routeComment(
                        this@doAsync,
                        dto,
                        object : HttpCallback<HttpResult>() {
                            override fun onAfterUIThread(
                                t: HttpResult?,
                                resultCode: Int,
                                errorInfo: String?,
                                e: Exception?
                            ) {
                                // On success, shows a toast, posts EventLineEvaluationSuccess with
                                // whether the review was positive (recommend == 1), and closes the
                                // screen; otherwise shows the server's error text and keeps the
                                // user's input.
                                if (resultCode == 0) {
                                    ToastUtil.showToastInfo(R.string.line_list_activity_82, true)
                                    EventUtil.post(
                                        EventLineEvaluationSuccess(
                                            getLineId(),
                                            dto.recommend == 1
                                        )
                                    )
                                    finish()
                                } else ToastUtil.showToastInfo(errorInfo, true)
                                dismissLoading()
                            }
                        })
                }
            }
        }
    }


    /**
     * Switches the track panel between four states: 0 no track, 1 checking, 2 passed, 3 failed.
     * Any other value leaves the views unchanged.
     */
    private fun updateVerifyStatus(state: Int) {
        when (state) {
            // 未选择轨迹
            0 -> {
                showViews(binding.ifvAddTrack, binding.tvAddTrack)
                hideViews(binding.ifvBg, binding.btnReplace, binding.lvTrackData, binding.rlVerify,binding.cbVerifyFinish,binding.rlVerifyFinish)
            }
            // 校验中
            1 -> {
                showViews(binding.rlVerify)
                hideViews(binding.ifvAddTrack, binding.tvAddTrack, binding.ifvBg, binding.btnReplace, binding.lvTrackData,binding.cbVerifyFinish,binding.rlVerifyFinish)
                binding.tvVerify.text = ResourceUtil.getString(R.string.line_list_activity_80)
                binding.givVerify.setImageResource(R.drawable.ic_line_detail_14)
            }
            // 校验通过
            2 -> {
                showViews(binding.ifvBg, binding.btnReplace, binding.lvTrackData,binding.rlVerifyFinish,binding.cbVerifyFinish)
                hideViews(binding.ifvAddTrack, binding.tvAddTrack, binding.rlVerify,binding.tvVerifyFail,binding.ivVerifyFail)
                // Pass and fail use different background images and different paddings, so each
                // state sets its own padding instead of relying on the previous one.
                binding.ifvBg.setImageResource(R.mipmap.ic_nfc_verify_state_1)
                binding.ifvBg.setPadding(
                    resources.getDimensionPixelSize(R.dimen.dp_18),
                    resources.getDimensionPixelSize(R.dimen.dp_14),
                    resources.getDimensionPixelSize(R.dimen.dp_18),
                    resources.getDimensionPixelSize(R.dimen.dp_25)
                )
            }
            // 校验失败
            3 -> {
                showViews(binding.ifvBg, binding.btnReplace, binding.lvTrackData,binding.rlVerifyFinish,binding.tvVerifyFail,binding.ivVerifyFail,binding.cbVerifyFinish)
                hideViews(binding.ifvAddTrack, binding.tvAddTrack, binding.rlVerify)
                binding.ifvBg.setImageResource(R.mipmap.ic_nfc_verify_state_0)
                binding.ifvBg.setPadding(
                    resources.getDimensionPixelSize(R.dimen.dp_14),
                    resources.getDimensionPixelSize(R.dimen.dp_8),
                    resources.getDimensionPixelSize(R.dimen.dp_14),
                    resources.getDimensionPixelSize(R.dimen.dp_20)
                )
            }
        }
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    private fun setRecommend(tag: Int) {
        binding.sbRecommend.setMFillColor(
            ContextCompat.getColor(
                this,
                if (tag == 1) R.color.g_d4feda else R.color.g_f5f5f5
            )
        )
        binding.sbRecommend.compoundDrawableTintList = ColorUtil.getColorStateList(
            this, if (tag == 1) R.color.g_00b06d else R.color.text_color_gray
        )
        binding.sbRecommend.setTextColor(
            ContextCompat.getColor(
                this,
                if (tag == 1) R.color.g_00b06d else R.color.text_color_gray
            )
        )
        binding.sbRecommend.refreshShape()

        binding.sbNegative.setMFillColor(
            ContextCompat.getColor(
                this,
                if (tag == 2) R.color.g_d6d6d6 else R.color.g_f5f5f5
            )
        )
        binding.sbNegative.compoundDrawableTintList = ColorUtil.getColorStateList(
            this, if (tag == 2) R.color.text_color_black else R.color.text_color_gray
        )
        binding.sbNegative.setTextColor(
            ContextCompat.getColor(
                this,
                if (tag == 2) R.color.text_color_black else R.color.text_color_gray
            )
        )
        // Only tag 1 is stored as 1, and any other tag is stored as 0; both values count as a
        // choice in refreshSubmitState.
        commentReq?.recommend = if (tag == 1) 1 else 0
        binding.sbNegative.refreshShape()
        refreshSubmitState()
    }

    private fun refreshSubmitState() {
        // The elvis binds tighter than >=, so this reads as (recommend or -1) >= 0 and non-empty
        // content. For example, tapping the negative button stores 0, and once some text is typed
        // the button becomes enabled.
        val submit = commentReq?.recommend ?: -1 >= 0 && !commentReq?.content.isNullOrEmpty()
        // The enabled flag, fill colour and text colour are all driven by this one value, so the
        // button's look always matches whether it can be tapped.
        binding.sbSubmit.isEnabled = submit
        binding.sbSubmit.setMFillColor(
            ContextCompat.getColor(
                this,
                if (submit) R.color.g_50c57c else R.color.g_d6d6d6
            )
        )
        binding.sbSubmit.setTextColor(
            ContextCompat.getColor(
                this,
                if (submit) R.color.white else R.color.text_color_gray
            )
        )
        binding.sbSubmit.refreshShape()
    }

    /**
     * Reads the id lazily from the launching intent, falling back to 0 when the extra is absent.
     */
    private fun getLineId(): Long {
        return lineIdLazy.value
    }

    private fun getLineName(): String {
        return lineNameLazy.value
    }



    /**
     * Runs on a background thread because uploadFileToEvrorelSync blocks. It returns server ids in
     * the same order as the images list.
     */
    private fun uploadImages(images: List<ImageBean>): ArrayList<Long> {
        // Ids are appended in the same order as images, and each path that uploads successfully is
        // recorded in imageLocalIds for later calls.
        val imageIds = ArrayList<Long>()
        if (images.isNotEmpty()) {
            // 上传文件
            for (bean in images) {
                var uploadFlag: Boolean? = null
                val path = bean.localFilePath
                if (path != null) {
                    // A path already in imageLocalIds reuses its stored id instead of uploading
                    // again, which matters when a submit is retried after a failure.
                    uploadFlag = if (!imageLocalIds.keys.contains(path)) {
                        val serverId =
                            OkHttpUtil.uploadFileToEvrorelSync(null, File(path), 0, null)
                        if (serverId > 0) {
                            imageLocalIds[path] = serverId
                            imageIds.add(serverId)
                        } else {
                            // A non-positive server id stops the loop and returns only the ids
                            // gathered so far. With three images where the second upload fails,
                            // the list holds just the first id.
                            return imageIds
                        }
                    } else {
                        imageLocalIds[path]?.let { imageIds.add(it) }
                    }
                }

                //本地文件没上传成功说明是云图的，直接加入列表
                if (uploadFlag == null && bean.fileId > 0) imageIds.add(bean.fileId)
            }
        }
        return imageIds
    }


    /**
     * An item with a null imgBean is the add-image placeholder; rebuildImageItems creates it with
     * dragging and dropping both disabled.
     */
    class ImageItem(
        text: String? = null,
        var imgBean: ImageBean? = null,
        dragEnable: Boolean = true,
        dropEnable: Boolean = false
    ) : com.pelbevik.evrorel.tools.ui.widget.DraggableItem(text, dragEnable, dropEnable)

    /**
     * Lazy, so the intent is read only when the id is first needed rather than during
     * construction.
     */
    private val lineIdLazy = lazy { intent.getLongExtra(EXTRA_LINE_ID, 0) }
    private val lineNameLazy = lazy { intent.getStringExtra(EXTRA_LINE_NAME) ?: "" }

    /**
     * The 5 is only an initial capacity; the limit of four images comes from the picker counts and
     * the placeholder rule.
     */
    internal val imageBeans: ArrayList<ImageBean> = ArrayList(5)
    private val imageItems = ArrayList<ImageItem>()
    /**
     * Keys are either a local file path, mapped to its uploaded server id, or a cloud file id
     * written as a string, mapped to that same id.
     */
    private val imageLocalIds=HashMap<String, Long>(4)

    internal lateinit var imageAdapter: ImageAdapter

    private var commentReq: RouteCommentReqDto? = null

    /**
     * Copies each edit into commentReq.content, caps the text at 1000 units as measured by
     * StringUtils.getChineseCharLength, updates the counter and re-checks whether submit is
     * allowed.
     */
    var mTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (s != null) {
                // Content is stored before the length check, so a too-long value is briefly stored
                // and then replaced when the truncating delete triggers this watcher again.
                commentReq?.let { it.content = s.toString() }
                val len = StringUtils.getChineseCharLength(s.toString())
                if (len > 1000) {
                    // Cuts the Editable back to the prefix returned by limitedCharLength for 1000,
                    // and the resulting edit runs afterTextChanged again with the shorter text.
                    s.delete(StringUtils.limitedCharLength(s.toString(), 1000).length, s.length)
                    ToastUtil.showToastInfo(
                        App.app.getString(R.string.text_input_1).replace("{a}", "1000"),
                        false
                    )
                }
                // For example, a measured length of 1005 shows 1000/1000 while 37 shows 37/1000,
                // so the counter never goes past the cap.
                if (len > 1000) binding.tvNum.text = "1000/1000" else binding.tvNum.text = "$len/1000"
                refreshSubmitState()
            }
        }

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Builds one draggable item per image, then adds the placeholder only while fewer than four
     * images are held. For example, 2 images give 3 items with the placeholder last, and 4 images
     * give 4 items with no placeholder.
     */
    private fun rebuildImageItems() {
        imageItems.clear()
        for (bean in imageBeans) {
            imageItems.add(ImageItem(imgBean = bean, dragEnable = true, dropEnable = true))
        }
        if (imageBeans.size < 4) {
            imageItems.add(ImageItem(dragEnable = false, dropEnable = false))
        }
    }

    private val itemListener: DragEventListener = object : DragEventListener {
        override fun onItemClick(parent: RecyclerView, itemView: RecyclerView.ViewHolder, position: Int) {
            val adapter = parent.adapter as DraggableBaseAdapter<*, *>
            // Only the placeholder has dragging disabled, so a tap on it opens the source choice
            // and a tap on any image opens the preview.
            if (adapter.getItem(position)?.dragEnable == false) {
                // 点击添加项，选择图片来源
                PhotoSourceDialog(
                    mActivity,
                    ResourceUtil.getString(R.string.photo_select),
                    object : PhotoSourceDialog.PicSourceListener {
                        override fun onCloudPicture() {
                            SelectCloudImageActivity.start(
                                mActivity,
                                true,
                                4-imageBeans.size,
                                -1,
                                REQUEST_CODE_ADD_CLAUD_PICTURE
                            )
                        }

                        override fun onPhonePicture() {
                            PhotoPickUtil.doPickPhotoFromGallery(
                                mActivity,
                                REQUEST_CODE_COVER_IMAGE,
                                4-imageBeans.size,
                                false
                            )
                        }
                    }).show()
            } else {
                previewImage(position)
            }
        }

        override fun onLongPress(parent: RecyclerView, itemView: RecyclerView.ViewHolder, position: Int) {
            val adapter = parent.adapter as DraggableBaseAdapter<*, *>
            // Only real images can be long-pressed into a drag; the placeholder is never dragged.
            if (adapter.isItemDraggable(position)) {
                (parent as DraggableView).startDrag(itemView)
            }
        }

        override fun onItemDelete(parent: RecyclerView, itemView: RecyclerView.ViewHolder, position: Int) {
            // Delete also opens the preview, so removing an image goes through the preview screen
            // and comes back through onResume.
            previewImage(position)
        }
    }

    inner class ImageAdapter(
        val context: Context,
        data: List<ImageItem>
    ) : DraggableBaseAdapter<ImageAdapter.GridViewHolder, ImageItem>(data) {

        /**
         * Renders a bean with a positive fileId from its server download URL and any other bean
         * from its local path, while the placeholder gets the add icon with 20dp padding.
         */
        override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
            val item = getItem(position)
            val bean = item?.imgBean
            if (bean == null) {
                holder.imageview.setImageResource(R.mipmap.ic_line_detail_12)
                val p = resources.getDimensionPixelSize(R.dimen.dp_20)
                holder.imageview.setPadding(p, p, p, p)
            } else {
                // Padding is reset for image rows because recycled holders may have been used for
                // the placeholder before.
                holder.imageview.setPadding(0, 0, 0, 0)
                if (bean.fileId > 0) {
                    ImageLoader2.with(this@CreateLineEvaluationActivity.mActivity).load(
                        HttpUrlUtil.getDownloadFileUrl(
                            bean.fileId,
                            91.toByte()
                        )
                    ).error(R.drawable.bg_loading_grey_image_padding)
                        .into(holder.imageview)
                } else {
                    ImageLoader2.with(this@CreateLineEvaluationActivity.mActivity).load(bean.path)
                        .error(R.drawable.bg_loading_grey_image_padding)
                        .into(holder.imageview)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): GridViewHolder {
            val view = LayoutInflater.from(context).inflate(
                R.layout.itemview_create_line_evaluation_image,
                parent,
                false
            )
            return GridViewHolder(view)
        }

        /**
         * After the base adapter moves the item, imageBeans is rebuilt from imageItems so that
         * upload order and preview indexes follow the dragged order.
         */
        override fun onItemMoved(fromPosition: Int, targetPosition: Int) {
            super.onItemMoved(fromPosition, targetPosition)
            collectImageBeans()
        }

        inner class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageview: ImageView = itemView.findViewById(R.id.imageview)
        }

        /**
         * Every change to imageBeans is followed by this call, which rebuilds the items, redraws
         * the grid and scrolls to the index equal to the image count, where the placeholder sits
         * when there is one.
         */
        fun update() {
            rebuildImageItems()
            notifyDataSetChanged()
            binding.rvImages.scrollToPosition(imageBeans.size)
        }
    }

    /**
     * Must run after the binding is set in onCreate. It creates commentReq before the text and
     * button listeners that write into it can fire.
     */
    private fun initView() {
        titleBar.addBackButton(this)
        titleBar.setTitle(R.string.linedetailactivity_1701866224158_9)
        binding.lvTrackData.updateHeight(R.dimen.dp_68)
        commentReq = RouteCommentReqDto(getLineId())
        binding.etContent.addTextChangedListener(mTextWatcher)
        binding.tvLineName.text = getLineName()

        // Starts the track panel in the no-track state, showing only the add-track controls.
        updateVerifyStatus(0)

        binding.ifvAddTrack.setOnClickListener {
            openTrackPicker()
        }

        binding.sbRecommend.setOnClickListener {
            setRecommend(1)
        }

        binding.sbNegative.setOnClickListener {
            setRecommend(2)
        }

        binding.sbSubmit.setOnClickListener {
            submitEvaluation()
        }

        binding.ifvBg.setOnClickListener {
            openTrackPicker()
        }

        binding.btnReplace.setOnClickListener {
            openTrackPicker()
        }

        binding.rvImages.addItemDecoration(
            DividerGridItemDecoration(
                ContextCompat.getColor(
                    this,
                    R.color.transparent
                )
            )
        )
        binding.rvImages.setHasFixedSize(false)
        // Four columns match the four-image limit, so the images and the placeholder fit on one
        // row.
        binding.rvImages.setLayoutManager(GridLayoutManager(this, 4))
        binding.rvImages.dragEnable = true
        binding.rvImages.showDragAnimation = true
        imageAdapter = ImageAdapter(this, imageItems)
        // The recycler view is bound to both the adapter for reordering and itemListener for taps,
        // long presses and deletes.
        binding.rvImages.bindItemChangeListener(imageAdapter)
        binding.rvImages.bindEvent(itemListener)

        // The first update shows just the add placeholder, since imageBeans is still empty.
        imageAdapter.update()
        refreshSubmitState()


    }

    @SuppressLint("WrongConstant")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored for every request code.
        if(resultCode == Activity.RESULT_OK&&data != null){
            when(requestCode){
                REQUEST_CODE_COVER_IMAGE->{//选中手机相册返回
                    val images = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data)
                    if(images.isNotEmpty()){
                        // Gallery images are appended without entries in imageLocalIds, so they
                        // are uploaded when the review is submitted.
                        imageBeans.addAll(images)
                        imageAdapter.update()
                    }
                }
                REQUEST_CODE_ADD_CLAUD_PICTURE->{// 云相册返回
                    val imageList2 =
                        data.getParcelableArrayListExtra<FileDto>("EXTRA_DATA")
                    // A list under EXTRA_DATA is read first; when it is missing or empty, the same
                    // key is read as a single serializable FileDto.
                    if (imageList2 != null && imageList2.size > 0) { //多张图片
                        imageList2.let { fileInfoList ->
                            for (fileInfo in fileInfoList) {
                                ImageBean(fileInfo.fileId, fileInfo.pathOrUrl, fileInfo.fileType.toInt()).apply {
                                    imageBeans.add(this)
                                    // Cloud images are keyed by their id as a string, so onResume
                                    // can keep them after a preview round trip.
                                    imageLocalIds[fileInfo.fileId.toString()] = fileInfo.fileId
                                }

                            }
                        }
                        imageAdapter.update()
                    } else { //单张图片
                        val fileDto =
                            data.getSerializableExtra("EXTRA_DATA") as? FileDto
                        if (fileDto != null) {
                            imageBeans.add(ImageBean(fileDto.fileId, fileDto.pathOrUrl, fileDto.fileType.toInt()))
                            imageLocalIds[fileDto.fileId.toString()] = fileDto.fileId
                            imageAdapter.update()
                        }
                    }
                }
                REQUEST_SELECT_TRACK->{// 选择轨迹页面返回
                    // Sets the panel to checking and draws the track before the match request
                    // starts, and the callback then replaces the checking state with pass or fail.
                    trackInfo = data.getSerializableExtra("result_return_track") as DynamicTrackInfo
                    updateVerifyStatus(1)
                    showTrackInfo()
                    matchTrack()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated and set as content before initView, which reads from it.
        binding = ActivityCreateLineEvaluationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }


    override fun onResume() {
        super.onResume()
        // Set only when a preview was opened, so an ordinary resume leaves the image list as it
        // is.
        if(pendingRefresh){
            pendingRefresh=false
            showLoading("")
            doAsync {
                // Takes a copy before clearing imageLocalIds, so that upload ids for local paths
                // can be carried over to the rebuilt list.
                val localFilePathIds= HashMap(imageLocalIds)
                imageBeans.clear()
                //移除已经失效的云图
                imageLocalIds.clear()
                // Rebuilds imageBeans in the order the preview holds, which leaves out images
                // deleted there.
                AbstractFileListPreviewActivity.getDatas().forEach {
                    if(it is AttachFile){
                        val imageBean=ImageBean(it.serverFileId,it.filePath,it.fileType)
                        imageBeans.add(imageBean)
                        //本地文件且已经上传到服务器
                        if(it.serverFileId >0)
                            // An entry with a server id is re-keyed by that id as a string; a
                            // local path keeps its earlier upload id only if it had one, and
                            // otherwise it is uploaded again on submit.
                            imageLocalIds[it.serverFileId.toString()] =it.serverFileId
                        else if(!it.filePath.isNullOrEmpty() && localFilePathIds.containsKey(it.filePath)){
                            val fileId=localFilePathIds[it.filePath]?:0
                            imageLocalIds[it.filePath]=fileId
                        }
                    }
                }

                uiThread {
                    // The grid is refreshed on the UI thread only after both lists have been
                    // rebuilt.
                    dismissLoading()
                    imageAdapter.update()
                }
            }
        }
    }
}
