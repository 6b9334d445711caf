/*
 * Drives a screen for creating or editing a find-a-buddy outing: title, intro, up to three tags, a
 * destination city and a list of images, all kept in one BuddyActivityCreateDto. On first resume
 * it either loads an existing outing from the id extra or restores a locally saved draft, and then
 * binds it to the views. Images live in imageBeans, are mirrored into gridItems for the draggable
 * RecyclerView by ImageAdapter.update, and are copied back after drags. uploadedIds caches server
 * ids so an image is not uploaded twice. Submitting uploads local images on a background thread
 * and sends the dto only when every image has an id.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import AppUrls.AdvancedAnalysisUrl
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.FileDto
import com.pelbevik.android.entity.input.dynamic.TagInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.BuddyActivityCreateDto
import com.pelbevik.evrorel.domain.BuddyActivityDto
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.business.models.AttachFile
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.databinding.ActivityCreateFindABuddyBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.TopicSelectDialog as TagSelectDialog
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingCoverPicturesDialog as ImageSourceDialog
import com.pelbevik.evrorel.tools.ui.activity.forum.SelectCloudImageActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.AbstractFileListPreviewActivity
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog
import com.pelbevik.evrorel.tools.ui.dialog.LineCityDialog
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.widget.DividerGridItemDecoration
import com.pelbevik.evrorel.tools.ui.widget.DragEventListener
import com.pelbevik.evrorel.tools.ui.widget.DraggableBaseAdapter
import com.pelbevik.evrorel.tools.ui.widget.DraggableItem
import com.pelbevik.evrorel.tools.ui.widget.DraggableView
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.ListUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RegexpUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean
import com.pelbevik.evrorel.tools.utils.setImageId
import com.pelbevik.evrorel.tools.utils.setImageUrl
import com.evrorel.common.region.Region
import com.evrorel.common.region.RegionManager
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import java.io.File
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Implements View.OnClickListener itself, so every clickable view registered in initView is routed
 * through the single onClick below.
 */
class CreateFindABuddyActivity : TemplateActivity(), View.OnClickListener {

    companion object {

        /**
         * Generated once for the class and matched in onActivityResult; the getters below expose
         * the same values, so pickers started under these codes elsewhere are handled there too.
         */
        private val requestCodeTakePhoto = RequestCodeGenerator.generate()
        private val requestCodeGallery = RequestCodeGenerator.generate()
        private val requestCodeCrop = RequestCodeGenerator.generate()

        const val EXTRA_BUDDY_ID = "EXTRA_BUDDY_ID"

        fun getREQUEST_CODE_COVER_TACK_PICTURE() = requestCodeTakePhoto

        fun getREQUEST_CODE_COVER_APP_GALLERY() = requestCodeGallery

        fun getREQUEST_CODE_COVER_CROP() = requestCodeCrop

        @JvmStatic
        fun launch(context: Context, buddyId: Long? = 0){
            val intent = Intent(context, CreateFindABuddyActivity::class.java)
            intent.putExtra(EXTRA_BUDDY_ID, buddyId)
            IntentUtil.startActivity(context, intent)
        }

    }

    /**
     * Set by previewImages just before the preview screen opens; onResume consumes it once to
     * reload the images the preview kept.
     */
    private var needsRefresh = false
    private lateinit var binding: ActivityCreateFindABuddyBinding
    private lateinit var imageAdapter: ImageAdapter
    private var imageSourceDialog: ImageSourceDialog? = null
    /**
     * Cleared and refilled on each preview, then handed to the preview screen's shared store.
     */
    private val attachFiles = ArrayList<AttachFile>()

    /**
     * Stays null until onFirstResume sets it. Watchers and pickers reach it through safe calls, so
     * changes made before then are not stored.
     */
    private var buddyDto: BuddyActivityCreateDto? = null

    /**
     * Reads the extra only once; later calls to getBuddyId reuse the cached value.
     */
    private val buddyIdLazy = lazy {
        intent.getLongExtra(EXTRA_BUDDY_ID, 0L)
    }

    private fun getBuddyId(): Long {
        return buddyIdLazy.value
    }


