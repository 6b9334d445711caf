/*
 * Shows a paged list of route rows in one of two modes: the user's lines, filtered by search text,
 * or the versions of a single line once loadData is given a line id above zero. The inner data
 * source picks the request for the mode and passes each page to the list helper, while the adapter
 * binds each row and wires its open, edit, status and long-press delete actions. In version mode
 * the known current version is put in front of the first page. In line mode each response tells
 * the have-data listener whether any rows exist. While the view is attached, bus events about a
 * line's audit state refresh the list when they concern a shown line.
 */
package com.pelbevik.evrorel.tools.ui.activity.line

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.orZero
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventLineVersionAuditChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.lineinfo.RouteSimpleDto
import com.pelbevik.evrorel.tools.databinding.ViewLineListBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.LineExtInfoProxy
import com.pelbevik.evrorel.tools.ui.activity.CreateLineActivity
import com.pelbevik.evrorel.tools.ui.activity.prefecture.LineDetailActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource as BaseDataSource
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundResource

class LineListView constructor(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet) {
    private var binding: ViewLineListBinding
    /**
     * Kept outside the list helper so removeItem, the event handler and the empty-state callback
     * can read and change the loaded rows.
     */
    private var adapter: LineAdapter? = null
    /**
     * Zero selects line mode; only the two-argument loadData sets it, and it must do so before
     * isLineVersion is first read, because that value is fixed from then on.
     */
    private var lineId: Long = 0
    /**
     * Search filter for line mode, passed unchanged to the line request; null is allowed.
     */
    private var searchText: String? = null
    /**
     * Called only by EmptyStateCallback, so it fires in line mode only.
     */
    private var onHaveDataListener: ((Boolean) -> Unit)? = null
    /**
     * Row put at the head of the first version page; null leaves pages as fetched.
     */
    private var curVersionInfo: RouteSimpleDto? = null
    // Version list mode, decided on first access by whether a line id has been set
    private val isLineVersion by lazy { lineId > 0 }

    /**
     * Inflates the layout into this view and installs the data source and adapter on the list
     * helper, keeping the adapter in its field as well.
     */
    init {
        binding = ViewLineListBinding.inflate(LayoutInflater.from(context), this, true)
        binding.rvLineList.setLinearLayout(true)
        binding.rvLineList.autoLoadMore()
        binding.rvLineList.mvcHelper.apply {
            dataSource = LineDataSource()
            adapter = LineAdapter().also { this@LineListView.adapter = it }
        }
    }

    /**
     * Marks the row for rebinding and drops its stored audit record; the rebind runs on a later
     * layout pass, so the audit marker is bound after the record is gone.
     */
    private fun clearAuditRecord(lineId: Long, position: Int){
        adapter?.notifyItemChanged(position)
        SpUtils.deleteLineAuditData(lineId)
    }

    /**
     * The range count is taken before removeAt, so with 5 rows and position 2 it covers 3 rows;
     * rebinding them gives the later rows' click handlers their shifted positions.
     */
    private fun removeItem(position: Int){
        adapter?.notifyItemRemoved(position)
        adapter?.notifyItemRangeChanged(position, adapter?.datas?.size.orZero() - position)
        adapter?.datas?.removeAt(position)
        // Once the last row is gone, a refresh reloads the list from the first page.
        if (adapter?.datas?.size.orZero() == 0){
            binding.rvLineList.mvcHelper.refresh()
        }
    }

    /**
     * Line-mode entry point; the refresh starts again from the first page with the new filter.
     */
    fun loadData(searchText: String? = null){
        this.searchText = searchText
        binding.rvLineList.mvcHelper.refresh()
    }
    /**
     * Version-mode entry point; curVersionInfo is prepended only to the first page
     * PageLoadCallback receives.
     */
    fun loadData(lineId: Long, curVersionInfo: RouteSimpleDto?){
        this.lineId = lineId
        this.curVersionInfo = curVersionInfo
        binding.rvLineList.mvcHelper.refresh()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, so events arrive only while the view
        // is attached.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    /**
     * In version mode an event matters only for the shown line; in line mode it matters if any
     * loaded row has that route id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventLineVersionAuditChanged){
        if (isLineVersion){
            if (event.lineId == lineId){
                binding.rvLineList.mvcHelper.refresh()
            }
        }else{
            // The loop does not stop at a match, so two rows with the same route id cause two
            // refreshes.
            adapter?.datas?.forEachIndexed { _, lineInfo ->
                if (lineInfo.routeId == event.lineId){
                    binding.rvLineList.mvcHelper.refresh()
                }
            }
        }
    }

