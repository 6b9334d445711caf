/*
 * Lists a user's stored point attachments in a three-column grid, each group under a full-width
 * header row for its target, and offers an edit mode for selecting and deleting several at once.
 * Pages come from UserAPI.getUseFiles through PageDataSource, which uses the last row's target and
 * file ids as the cursor for the next request. ManagerAdapter draws header rows with
 * TargetItemView and attachment cells with AnnexManagerItemView. editMode and selectedDatas are
 * shared by the title bar, the cell click handler and the delete flow, and each way out of edit
 * mode clears the selection. After a delete, the list is pruned in place, header sizes are taken
 * from the server reply and the totals in the title are fetched again.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.DataSpaceDetailFileItemBean
import com.pelbevik.evrorel.domain.DataSpaceFileInfo
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.SpaceFileData
import com.pelbevik.evrorel.domain.SpaceFileSizeData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.AttachFile
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.common.AppPaths
import com.pelbevik.evrorel.tools.databinding.ActivityHisOrInterestPointManagerBinding
import com.pelbevik.evrorel.tools.databinding.ViewMatchNameBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource as BaseDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCMultiItemTypeAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.CloudInterestPointDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.dialog.FileDetailDialog
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.ListUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textColor
import org.jetbrains.anko.uiThread

class HisOrInterestPointManagerActivity : TemplateActivity() {
    private lateinit var binding: ActivityHisOrInterestPointManagerBinding
    /**
     * Read from the launch intent. The value 1 selects the interest-point title, header icon and
     * detail screen, and any other value selects the alternatives.
     */
    private var categoryType = 0
    /**
     * Paging cursor. Holds the ids of the last row of the newest page and is sent with the next
     * request. It is reset to 0 when the first page is fetched.
     */
    var lastFileId = 0L
    var lastTargetId = 0L
    var adapter: ManagerAdapter? = null
    /**
     * Rows ticked in edit mode. Because it is a hash set, membership depends on the bean's equals
     * and hashCode, and it is filled and cleared on the main thread.
     */
    private val selectedDatas = hashSetOf<DataSpaceDetailFileItemBean>()
    private var editMode = false
    private var titleView: HisOrInterestPointManagerTitleView? = null
    private var selectAllButton: TextView? = null
    /**
     * Tracks the state of the select-all toggle. It is flipped on each tap and reset to false
     * whenever the selection is cleared.
     */
    private var allSelected = false
    private var manageButton: TextView? = null

    companion object {
        private const val CATEGORY_TYPE_KEY = "KEY_CATEGORY_TYPE"

        @JvmStatic
        fun launch(context: Context, categoryType: Int) {
            val intent = Intent(context, HisOrInterestPointManagerActivity::class.java)
            intent.putExtra(CATEGORY_TYPE_KEY, categoryType)
            IntentUtil.startActivity(context, intent)
        }
    }


    /**
     * Flips the toggle first, so a first tap passes true and selects everything, and a second tap
     * passes false and clears the selection.
     */
    private fun onSelectAllClicked(view: View) {
        allSelected = !allSelected
        selectAllPics(allSelected, view)
    }

    /**
     * Guards the delete button. With an empty selection it shows a toast and returns false, so the
     * confirm dialog is never opened.
     */
    private fun hasSelection(): Boolean {
        if (selectedDatas.isEmpty()) {
            ToastUtil.showToastInfo(R.string.select_at_least_one_attachment, false)
            return false
        }
        return true
    }

    private fun showDeleteConfirm() {
        // Asks for confirmation and deletes only when ok is pressed. The OK button gets the
        // warning color.
        ConfirmDialog2.showTwoButton(mActivity, ResourceUtil.getString(R.string.delete), ResourceUtil.getString(R.string.abstractfilelistpreviewdialog_1701866222269_0), ResourceUtil.getString(R.string.delete), ResourceUtil.getString(R.string.no_check), object : ConfirmDialog.ConfirmListener {
            override fun ok() {
                // Each selected row becomes a (targetId, fileId) pair, so one request removes
                // files under several targets.
                val delList = arrayListOf<SpaceFileData>()
                selectedDatas.forEach {
                    delList.add(SpaceFileData(it.targetId, it.fileId))
                }
                showLoading(getString(R.string.dealing))
                UserAPI.delUseFiles(mActivity, categoryType, delList, object : HttpCallback<java.util.ArrayList<SpaceFileSizeData>>() {
                    override fun onAfterUIThread(t: java.util.ArrayList<SpaceFileSizeData>?, resultCode: Int, errorInfo: String?, e: java.lang.Exception?) {
                        // On success, t holds the new size of each affected target. Those sizes
                        // are copied onto the remaining rows below, and the loading indicator
                        // stays up until the list has been rebuilt.
                        if (resultCode == 0 && t != null) {
                            ToastUtil.showToastInfo(R.string.outdoorlistingactivity_1701866223888_4, false)
                            // The list is rebuilt on the main thread, inside uiThread, and the
                            // adapter is notified right afterwards.
                            doAsync {
                                uiThread {
                                    val datas = adapter?.getDatas() ?: return@uiThread
                                    datas.removeAll(selectedDatas)
                                    // target header rows left without any attachment are removed too
                                    val useLess = arrayListOf<DataSpaceDetailFileItemBean>()
                                    // Example: from [H1, A1, H2, A2], deleting A2 leaves [H1, A1,
                                    // H2]. The loop only flags a header that is directly followed
                                    // by another header, so the trailing H2 is caught by the check
                                    // after the loop, leaving [H1, A1].
                                    var last: DataSpaceDetailFileItemBean? = null
                                    datas.forEach {
                                        // Linear search of the reply for this row's target. The
                                        // first match wins, and rows whose target is not in the
                                        // reply keep their old targetSize.
                                        for (data in t) {
                                            if (it.targetId == data.targetId) {
                                                it.targetSize = data.targetSize
                                                break
                                            }
                                        }
                                        if (it.isTargetIdSame() && last?.isTargetIdSame() == true)
                                            useLess.add(last!!)
                                        last = it
                                    }
                                    if (last != null && last!!.isTargetIdSame()) {
                                        useLess.add(last!!)
                                    }
                                    // The selected rows were already removed above. Adding them
                                    // again keeps this final removeAll complete before the
                                    // selection is cleared.
                                    useLess.addAll(selectedDatas)
                                    datas.removeAll(useLess.toSet())
                                    selectedDatas.clear()
                                    allSelected = false
                                    // Fetches the count and total size again instead of working
                                    // them out from the deleted rows.
                                    refreshStatistic()
                                    dismissLoading()
                                    notifyAdapterChanged()
                                    selectAllButton?.text = ResourceUtil.getString(R.string.select_all)
                                }
                            }
                        } else {
                            dismissLoading()
                            ToastUtil.showToastInfo(R.string.outdoorlistingactivity_1701866223889_5, false)
                        }
                    }
                })
            }

            override fun cancel() {
            }
        }).setOkButtonWarnColor()
    }

    /**
     * Redraws every row. Selection markers and edit-mode visibility are recomputed in convert, so
     * any change to editMode or selectedDatas must be followed by this call.
     */
    internal fun notifyAdapterChanged() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Enters edit mode. The title bar then swaps its buttons and the grid redraws, so selection
     * markers can appear.
     */
    private fun onEditClicked(view: View) {
        editMode = true
        updateTitleBar()
        notifyAdapterChanged()
    }

    /**
     * The tapped view stays disabled until the main-thread block has run, so repeated taps cannot
     * queue overlapping updates. Selecting adds every row in the adapter, header rows included.
     */
    private fun selectAllPics(selected: Boolean, v: View) {
        v.isEnabled = false
        doAsync {
            uiThread {
                if (selected) {
                    selectedDatas.addAll(adapter?.getDatas() ?: listOf())
                } else {
                    selectedDatas.clear()
                }
                notifyAdapterChanged()
                if (selected)
                    // In the selected state the button label changes to the string R.string.empty.
                    // It goes back to select_all when the selection is cleared.
                    selectAllButton?.text = ResourceUtil.getString(R.string.empty)
                else
                    selectAllButton?.text = ResourceUtil.getString(R.string.select_all)
                v.isEnabled = true
            }
        }
    }

    /**
     * Left views are cleared before a new one is added, so repeated calls never stack Cancel or
     * Back buttons. The right-side buttons and the delete button are only hidden or shown.
     */
    private fun updateTitleBar() {
        titleBar.clearLeftViews()
        if (editMode) {
            titleBar.addLeftText(getString(R.string.cancel)) { view -> onCancelEditClicked(view) }
            manageButton?.visibility = View.GONE
            selectAllButton?.visibility = View.VISIBLE
            binding.btnDelete.visibility = View.VISIBLE
        } else {
            titleBar.addBackButton(mActivity)
            manageButton?.visibility = View.VISIBLE
            selectAllButton?.visibility = View.GONE
            binding.btnDelete.visibility = View.GONE
        }
    }

    /**
     * Leaves edit mode with the same resets as onBackPressed: selection, toggle flag and button
     * label, then the title bar and the grid.
     */
    private fun onCancelEditClicked(view: View) {
        ButtonUtils.avoidClickRepeatly(view)
        editMode = false
        selectedDatas.clear()
        allSelected = false
        selectAllButton?.text = ResourceUtil.getString(R.string.select_all)
        updateTitleBar()
        notifyAdapterChanged()
    }

    private fun initView() {
        // Three columns. The lookup below makes attachment rows take one column and any other row,
        // such as a target header, take all three, so each header starts a new grid line.
        binding.rvPhotos.setGridLayout(3)
        binding.rvPhotos.gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // ListUtil.getItem returns null for a position that cannot be resolved, and that
                // case falls back to the full width of 3.
                val item = ListUtil.getItem(adapter?.getDatas(), position) as DataSpaceDetailFileItemBean?
                return if (item != null && item.isAnnex()) {
                    1
                } else {
                    3
                }
            }
        }
        // The data source must be set before the adapter and before refresh is called in
        // onFirstResume.
        binding.rvPhotos.mvcHelper.setDataSource(PageDataSource())
        adapter = ManagerAdapter(mActivity).apply {
            binding.rvPhotos.mvcHelper.adapter = this
        }
        binding.rvPhotos.disableWhenHorizontalMove(true)
        // Hooks automatic loading of the next page as the user scrolls, using the extension's
        // parameters false and 10.
        binding.rvPhotos.autoLoadMore(false, 10)
        binding.btnDelete.setOnClickListener {
            if (hasSelection()) {
                showDeleteConfirm()
            }
        }
    }

    /**
     * While in edit mode, Back only leaves edit mode and keeps the screen open. A second press
     * closes it.
     */
    override fun onBackPressed() {
        if (editMode) {
            editMode = false
            selectedDatas.clear()
            allSelected = false
            selectAllButton?.text = ResourceUtil.getString(R.string.select_all)
            updateTitleBar()
            notifyAdapterChanged()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before the title setup, because initView and updateTitleBar use
        // binding.rvPhotos and binding.btnDelete.
        binding = ActivityHisOrInterestPointManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        categoryType = getIntentInteger(CATEGORY_TYPE_KEY, 0)
        titleView = HisOrInterestPointManagerTitleView(mActivity).apply {
            titleBar.setMidContainView(this)
        }
        if (categoryType == 1) {
            titleView?.setTitle(getString(R.string.my_interest_point_annex))
        } else {
            titleView?.setTitle(getString(R.string.my_his_point_annex))
        }
        // Both right-side buttons are created before updateTitleBar runs. Until then they are
        // null, and the safe calls there would change nothing.
        manageButton = titleBar.addRightText(ResourceUtil.getString(R.string.administration)) { view -> onEditClicked(view) }
        selectAllButton = titleBar.addRightText(ResourceUtil.getString(R.string.select_all)) { view -> onSelectAllClicked(view) }
        initView()
        updateTitleBar()
    }

    /**
     * Fetches the count and total size for categoryType and shows them in the title view. On
     * failure the previous text is left as it is.
     */
    internal fun refreshStatistic() {
        UserAPI.getUseFileStatistic(mActivity, categoryType, object : com.pelbevik.android.model.HttpCallback<DataSpaceFileInfo?>() {
            override fun onAfterUIThread(t: DataSpaceFileInfo?, resultCode: Int, errorInfo: String?, e: java.lang.Exception?) {
                if (resultCode == 0 && t != null) {
                    titleView?.setData("${t.totalCount.orZero()}个 ，${FileUtil.getSizeStr(t.totalSize.orZero())}")
                }
            }
        })
    }

    /**
     * The first load happens here rather than in onCreate. It fetches the totals and the first
     * page once the screen has first been resumed.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        refreshStatistic()
        binding.rvPhotos.mvcHelper.refresh()
    }

    inner class PageDataSource : BaseDataSource<DataSpaceDetailFileItemBean>() {

        /**
         * Keyset paging: each request sends the target and file ids of the last row received.
         * Example: if a page ends with targetId 7 and fileId 42, the next call sends 7 and 42, and
         * a first-page request resets both to 0.
         */
        override fun fetchPage(pageInfo: PageInfo?, listener: OnResultTListener<PageData<DataSpaceDetailFileItemBean>>?) {
            if (pageInfo?.isFirstPage == true) {
                lastFileId = 0L
                lastTargetId = 0L
            }
            UserAPI.getUseFiles(mActivity, lastTargetId, lastFileId, categoryType, pageInfo, object : HttpCallback<PageData<DataSpaceDetailFileItemBean>>() {
                override fun onAfterUIThread(t: PageData<DataSpaceDetailFileItemBean>?, resultCode: Int, errorInfo: String?, e: java.lang.Exception?) {
                    // The cursor only moves when a non-empty page arrives, so an empty or failed
                    // reply leaves it unchanged. The listener is called in every case.
                    if (t != null && !t.pageDatas.isNullOrEmpty()) {
                        // The last row is read at index pageDataNum - 1, not at the size of the
                        // list.
                        t.pageDatas!![t.pageDataNum - 1].apply {
                            lastTargetId = targetId
                            lastFileId = fileId
                        }
                    }
                    listener?.onResponse(0, resultCode, errorInfo, t)
                }
            })
        }

        /**
         * Nothing is cached. Each refresh goes to the server, and saveToCache discards what it is
         * given.
         */
        override fun loadFromCache(): MutableList<DataSpaceDetailFileItemBean>? {
            return null
        }

        override fun saveToCache(newDatas: MutableList<DataSpaceDetailFileItemBean>?) {
        }

        /**
         * Number of rows requested per page.
         */
        override fun getPageSize(): Short {
            return 100
        }
    }

    inner class ManagerAdapter(context: Context) : MVCMultiItemTypeAdapter<DataSpaceDetailFileItemBean>(context, arrayListOf<DataSpaceDetailFileItemBean>()) {
        init {
            addItemViewDelegate(1, TargetItemView())
            addItemViewDelegate(2, AnnexManagerItemView())
        }

        /**
         * The row's type value is used as the view type and is matched against the delegates
         * registered as 1 and 2. A null row maps to Int.MAX_VALUE.
         */
        override fun getViewType(data: DataSpaceDetailFileItemBean?, position: Int): Int {
            return data?.type ?: Int.MAX_VALUE
        }
    }

    inner class AnnexManagerItemView : ItemViewDelegate<DataSpaceDetailFileItemBean> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_annex_manager
        }

        /**
         * Recycled holders are reset first (the mask is hidden) and then set up for this row.
         * fileType 1 and 2 show a duration, an overlay icon and the mask: type 2 loads its
         * thumbnail from firstPic, and type 1 uses a fixed placeholder. Other types load the image
         * by fileId with no overlay.
         */
        override fun convert(holder: ViewHolder, bean: DataSpaceDetailFileItemBean?, position: Int) {
            val ivImage = holder.getView(R.id.ivPic) as AutoLoadImageView
            val llState = holder.getView<View>(R.id.llState)
            val ivType = holder.getView(R.id.ivType) as ImageView
            val tvDuration = holder.getView(R.id.tvDuration) as TextView
            val vMaskBg = holder.getView<View>(R.id.vMaskBg)
            vMaskBg.visibility = View.GONE
            if (bean != null) {
                if (bean.fileType == 2 || bean.fileType == 1) {
                    tvDuration.visibility = View.VISIBLE
                    tvDuration.text = bean.durationTimeStr()
                    ivType.visibility = View.VISIBLE
                    if (bean.fileType == 2) {
                        ivImage.loadImageById(bean.firstPic.orZero(), 320, 320, 34)
                        ivType.setImageResource(R.mipmap.ic_white_play_with_circle)
                    } else {
                        ivImage.setImageResource(R.mipmap.ic_match_point_voice)
                        ivType.setImageResource(R.mipmap.ic_white_mic_phone)
                    }
                    vMaskBg.visibility = View.VISIBLE
                } else {
                    tvDuration.visibility = View.GONE
                    ivImage.loadImageById(bean.fileId, 320, 320, 34)
                    ivType.visibility = View.GONE
                }
                holder.setText(R.id.tvSize, FileUtil.getSizeStr(bean.fileSize))
                // One listener is attached to the whole cell, the picture and the state area, so a
                // tap on any of them selects in edit mode or opens the file otherwise.
                val listener = View.OnClickListener { view -> onItemClicked(bean, llState, view) }
                holder.convertView.setOnClickListener(listener)
                holder.setOnClickListener(R.id.cvPic, listener)
                holder.setOnClickListener(R.id.llState, listener)
            } else {
                holder.setVisible(R.id.tvDuration, false)
                ivImage.setImageResource(0)
            }
            // The selection marker is shown only in edit mode, which is why entering or leaving
            // edit mode requires a full redraw.
            if (editMode) {
                updateSelectState(bean, llState)
            } else {
                llState.visibility = View.GONE
            }
        }

        /**
         * In edit mode a tap toggles the row in selectedDatas and updates only this cell's marker.
         * Otherwise the attachment descriptor and its local path are built off the main thread,
         * and the detail dialog is opened on the main thread.
         */
        private fun onItemClicked(bean: DataSpaceDetailFileItemBean, llState: View, clicked: View) {
            ButtonUtils.avoidClickRepeatly(clicked)
            if (editMode) {
                if (selectedDatas.contains(bean)) {
                    selectedDatas.remove(bean)
                } else {
                    selectedDatas.add(bean)
                }
                updateSelectState(bean, llState)
            } else {
                doAsync {
                    val attach = AttachFile(PointAttachType.getAttachType(bean.fileType), AppPaths.getFileSyncFilePath(bean.fileId, PointAttachType.getAttachType(bean.fileType)), bean.fileId, bean.fileSize)
                    val attachList = mutableListOf<AttachFile>(attach)
                    uiThread {
                        val dialog = FileDetailDialog(mActivity, attach)
                        // The dialog's player is released on dismiss, however the dialog is
                        // closed.
                        dialog.setOnDismissListener {
                            dialog.releasePlayer()
                        }
                        dialog.show()
                    }
                }
            }
        }

        /**
         * Shows the marker only when the bean is non-null and is in the selection. A null bean
         * always hides it.
         */
        private fun updateSelectState(bean: DataSpaceDetailFileItemBean?, ivState: View) {
            if (bean != null && selectedDatas.contains(bean)) {
                ivState.visibility = View.VISIBLE
            } else {
                ivState.visibility = View.GONE
            }
        }

        /**
         * Attachment cells are the rows whose isAnnex() is true, the same test the span lookup
         * uses to give a row one column.
         */
        override fun isForViewType(item: DataSpaceDetailFileItemBean, position: Int): Boolean {
            return item.isAnnex()
        }
    }

    inner class TargetItemView : ItemViewDelegate<DataSpaceDetailFileItemBean> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_date
        }

        /**
         * Styles the header as a bold, vertically centered label with a tinted leading icon, and
         * shows the target name with the target's total size, for example name(2.5MB).
         */
        override fun convert(holder: ViewHolder, bean: DataSpaceDetailFileItemBean, position: Int) {
            val tvDate = holder.getView(R.id.tvDate) as TextView
            tvDate.textColor = ContextCompat.getColor(mActivity, R.color.gray_444444)
            // The icon depends on categoryType: the interest icon for 1 and the track logo
            // otherwise. Both are tinted the same gray as the text.
            val drawable = TintDrawableUtil.tintDrawable(ContextCompat.getDrawable(mActivity, if (categoryType == 1) R.mipmap.ic_my_interest else R.mipmap.ic_track_logo), ColorUtil.getColorStateList(mActivity, R.color.gray_444444))
            // Scales the icon to three fifths of its size using integer math, dividing before
            // multiplying. For example, 50 px becomes 50 / 5 * 3 = 30, and 52 px also becomes 30.
            drawable.setBounds(0, 0, drawable.intrinsicWidth / 5 * 3, drawable.intrinsicHeight / 5 * 3)
            tvDate.setCompoundDrawables(drawable, null, null, null)
            tvDate.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.dp_3)
            tvDate.gravity = Gravity.CENTER_VERTICAL
            tvDate.setLineSpacing(resources.getDimensionPixelSize(R.dimen.dp_3).toFloat(), 1f)
            tvDate.typeface = Typeface.DEFAULT_BOLD
            tvDate.text = "${bean.targetName}(" + FileUtil.getSizeStr(bean.targetSize) + ")"
            holder.setOnClickListener(R.id.tvDate) { view ->
                openDetail(bean, view)
            }
        }

        /**
         * For categoryType 1 it opens the interest-point detail screen with isSelf set and the
         * target id as pointId. Otherwise it opens the track map screen for the target id with
         * true.
         */
        private fun openDetail(bean: DataSpaceDetailFileItemBean, view: View) {
            if (categoryType == 1) {
                val companion = CloudInterestPointDetailActivity.Companion
                val context: Context = mActivity
                val intent = Intent(context, CloudInterestPointDetailActivity::class.java)
                with(companion.intentOptions) {
                    intent.isSelf = true
                    intent.pointId = bean.targetId
                }
                context.startActivity(intent)
            } else {
                TrackDownDetailMapActivity.start(mActivity, bean.targetId, true)
            }
        }

        /**
         * Header rows are the rows whose isTargetIdSame() is true, the same test the delete flow
         * uses to find headers that no longer have attachments.
         */
        override fun isForViewType(item: DataSpaceDetailFileItemBean, position: Int): Boolean {
            return item.isTargetIdSame()
        }

    }

    /**
     * Custom middle view of the title bar: one text line for the title and one for the statistics
     * from refreshStatistic.
     */
    class HisOrInterestPointManagerTitleView : RelativeLayout {
        private val binding: ViewMatchNameBinding

        /**
         * Inflates the layout into this view itself, so the binding's views are children of this
         * layout.
         */
        constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
            binding = ViewMatchNameBinding.inflate(LayoutInflater.from(context), this)
            gravity = Gravity.CENTER_VERTICAL
        }

        fun setData(data: String) {
            binding.tvGroupName.text = data
        }

        fun setTitle(name: String) {
            binding.tvMatchName.text = name
        }
    }
}