    // ------------------------------------------------------------------
    // Image data models
    // ------------------------------------------------------------------
    private val imageBeans = ArrayList<ImageBean>()   // ImageBean has path/fileId fields
    /**
     * Derived from imageBeans by rebuildGridItems. It holds one item per image plus an optional
     * trailing placeholder whose imgBean is null.
     */
    private val gridItems  = mutableListOf<ImageItem>() // for RecyclerView

    // ------------------------------------------------------------------
    // Upload tracking
    // ------------------------------------------------------------------
    private val uploadedIds = HashMap<String, Long>(9)


    /**
     * Rebuilds [imageBeans] in the order of [gridItems], e.g. after a drag.
     */
    private fun syncImageBeansFromItems() {
        // The placeholder has no imgBean and is skipped, so imageBeans ends up holding only real
        // images, in the new grid order.
        imageBeans.clear()
        gridItems.forEach { item ->
            val bean = item.imgBean ?: return@forEach
            imageBeans.add(bean)
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateFindABuddyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so the dialog does not outlive the activity's window.
        imageSourceDialog?.dismiss()
        imageSourceDialog = null
        binding.etTitle.removeTextChangedListener(createTextWatcher(20))
        binding.etText.removeTextChangedListener(createTextWatcher(2000))
    }

    /**
     * The choice is made here rather than in onCreate, so the network load or draft restore runs
     * once the activity is first resumed.
     */
    override fun onFirstResume() {
        super.onFirstResume()

        // 如果传进来了 buddyId (编辑模式)
        if (getBuddyId() > 0) {
            // Edit mode: if the request fails or returns no body, the screen closes instead of
            // showing an empty form.
            BuddyActivityProxy.getBuddyActivityDetail(
                mActivity,
                getBuddyId(),
                object : HttpCallback<BuddyActivityDto?>() {
                    public override fun onAfterUIThread(
                        t: BuddyActivityDto?,
                        resultCode: Int,
                        errorInfo: String?,
                        e: Exception?
                    ) {
                        if (resultCode == 0 && t != null) {
                            buddyDto = BuddyActivityCreateDto.from(t)

                            // Server images carry only an id and an empty path. Each id is also
                            // cached under its string form so that it counts as already uploaded.
                            buddyDto?.picIds?.forEach { id ->
                                val idLong = id.toLong()
                                imageBeans.add(ImageBean(idLong, "", 0))
                                uploadedIds[idLong.toString()] = idLong
                            }
                            bindDraftToViews()
                        } else {
                            finish()
                        }
                    }
                }
            )
        } else {
            // 新建逻辑
            buddyDto = SpUtils.getFindABuddyInfo()
            // A draft imageList uses the encoding written by toImageIdOrPaths. An all-digit entry
            // such as "12345" becomes ImageBean(12345, "", 0), while a path such as
            // "/sdcard/a.jpg" becomes ImageBean(0, path, 0).
            if (buddyDto != null) {
                imageBeans.clear()
                buddyDto?.imageList?.forEach { path ->
                    if (RegexpUtil.isAllNumber(path)) {
                        imageBeans.add(ImageBean(path.toLong(), "", 0))
                    } else {
                        imageBeans.add(ImageBean(0, path, 0))
                    }
                }
                // Only entries restored as server ids are cached; restored local paths are
                // uploaded on submit.
                imageBeans.forEach { bean ->
                    if (bean.fileId > 0) uploadedIds[bean.fileId.toString()] = bean.fileId
                }
                bindDraftToViews()
            } else {
                // A fresh dto, so the safe-call writes from watchers and pickers have a target.
                buddyDto = BuddyActivityCreateDto()
            }
        }
    }



    /**
     * 绑定草稿数据到UI
     */
    private fun bindDraftToViews() {
        // Does nothing if no dto has been set yet.
        val templateDto = buddyDto ?: return

        // Runs first, so the grid and the empty-images tip reflect the restored imageBeans.
        imageAdapter.update()

        // 更新标题、内容
        binding.etTitle.setText(templateDto.name)
        // setText fires the watchers added in initView, which write name and intro back into the
        // dto, trim overlong text and refresh the title counter.
        binding.etText.setText(templateDto.intro)

        // 更新标签
        renderTags(templateDto.tags)

        // 更新地点
        if (templateDto.cityName().isNotEmpty()) {
            val region = RegionManager.getInstance().queryRegion(templateDto.destinationCityId.orZero())
            if (region != null) {
                binding.tvOutingLocation.text = region.name
            }
        }

        // 更新提交按钮状态
        updateSubmitButton()
    }

    private fun submit() {
        showLoading("")
        // dto is the same object as buddyDto, so the picIds assigned on the background thread are
        // included in the request sent later.
        val dto = buddyDto ?: return

        doAsync {
            // 1. 上传图片并获取 ID 列表 (处理本地路径)
            val picIds = uploadImagesAndGetIds(imageBeans)
            if (picIds.isNotEmpty()) {
                // An empty result leaves any earlier picIds untouched, for example the ids loaded
                // in edit mode.
                buddyDto?.picIds = picIds
            }

            uiThread {
                // 2. 全部图片都有 ID 时才提交
                if (imageBeans.size == picIds.size) {

                    BuddyActivityProxy.createBuddyActivity(mActivity, dto, object : HttpCallback<HttpResult?>() {
                        override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
                            dismissLoading()
                            if (resultCode == 0) {
                                ToastUtil.showToastInfo(R.string.companion_outing_23, true)
                                // Only create mode clears the stored draft; editing an existing
                                // outing never touched it.
                                if (getBuddyId() <= 0) {
                                    // 清理本地草稿
                                    SpUtils.saveFindABuddyInfo(null)
                                }
                                // Opens the outing list for the current user once the outing is
                                // created, then closes this screen.
                                OutingListActivity.launch(mActivity, userId = BusinessConst.getUserId(), value = 1, newOutingId = 0)
                                finish()
                            } else {
                                ToastUtil.showToastInfo(errorInfo, true)
                            }
                        }
                    })

                } else {
                    dismissLoading()
                    ToastUtil.showToastInfo(R.string.articlecommentdialog_1701866222140_1, true)
                }
            }
        }
    }