    /**
     * The listener gets false when a first line page comes back empty and true when rows exist.
     */
    fun setOnHaveData(function: (Boolean)->Unit){
        onHaveDataListener = function
    }


    /**
     * Binds one row; every visibility used by either mode is set on each bind, since holders are
     * reused between modes' rows and positions.
     */
    inner class LineAdapter : MVCCommonAdapter<RouteSimpleDto>(context, R.layout.itemview_my_line_list, arrayListOf()) {
        override fun convert(holder: ViewHolder?, mLine: RouteSimpleDto?, position: Int) {
            mLine?.run dto@{
                holder?.run {
                    setText(R.id.tvLineName, name)
                    // The label prefix depends on the mode and is followed by the formatted
                    // creation time.
                    setText(R.id.tvCreationTime, (if (isLineVersion) ResourceUtil.getString(R.string.linelistview_1701866223126_0) else ResourceUtil.getString(R.string.linelistview_1701866223126_1)) + DateFormatUtil.getFormatedDateYMDHM(createTime))
                    val ivHaveAudit = getView<ImageView>(R.id.ivHaveAudit)
                    val tvAuditStatus = getView<TextView>(R.id.tvAuditStatus)
                    val ivEye = getView<ImageView>(R.id.ivPublicStatus)
                    val tvStatus = getView<TextView>(R.id.btnStatus)
                    val tvEdit = getView<TextView>(R.id.tvEdit)
                    val tvCurVersion = getView<TextView>(R.id.tvCurVersion)
                    // Default for the holder; both branches below then set the edit button again.
                    tvEdit.visibility = View.VISIBLE
                    if (isLineVersion) {
                        if (isCurVersion == 1) {
                            tvCurVersion.visibility = View.VISIBLE
                        } else {
                            tvCurVersion.visibility = View.GONE
                        }
                        tvStatus.visibility = View.VISIBLE
                        val str: String
                        val icon: Drawable?
                        val backId: Int
                        val colorId: Int
                        // States 1 and 3 give a green badge with an exclamation icon, 2 a red
                        // badge with a question icon, and any other value, 0 included, a yellow
                        // badge with no icon.
                        when (state) {
                            1 -> {
                                str = ResourceUtil.getString(R.string.linelistview_1701866223126_3)
                                icon = ContextCompat.getDrawable(context, R.mipmap.ic_warn_exclamation_mark)
                                backId = R.drawable.bg_green_hollow
                                colorId = R.color.green_19ba1d
                            }
                            2 -> {
                                str = ResourceUtil.getString(R.string.linelistview_1701866223126_2)
                                icon = ContextCompat.getDrawable(context, R.mipmap.ic_warn_question_mark)
                                backId = R.drawable.bg_red_radian_hollow
                                colorId = R.color.red_fb6666
                            }
                            3 -> {
                                str = ResourceUtil.getString(R.string.linelistview_1701866223126_4)
                                icon = ContextCompat.getDrawable(context, R.mipmap.ic_warn_exclamation_mark)
                                backId = R.drawable.bg_green_hollow
                                colorId = R.color.green_19ba1d
                            }
                            else -> {
                                icon = null
                                str = ResourceUtil.getString(R.string.linelistview_1701866223126_5)
                                backId = R.drawable.bg_corners_yellow_hollow
                                colorId = R.color.yellow_ff9600
                            }
                        }
                        // Edit shows for the current version with a nonzero state, or for any
                        // version in state 2; for example current version with state 0 hides it,
                        // and a non-current version in state 2 shows it.
                        if ((isCurVersion == 1 && state != 0) || state == 2) {
                            tvEdit.visibility = View.VISIBLE
                        } else {
                            tvEdit.visibility = View.GONE
                        }
                        tvStatus.text = str
                        tvStatus.setTextColor(ContextCompat.getColor(context, colorId))
                        tvStatus.backgroundResource = backId
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its intrinsic size first; without this the icon would have empty
                        // bounds.
                        icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                        tvStatus.setCompoundDrawables(null, null, icon, null)
                        tvStatus.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.dp_1)
                        // Tapping the badge shows the approval message under the badge text, and
                        // does nothing when the message is null or empty.
                        tvStatus.setOnClickListener {
                            if (!approveMsg.isNullOrEmpty())
                                ConfirmDialog2.showKnownButton(context, str, approveMsg, null)
                        }
                        // 隐藏审核信息和状态
                        hideViews(ivHaveAudit, tvAuditStatus, ivEye)
                    } else {
                        tvEdit.visibility = View.GONE
                        tvCurVersion.visibility = View.GONE
                        // The audit marker shows when the route id is in the stored line-audit
                        // list or is a key of the stored version-audit map.
                        val localLineAuditList = SpUtils.getLineAuditList()
                        val localLineVersionAuditList = SpUtils.getLineVersionAuditList()
                        ivHaveAudit.visibility = if (localLineAuditList.contains(routeId) || localLineVersionAuditList?.containsKey(routeId) == true) View.VISIBLE else View.GONE
                        tvStatus.visibility = View.GONE
                        showViews(tvAuditStatus, ivEye)
                        // The pending-review count is shown only when above zero; otherwise the
                        // label is hidden after showViews made it visible.
                        if (unApproveCount > 0) {
                            tvAuditStatus.text = "待审核：$unApproveCount"
                        } else {
                            tvAuditStatus.visibility = View.GONE
                        }
                        if (isPublic == 1) ivEye.setImageResource(R.mipmap.icon_eye_on) else ivEye.setImageResource(R.mipmap.icon_eye_off)

                        // Public lines only get an information dialog on long press; private ones
                        // get a delete confirmation wired to DeleteConfirmListener with this row
                        // and position.
                        setOnLongClickListener(R.id.rlLineData) {
                            if (isPublic == 1) {
                                ConfirmDialog2.showKnownButton(context, ResourceUtil.getString(R.string.linelistview_1701866223127_6), ResourceUtil.getString(R.string.linelistview_1701866223127_7), null)
                            } else {
                                ConfirmDialog2.show(context, ResourceUtil.getString(R.string.linelistview_1701866223127_8), ResourceUtil.getString(R.string.linelistview_1701866223127_9), DeleteConfirmListener(this@LineListView, this@dto, position)).setOkButtonWarnColor()
                            }
                            // Returns true, so the long press is consumed and no click follows.
                            true
                        }
                    }
                    // The current version opens by route id in line detail; other rows open by
                    // version id in version mode or by route id in line mode.
                    setOnClickListener(R.id.rlLineData) {
                        if (isCurVersion == 1) {
                            LineDetailActivity.launch(context, routeId, false)
                        }else{
                            // In line mode opening a row also clears its audit marker and stored
                            // record.
                            if (!isLineVersion) {
                                this@LineListView.clearAuditRecord(routeId, position)
                            }
                            LineDetailActivity.launch(context, if (isLineVersion) versionId else routeId, isLineVersion)
                        }
                    }
                    // Same choice as the row click: the current version edits by route id, any
                    // other row by version id with the mode flag.
                    tvEdit.setOnClickListener {
                        if (isCurVersion == 1) {
                            CreateLineActivity.launch(context, routeId, false)
                        } else {
                            CreateLineActivity.launch(context, versionId, isLineVersion)
                        }
                    }
                }
            }
        }
        /**
         * On confirm, asks the server to delete the row's route; cancel leaves everything as it
         * is.
         */
        inner class DeleteConfirmListener(private val listView: LineListView, private val dto: RouteSimpleDto, private val position: Int) : ConfirmDialog.ConfirmListener {

            override fun ok() {
                LineExtInfoProxy.deleteLine(listView.context, dto.routeId, DeleteResultCallback(listView, position))
            }

            override fun cancel() {
            }
            inner class DeleteResultCallback(private val view: LineListView, private val position: Int) : HttpCallback<Long>() {
                /**
                 * A result code of 0 counts as success; any other code shows the server's error
                 * text, or a default message when that text is null.
                 */
                override fun onAfterUIThread(t: Long?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    if (resultCode == 0){
                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.linelistview_1701866223127_10), true)
                        // Uses the position captured at bind time, which the range rebind in
                        // removeItem keeps current for later rows.
                        view.removeItem(position)
                    }else{
                        ToastUtil.showToastInfo(errorInfo.orDefault(ResourceUtil.getString(R.string.linelistview_1701866223127_11)), true)
                    }
                }
            }
        }
    }

    /**
     * Picks the line or version request by mode and hands each response to the list helper's
     * listener.
     */
    inner class LineDataSource : BaseDataSource<RouteSimpleDto>() {
        /**
         * Written on each line-mode fetch and read when that fetch's callback is built.
         */
        private var firstPageRequested = false

        /**
         * No caching: nothing is saved here, and loadFromCache returns null.
         */
        override fun saveToCache(newDatas: MutableList<RouteSimpleDto>?) {

        }

        override fun loadFromCache(): MutableList<RouteSimpleDto>? {
            return null
        }

        /**
         * Each page request asks for 20 rows.
         */
        override fun getPageSize(): Short {
            return 20
        }

        override fun fetchPage(pageInfo: PageInfo?, listener: OnResultTListener<PageData<RouteSimpleDto>>) {
            if (isLineVersion){
                LineExtInfoProxy.getMyLineVersionList(context, lineId, pageInfo, PageLoadCallback(pageInfo, this@LineListView, listener))
            }else{
                // Must be set before EmptyStateCallback is built on the next line, since the
                // callback copies it at construction.
                firstPageRequested = pageInfo?.isFirstPage == true
                LineExtInfoProxy.getMyLineList(context, searchText, pageInfo, EmptyStateCallback(this@LineListView, listener))
            }
        }
        inner class PageLoadCallback(private val pageInfo: PageInfo?, private val view: LineListView, private val listener: OnResultTListener<PageData<RouteSimpleDto>>) : HttpCallback<PageData<RouteSimpleDto>>() {
            override fun onAfterUIThread(result: PageData<RouteSimpleDto>?, resultCode: Int, errorInfo: String?, e: java.lang.Exception?) {
                // Only on the first page: with a current version set and 20 fetched rows the page
                // becomes 21 rows, current version first; a null result is left as null.
                if (pageInfo?.isFirstPage == true){
                    view.curVersionInfo?.let {
                        val curVersionInfo = mutableListOf(it).also {
                            result?.pageDatas?.let { it1 ->
                                it.addAll(it1)
                            }
                        }
                        result?.pageDatas = curVersionInfo
                    }
                }

                // The result is passed on whatever the result code, so the helper handles both
                // success and failure.
                listener.onResponse(0, resultCode, errorInfo, result)
            }
        }
        inner class EmptyStateCallback(private val view: LineListView, private val listener: OnResultTListener<PageData<RouteSimpleDto>>) : HttpCallback<PageData<RouteSimpleDto>>() {
            /**
             * Copied at construction so a later fetch overwriting firstPageRequested cannot change
             * what this response treats as its page.
             */
            private val isFirstPage = firstPageRequested
            override fun onAfterUIThread(result: PageData<RouteSimpleDto>?, resultCode: Int, errorInfo: String?, e: java.lang.Exception?) {
                val list = if (resultCode == 0) result?.pageDatas else null
                // True if this response brought rows, or rows are already loaded and this response
                // does not replace them. A failed response counts as bringing none.
                val hasData = list != null && list.isNotEmpty() || (!(isFirstPage && resultCode == 0) && view.adapter?.isEmpty == false)
                // For example, a successful empty first page gives false, a successful empty later
                // page with rows loaded gives true, and a failed first page with rows loaded gives
                // true.
                view.onHaveDataListener?.invoke(hasData)
                listener.onResponse(0, resultCode, errorInfo, result)
            }
        }
    }
}