    /**
     * 将 ImageBean 列表转换为 String 列表
     * － fileId > 0  →  提交 ID（字符串形式）
     * － fileId <= 0 → 提交文件路径
     */
    private fun toImageIdOrPaths(imageList: List<ImageBean>): List<String> {
        // The result keeps the input order and size, one string per bean.
        val result = ArrayList<String>(imageList.size)
        for (bean in imageList) {
            if (bean.fileId > 0) {
                result.add(bean.fileId.toString())
            } else {
                result.add(bean.path)
            }
        }
        return result
    }




    // ------------------------------------------------------------------
    // Upload
    // ------------------------------------------------------------------

    private fun uploadImagesAndGetIds(images: List<ImageBean>): ArrayList<Long> {
        // Returns ids in image order. Example: a bean with an uncached localFilePath "/a.jpg"
        // whose upload returns 501, followed by a bean with a null localFilePath and fileId 77,
        // gives [501, 77], and "/a.jpg" maps to 501. If the first upload returns 0, the method
        // returns [] right away.
        val ids = ArrayList<Long>()
        if(images.isNotEmpty()){
            for (imageBean in images) {
                val path = imageBean.localFilePath
                if (path != null) {
                    // The cache lookup is keyed by the local path, so a path uploaded on an
                    // earlier submit attempt is reused rather than sent again.
                    if(!uploadedIds.keys.contains(path)){
                        // 同步上传，获取服务器返回的 ID
                        val newId = OkHttpUtil.uploadFileToEvrorelSync(null, File(path), 0, null)

                        if (newId > 0) {
                            uploadedIds[path] = newId // 缓存，标记为已上传
                            ids.add(newId)
                            continue
                        } else {
                            // 上传失败，返回目前已获取的 ID 列表
                            return ids
                        }
                    } else{
                        val cachedId = uploadedIds[path]
                        if (cachedId != null) {
                            ids.add(cachedId)
                            continue
                        }
                    }
                }
                // 没有本地路径或缓存 ID 时，如果已经是服务器ID，直接复用
                if (imageBean.fileId > 0) {
                    ids.add(imageBean.fileId)
                }
            }
        }

        return ids
    }

    // ------------------------------------------------------------------
    // UI initialisation
    // ------------------------------------------------------------------

    private fun initView() {
        // Registers this activity as the click handler for every tappable control that onClick
        // handles.
        titleBar.addBackButton(mActivity)
        titleBar.setTitle(R.string.find_a_partner)

        binding.sbOutingTemplate.setOnClickListener(this)
        binding.sbOutingLabel.setOnClickListener(this)
        binding.tvOutingLocation.setOnClickListener(this)
        binding.btnSaveAsDraft.setOnClickListener(this)
        binding.sbSubmit.setOnClickListener(this)
        binding.tvOutingRule.setOnClickListener(this)

        // The image strip is a horizontal, draggable list; dragging works only for items whose
        // dragEnable is true.
        binding.mDgvDragView.addItemDecoration(
            DividerGridItemDecoration(ContextCompat.getColor(this, R.color.transparent))
        )
        binding.mDgvDragView.setHasFixedSize(false)
        binding.mDgvDragView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.mDgvDragView.dragEnable = true
        binding.mDgvDragView.showDragAnimation = true

        // The adapter shares the gridItems list itself, so rebuildGridItems changes what the
        // adapter shows.
        imageAdapter = ImageAdapter(this, gridItems)
        binding.mDgvDragView.bindItemChangeListener(imageAdapter)
        binding.mDgvDragView.bindEvent(dragListener)
        imageAdapter.update()

        // Title is limited to 20 and intro to 2000, by the length measure in createTextWatcher.
        // The same numbers choose which dto field each watcher writes.
        binding.etTitle.addTextChangedListener(createTextWatcher(20))
        binding.etText.addTextChangedListener(createTextWatcher(2000))
        updateSubmitButton()
    }

    /**
     * maxLength sets both the limit and the target field: 20 writes name and updates the counter,
     * 2000 writes intro, and any other value only trims the text.
     */
    private fun createTextWatcher(maxLength: Int = 20): TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            s ?: return
            // Length is measured by StringUtils.getChineseCharLength rather than by s.length.
            // Truncation keeps the prefix from limitedCharLength, and the toast's {a} is replaced
            // with the limit, e.g. "20".
            val len = StringUtils.getChineseCharLength(s.toString())
            if (len > maxLength) {
                val newText = StringUtils.limitedCharLength(s.toString(), maxLength)
                // Deleting from the Editable here fires afterTextChanged again; that second pass
                // sees text within the limit and stores the trimmed value.
                s.delete(newText.length, s.length)

                val toastText = App.app.getString(R.string.text_input_1)
                ToastUtil.showToastInfo(toastText.replace("{a}", maxLength.toString()), false)
            }

            when (maxLength) {
                20 -> {
                    buddyDto?.name = s.toString()
                    // The counter is capped at "20/20", even though len still holds the pre-trim
                    // length in this pass.
                    if (len > maxLength) binding.tvTitleNum.text =
                        "$maxLength/$maxLength" else binding.tvTitleNum.text = "$len/$maxLength"
                }

                2000 -> buddyDto?.intro = s.toString()
            }
            updateSubmitButton()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }


    /**
     * 渲染标签列表到UI
     * 使用 post 在视图布局后执行
     */
    private fun renderTags(list: List<TagInfo>?) {
        // A null list leaves the tag views as they are, while an empty list hides the container.
        // The rebuild is posted so it runs after the view has been laid out.
        list ?: return
        binding.allOutingLabel.visibility = View.VISIBLE
        binding.allOutingLabel.post {
            binding.allOutingLabel.removeAllViews()
            val size = ListUtil.getSize(list)
            if (size > 0) {
                for (i in 0 until size) {
                    addTagView(list[i].tagName, i)
                }
            } else {
                binding.allOutingLabel.visibility = View.INVISIBLE
            }
        }
    }


    /**
     * 添加单个标签视图
     * @param tag 标签名称
     * @param position 标签在列表中的位置（用于删除时匹配索引）
     */
    private fun addTagView(tag: String, position: Int) {
        val view = LayoutInflater.from(mActivity).inflate(
            R.layout.view_outing_tags_textview,
            null
        )
        view.findViewById<TextView>(R.id.tvLabel).text = tag

        // 点击标签区域：选择标签
        view.setOnClickListener { pickTag() }

        // 点击删除图标：从列表中移除并刷新UI
        view.findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
            // The index was captured at render time; updateTagVisibility re-renders all the tags
            // after each removal, so the remaining indices match the list again.
            buddyDto?.tags?.removeAt(position)
            updateTagVisibility()
        }
        binding.allOutingLabel.addView(view)
    }

    private fun updateTagVisibility() {
        // A non-empty list is re-rendered; an emptied or null list hides the container.
        if (buddyDto?.tags?.isNullOrEmpty()==false) renderTags(buddyDto?.tags)
        else binding.allOutingLabel.visibility=View.INVISIBLE
    }

    /**
     * 选择标签
     */
    private fun pickTag() {
        // Creates the list on first use so the dialog callback has something to add to.
        if (buddyDto?.tags == null) buddyDto?.tags = ArrayList()
        // At three tags the dialog is not opened, and a toast is shown instead.
        if (buddyDto?.tags?.size.orZero() >= 3) {
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.posteditheadview_1701866223201_3), false)
        } else {
            // A null selection adds nothing, but the tag views are still refreshed.
            TagSelectDialog(mActivity, 0, { _, tagInfo, _ ->
                tagInfo?.let { buddyDto?.tags?.add(it) }
                updateTagVisibility()
            }, true).show()
        }
    }

    /**
     * 展示城市选择弹窗
     */
    private fun showCityPicker() {
        var cityDialog: LineCityDialog? = LineCityDialog(mActivity, 49L, false, buddyDto?.destinationCityId.orZero(), 1)
        cityDialog?.setConfirmListener(object : LineCityDialog.OnRegionSelectListener { override fun selectRegion(selectCityInfo: Region?) {
            // Picking the current city again changes nothing. Otherwise the label, the province
            // (taken from the region's parent) and the city are all updated.
            val isSameCity = (buddyDto?.destinationCityId == selectCityInfo?.id.orZero())
            if (!isSameCity) {
                binding.tvOutingLocation.text = selectCityInfo?.name.orDefault("")
                buddyDto?.destinationProvinceId = selectCityInfo?.parent?.id.orZero()
                buddyDto?.destinationCityId = selectCityInfo?.id.orZero()
                updateSubmitButton()
            }
        } })
        // Clears the local reference when the dialog closes.
        cityDialog?.setOnDismissListener {
            cityDialog = null
        }
        cityDialog?.show()
    }

    private val dragListener = object : DragEventListener {
        // Only the placeholder is created with dragEnable false, so tapping it opens the image
        // source menu. Tapping a real image opens the preview at that index.
        override fun onItemClick(parent: RecyclerView, viewHolder: RecyclerView.ViewHolder, pos: Int) {
            if ((parent.adapter as DraggableBaseAdapter<*, *>).getItem(pos)?.dragEnable == false) {
                showImageSourceMenu()
            } else {
                previewImages(pos)
            }
        }

        override fun onItemDelete(parent: RecyclerView, viewHolder: RecyclerView.ViewHolder, pos: Int) {
            removeImageAt(pos)
        }

        // Long press starts a drag only on items the adapter reports as draggable, so the
        // placeholder cannot be moved.
        override fun onLongPress(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, position: Int) {
            val adapter = recyclerView.adapter as DraggableBaseAdapter<*, *>
            if (adapter.isItemDraggable(position)) {
                (recyclerView as DraggableView).startDrag(viewHolder)
            }
        }
    }

    // ------------------------------------------------------------------
    // Inner classes
    // ------------------------------------------------------------------

    /**
     * Wraps ImageBean for the RecyclerView drag grid.
     */
    class ImageItem(
        text: String? = null,
        var imgBean: ImageBean? = null,
        dragEnable: Boolean = true,
        dropEnable: Boolean = false
    ) : DraggableItem(text, dragEnable, dropEnable)

    /**
     * Declared inner so it can reach binding and imageBeans from update.
     */
    inner class ImageAdapter(
        val context: Context,
        data: List<ImageItem>
    ) : DraggableBaseAdapter<ImageAdapter.GridViewHolder, ImageItem>(data) {

        inner class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageview: ImageFilterView = itemView.findViewById(R.id.imageview)
            val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)
        }

        override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
            val imageBean = getItem(position)?.imgBean
            // A null bean marks the placeholder: it shows the add icon with 20dp padding and no
            // delete button.
            if (imageBean == null) {
                holder.imageview.setImageResource(R.mipmap.ic_line_detail_12)
                holder.imageview.setPadding(
                    resources.getDimensionPixelSize(R.dimen.dp_20),
                    resources.getDimensionPixelSize(R.dimen.dp_20),
                    resources.getDimensionPixelSize(R.dimen.dp_20),
                    resources.getDimensionPixelSize(R.dimen.dp_20)
                )
                holder.ivDelete.visibility = View.GONE
            } else {
                holder.imageview.setPadding(0, 0, 0, 0)
                // Images with a server id are loaded by id; all others are loaded from their path.
                if (imageBean.fileId > 0) {
                    holder.imageview.setImageId(imageBean.fileId, 91.toByte())
                } else {
                    holder.imageview.setImageUrl(imageBean.path)
                }
                holder.ivDelete.visibility = View.VISIBLE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
            return GridViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.itemview_create_line_evaluation_image, parent, false)
            )
        }

        /**
         * Rebuilds [gridItems] from [imageBeans] and refreshes the RecyclerView.
         */
        fun update() {
            rebuildGridItems()
            notifyDataSetChanged()
            // Scrolls to the last grid item. With 4 images the grid has 5 items and the target is
            // 4, the placeholder; with 9 images there is no placeholder, so the target is 8.
            binding.mDgvDragView.scrollToPosition(
                if (imageBeans.size < 9) imageBeans.size else imageBeans.size - 1
            )
            // The tip is visible only when there are no images.
            binding.tvTip.visibility = if (imageBeans.size > 0) View.GONE else View.VISIBLE
        }

        override fun onItemMoved(fromPosition: Int, targetPosition: Int) {
            // super reorders the adapter's data (gridItems); the beans are then copied back so
            // uploads and previews follow the new order.
            super.onItemMoved(fromPosition, targetPosition)
            syncImageBeansFromItems()
        }
    }


    /** Rebuilds [gridItems] from [imageBeans], appending "+" if below limit. */
    private fun rebuildGridItems() {
        // Example: 3 images give 4 items, the last being the placeholder, while 9 images give
        // exactly 9 items.
        gridItems.clear()
        imageBeans.forEach { bean ->
            gridItems.add(ImageItem(null, bean,dragEnable = true,dropEnable = true))
        }
        if (imageBeans.size < 9) {
            gridItems.add(ImageItem(null, null,dragEnable = false,dropEnable = false)) // "+" placeholder
        }
    }

    private fun removeImageAt(pos: Int) {
        // pos is a grid index. A real image's grid index equals its index in imageBeans, and the
        // placeholder has no bean, so it returns early.
        if (pos !in gridItems.indices) return
        val bean = gridItems[pos].imgBean ?: return

        // remove from uploadedIds map using multiple possible keys
        if (bean.fileId > 0) uploadedIds.remove(bean.fileId.toString())
        bean.path?.let { uploadedIds.remove(it) }

        // also try to remove by localFilePath if present
        try {

            bean.localFilePath?.let { l -> uploadedIds.remove(l) }
        } catch (e: Exception) {
            // ignore
        }

        // remove and update UI
        imageBeans.removeAt(pos)
        imageAdapter.update()
        updateSubmitButton()
    }

    // ------------------------------------------------------------------
    // Image actions
    // ------------------------------------------------------------------

    private fun showImageSourceMenu() {
        // Offers four sources: camera, gallery, cloud images and the cover-picture dialog. The
        // gallery and cloud pickers are given the free slots, 9 minus the current count.
        ActionSheetDialog(mActivity)
            .buildView()
            .setCancelable(false)
            .setCanceledOnTouchOutside(true)
            .addSheetItem(
                getString(R.string.photograph),
                ActionSheetDialog.SheetItemColor.Blue
            ) { PhotoPickUtil.doTakePhotoFromCamera(mActivity, requestCodeTakePhoto) }
            .addSheetItem(
                ResourceUtil.getString(R.string.createoutingactivity_1701866224006_33),
                ActionSheetDialog.SheetItemColor.Blue
            ) { PhotoPickUtil.doPickPhotoFromGallery(this@CreateFindABuddyActivity, requestCodeGallery, 9 - imageBeans.size, false) }
            .addSheetItem(
                ResourceUtil.getString(R.string.createoutingactivity_1701866224007_34),
                ActionSheetDialog.SheetItemColor.Blue
            ) { SelectCloudImageActivity.start(mActivity, true, 9 - imageBeans.size, 0, requestCodeCrop) }
            .addSheetItem(
                ResourceUtil.getString(R.string.createoutingactivity_1701866224007_35),
                ActionSheetDialog.SheetItemColor.Blue
            ) {
                if (imageSourceDialog == null) {
                    // Created once and reused on later picks. The callback treats urlOrId as a
                    // server id and adds it as an id-only image.
                    imageSourceDialog = ImageSourceDialog(this) { _, _, _, urlOrId ->
                        if (!TextUtils.isEmpty(urlOrId)) {
                            imageBeans.add(ImageBean(urlOrId.toLong(), "", 0))
                            imageAdapter.update()
                        }
                        imageSourceDialog?.dismiss()
                    }
                }
                imageSourceDialog?.show()
            }
            .show()
    }

    private fun previewImages(pos:Int) {
        // Builds the attachment list on a background thread, then starts the preview on the UI
        // thread.
        doAsync {
            attachFiles.clear()
            if (attachFiles.isEmpty()) {
                for (bean in imageBeans)
                    attachFiles.add(
                        AttachFile(
                            PointAttachType.PICTURE,
                            bean.localFilePath,
                            bean.fileId,
                            bean.size
                        )
                    )
            }
            // The preview reads the files from this shared store, and onResume later reads back
            // what it kept, because deletion is allowed there.
            AbstractFileListPreviewActivity.addAttachFiles(attachFiles)
            needsRefresh = true
            uiThread {
                val context: Context = mActivity
                val intent = Intent(context, AbstractFileListPreviewActivity::class.java)
                with(AbstractFileListPreviewActivity.intentOptions) {
                    // pos comes from the grid; it matches the image's index in imageBeans because
                    // the placeholder is always last.
                    intent.curIndex = pos
                    intent.canDelete = true
                    intent.canMore = false
                }
                context.startActivity(intent)
            }
        }
    }

    // ------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------

    fun updateSubmitButton() {
        // Submit needs at least one image, a non-null name, a non-empty intro, and positive
        // province and city ids. An empty name still passes this check.
        val canSubmit = imageBeans.isNotEmpty()
                && buddyDto?.name != null
                && buddyDto?.intro?.isNotEmpty() == true
                && buddyDto?.destinationProvinceId.orZero()>0
                && buddyDto?.destinationCityId.orZero()>0


        binding.sbSubmit.isEnabled = canSubmit
        // Fill and text colours follow the enabled state, and refreshShape redraws the button with
        // the new fill.
        binding.sbSubmit.mFillColor = ContextCompat.getColor(this, if (canSubmit) R.color.g_50c57c else R.color.g_d6d6d6)
        binding.sbSubmit.setTextColor(ContextCompat.getColor(this, if (canSubmit) R.color.white else R.color.text_color_gray))
        binding.sbSubmit.refreshShape()
    }

    // ------------------------------------------------------------------
    // Activity result & lifecycle
    // ------------------------------------------------------------------
    @SuppressLint("WrongConstant")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                requestCodeTakePhoto -> {
                    // The camera returns a single local path, which is uploaded on submit.
                    val filePath = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data)
                    if (filePath != null && !TextUtils.isEmpty(filePath)) {
                        imageBeans.add(ImageBean(0L, filePath, 0))
                        imageAdapter.update()
                    }
                }
                requestCodeGallery -> {
                    // Gallery beans are added as returned; update hides the placeholder once nine
                    // images are held.
                    val beans = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data)
                    if (beans.isNotEmpty()) {
                        imageBeans.addAll(beans)
                        imageAdapter.update()
                    }
                }
                requestCodeCrop -> {
                    // The cloud picker returns either a list of FileDto or a single one under the
                    // same key. These files already have server ids, so each is cached and is not
                    // uploaded again.
                    val datasTmp = data.getParcelableArrayListExtra<FileDto>("EXTRA_DATA")
                    if (datasTmp!=null && datasTmp.size>0){
                        for (fileDTO in datasTmp) {
                            imageBeans.add(ImageBean(fileDTO.fileId, fileDTO.pathOrUrl, fileDTO.fileType.toInt()))
                            uploadedIds[fileDTO.fileId.toString()] = fileDTO.fileId
                        }
                        imageAdapter.update()
                    }else{
                        val dataTmp = data.getSerializableExtra("EXTRA_DATA") as? FileDto
                        if (dataTmp != null) {
                            imageBeans.add(ImageBean(dataTmp.fileId, dataTmp.pathOrUrl, dataTmp.fileType.toInt()))
                            uploadedIds[dataTmp.fileId.toString()] = dataTmp.fileId // make sure ids is updated
                            imageAdapter.update()
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Cancel leaves without saving. Ok saves the draft in the background and then finishes.
        ConfirmDialog2.showTwoButton(
            mActivity,
            getString(R.string.prompt),
            ResourceUtil.getString(R.string.createoutingactivity_1701866224002_5),
            ResourceUtil.getString(R.string.save),
            ResourceUtil.getString(R.string.avatarsetview_1701866221560_4),
            object : ConfirmDialog.ConfirmListener {
                override fun cancel() {
                    finish()
                }

                override fun ok() {
                    doAsync {
                        showLoading("")
                        // imageList is replaced with the id-or-path encoding that onFirstResume
                        // decodes when it restores the draft.
                        this@CreateFindABuddyActivity.buddyDto?.imageList?.clear()
                        this@CreateFindABuddyActivity.buddyDto?.imageList = ArrayList()
                        buddyDto?.imageList?.addAll(toImageIdOrPaths(imageBeans))
                        SpUtils.saveFindABuddyInfo(buddyDto)
                        uiThread {
                            dismissLoading()
                            ToastUtil.showToastInfo(R.string.save_succeed, true)
                            finish()
                        }
                    }


                }
            })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.sbOutingTemplate -> {
                // Appends the template text after the current intro; setText runs the 2000
                // watcher, which trims the result if it is too long.
                val notes =
                    buddyDto?.intro.orDefault(
                        "")+" "+ResourceUtil.getString(R.string.companion_outing_52)
                binding.etText.setText(notes)
            }

            R.id.sbOutingLabel -> {
                pickTag()
            }

            R.id.tvOutingLocation -> {
                //地点选择
                showCityPicker()
            }

            R.id.btnSaveAsDraft -> {
                // Saves the draft the same way as the back dialog, but keeps the screen open.
                buddyDto?.imageList?.clear()
                buddyDto?.imageList = ArrayList()
                buddyDto?.imageList?.addAll(toImageIdOrPaths(imageBeans))
                doAsync {

                    showLoading("")
                    SpUtils.saveFindABuddyInfo(buddyDto)
                    uiThread {
                        dismissLoading()
                        ToastUtil.showToastInfo(R.string.save_succeed, true)
                    }
                }

            }

            R.id.sbSubmit -> {
                // Submitting needs the agreement box checked; otherwise only a toast is shown.
                if(binding.cbAgree.isChecked){
                    submit()
                }else{
                    showToast(ResourceUtil.getString(R.string.createoutingactivity_1701866224002_6), true)

                }
            }
            R.id.tvOutingRule->{
                CommonWebviewActivity.launch(mActivity,AdvancedAnalysisUrl.URL_OUTING_RULE,"")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs only once after a preview. It replaces imageBeans with the files the preview kept,
        // in the preview's order.
        if (needsRefresh) { // 浏览图片后按预览结果重新装载图片列表
            needsRefresh = false
            showLoading("")
            run {
                // A copy is taken first because uploadedIds is cleared below, but path-keyed ids
                // must still be found.
                val oldCache = HashMap<String, Long>(uploadedIds)
                imageBeans.clear()
                uploadedIds.clear()
                for (attachFile in AbstractFileListPreviewActivity.getDatas()) {
                    if (attachFile is AttachFile) {
                        // The bean's fields come from the attachment: server id, local path and
                        // file type.
                        val bean = ImageBean(attachFile.serverFileId,
                        attachFile.filePath,
                        attachFile.fileType
                        )
                        imageBeans.add(bean)
                        // Example: "/a.jpg" was uploaded earlier as 501, and the preview returns
                        // it with serverFileId 0; the copy restores "/a.jpg" to 501, so it is not
                        // uploaded again.
                        if (attachFile.serverFileId > 0) uploadedIds[attachFile.serverFileId.toString()] = attachFile.serverFileId
                        else if (!attachFile.filePath.isNullOrEmpty() &&
                            oldCache.containsKey(attachFile.filePath)) {
                            val fileId = oldCache[attachFile.filePath] ?: 0L
                            uploadedIds[attachFile.filePath] = fileId // reuse upload ids
                        }
                    }
                }
                // run executes at once on the main thread, so the loader closes and the grid
                // refreshes before onResume returns.
                run {
                    dismissLoading()
                    imageAdapter.update()
                }
            }
        }
    }
}
