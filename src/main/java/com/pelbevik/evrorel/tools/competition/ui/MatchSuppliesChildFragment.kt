/*
 * Shows one supply item's release page: a number field, a scan button and a short list of recent
 * release records. onCreateView binds the views, and onActivityCreated then reads the arguments
 * and runs initView, so the lateinit fields are set before they are used. Submitting a number
 * calls MatchRequestProxy.submitRelease. SuppliesDetailCallback then either opens
 * MatchReleaseSuppliesActivity or shows an error dialog. The record list loads on loadLastStatus
 * and on matching EventMatchSuppliesReleaseChanged events; it is kept in releaseList, saved into
 * the instance state and reapplied on restore.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.Manifest
import android.os.Bundle
import androidx.annotation.IdRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.util.NetworkUtils
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventMatchSuppliesReleaseChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.MatchSuppliesInfo
import com.pelbevik.evrorel.tools.competition.model.MatchSuppliesRelease
import com.pelbevik.evrorel.tools.competition.model.QueryMatchSuppliesDetailsInfo
import com.pelbevik.evrorel.tools.competition.ui.views.SuppliesRecordItemView
import com.pelbevik.evrorel.tools.extensions.checkString
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.requestPermissionThen
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.qrcode.activity.CaptureActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.ui.views.SearchEditView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MatchSuppliesChildFragment : BaseFragment() {

    /**
     * While this is null, submitNumber returns at once and the event filter only matches an event
     * whose suppliesId is null.
     */
    private var suppliesInfo: MatchSuppliesInfo? = null

    private var eventId: String? = null
    /**
     * Bundle.getLong gives 0 for a missing key, so this is null only when there are no arguments
     * at all.
     */
    private var picId: Long? = null
    private var groupId: String? = null
    private lateinit var sbScan: ShapeButton
    private lateinit var sbConfirm: ShapeButton
    private lateinit var etNumber: SearchEditView

    private lateinit var tvReleaseRecord: TextView
    private lateinit var llRecord: LinearLayout
    private lateinit var tvMoreRecord: TextView

    companion object {
        const val ARG_SUPPLIES_INFO = "KEY_SUPPLIES_INFO"
        const val ARG_EVENT_ID = "KEY_EVENT_ID"
        const val ARG_GROUP_ID = "KEY_GROUP_ID"
        const val ARG_PIC_ID = "KEY_PIC_ID"
    }

    /**
     * This runs after onCreateView, so every lateinit view is already bound when initView
     * configures it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        suppliesInfo = arguments?.getSerializable(ARG_SUPPLIES_INFO) as? MatchSuppliesInfo
        eventId = arguments?.getString(ARG_EVENT_ID)
        picId = arguments?.getLong(ARG_PIC_ID)
        groupId = arguments?.getString(ARG_GROUP_ID)
        initView()
    }

    /**
     * Reading any lateinit view field before this call throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_match_supplies_child_page, container, false)
        sbScan = view.findViewById(R.id.sbScan)
        etNumber = view.findViewById(R.id.etNumber)
        sbConfirm = view.findViewById(R.id.sbConfirm)
        tvReleaseRecord = view.findViewById(R.id.tvReleaseRecord)
        llRecord = view.findViewById(R.id.llRecord)
        tvMoreRecord = view.findViewById(R.id.tvMoreRecord)
        return view
    }

    private fun initView() {
        etNumber.setInputHintText("请输入手机号或个人编号")
        etNumber.setBackgroundResource(R.drawable.bg_line_round_white)
        etNumber.setSearchBtn(false)
        etNumber.setOnlySearchByButtonClick(true)
        // The search text goes straight to submitNumber; isClear is ignored, and empty text is
        // rejected there with a toast.
        etNumber.setSearchCallback(object : SearchEditView.SearchCallback {
            override fun onSearch(text: String, isClear: Boolean) {
                submitNumber(text)
            }
        })
        sbConfirm.setOnClickListener {
            if (suppliesInfo != null) {
                submitNumber(etNumber.inputText)
            }
        }
        sbScan.setOnClickListener {
            // The scanner opens only when the camera permission is granted. Its result goes back
            // to the host activity under MatchMaterialDistributionFragment.supplyRequestCode.
            activity?.requestPermissionThen(Manifest.permission.CAMERA, "相机") {
                if (it) {
                    CaptureActivity.startForResult(activity, MatchMaterialDistributionFragment.supplyRequestCode)
                }
            }
        }
        tvMoreRecord.setOnClickListener {
            MatchSuppliesReleaseRecordActivity.start(mActivity, eventId.orEmpty(), picId.orZero(), suppliesInfo?.suppliesId.orEmpty(), suppliesInfo?.suppliesName.orEmpty())
        }
    }

    /**
     * With sticky = true, the last posted event is also delivered when the subscriber registers,
     * so a change posted earlier still triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: EventMatchSuppliesReleaseChanged) {
        // Events for other supply items are ignored, so only this page's list is refetched.
        if (event.suppliesId == suppliesInfo?.suppliesId) {
            loadReleaseList()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Whatever the last load produced is saved, null included; the list and its items are
        // written through Serializable.
        outState.putSerializable("cacheData", releaseList)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            val s = savedInstanceState.get("cacheData")
            // The result is null when the key is absent or holds another type; the generic element
            // type is not checked.
            val data = s as? ArrayList<MatchSuppliesRelease>
            applyReleaseList(data)
        }
    }

    override fun loadLastStatus() {
        super.loadLastStatus()
        loadReleaseList()
    }

    /**
     * This requests page 1 with four rows, one more than showRecords displays, so a full page
     * signals that the more link should appear.
     */
    private fun loadReleaseList() {
        val eventId = eventId.checkString()
        val suppliesId = suppliesInfo?.suppliesId.orEmpty()
        MatchRequestProxy.queryReleases(
            eventId,
            suppliesId,
            PageInfo(1, 4),
            object : HttpCallback<ArrayList<MatchSuppliesRelease>>() {
                override fun onAfterUIThread(data: ArrayList<MatchSuppliesRelease>?, code: Int, errorMsg: String?, e: Exception?) {
                    // Any non-zero code is treated as no data, which hides the section instead of
                    // keeping stale rows.
                    applyReleaseList(if (code == 0) data else null)
                }
            }
        )
    }

    /**
     * This is the single copy shared by loading, restore and onSaveInstanceState.
     */
    private var releaseList: ArrayList<MatchSuppliesRelease>? = null

    private fun applyReleaseList(data: ArrayList<MatchSuppliesRelease>?) {
        releaseList = data
        showRecords(releaseList)
    }

    /**
     * With 4 records, the header and list are shown, the more link is visible, and rows 0 to 2 are
     * rendered. With 2 records, both rows are rendered and the link is hidden. With null or empty
     * data, all three views are hidden.
     */
    private fun showRecords(data: ArrayList<MatchSuppliesRelease>?) {
        if (data == null || data.isEmpty()) {
            hideViews(tvReleaseRecord, llRecord, tvMoreRecord)
        } else {
            showViews(tvReleaseRecord, llRecord)
            var records = data
            if (data.size <= 3) {
                tvMoreRecord.visibility = View.GONE
            } else {
                tvMoreRecord.visibility = View.VISIBLE
                // subList is only a view of data, so the first three items are copied into a fresh
                // list.
                records = ArrayList()
                records.addAll(data.subList(0, 3))
            }
            // Old rows are removed first so that repeated loads replace the list instead of
            // stacking rows.
            llRecord.removeAllViews()
            records.forEach {
                val view = with(mActivity) {
                    SuppliesRecordItemView(mActivity).apply {
                        bindRelease(picId.orZero(), eventId.orEmpty(), suppliesInfo?.suppliesId.orEmpty(), suppliesInfo?.suppliesName.orEmpty(), it)
                    }
                }
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the bottom margin
                // separates the rows.
                val lp = LinearLayout.LayoutParams(-1, -2).apply {
                    bottomMargin = mActivity.resources.getDimensionPixelSize(R.dimen.dp_1)
                }
                view.layoutParams = lp
                llRecord.addView(view)
            }
        }
    }

    /**
     * A non-null suppliesInfo, non-empty text and a usable network are required. The loading
     * indicator shown here is dismissed by SuppliesDetailCallback.
     */
    private fun submitNumber(str: String) {
        val suppliesInfo = suppliesInfo ?: return
        if (str.isNotEmpty()) {
            if (NetworkUtils.isUseable()) {
                mActivity.showLoading()
                MatchRequestProxy.submitRelease(eventId.checkString(), suppliesInfo.suppliesId.orEmpty(), str, 0, SuppliesDetailCallback(suppliesInfo, this, str))
            } else {
                ToastManager.showText(getString(R.string.network_abnormal_text), false)
            }
        } else {
            ToastManager.showText("请输入手机号或个人编号", false)
        }
    }

    /**
     * This maps view ids to findViewById results; a null entry is looked up again on the next
     * call.
     */
    private var viewCache = HashMap<Int, View?>()

    fun findCachedView(@IdRes id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            // Without a root view nothing is cached, so a later call after the view exists still
            // finds it.
            val root = view ?: return null
            cachedView = root.findViewById(id)
            viewCache[id] = cachedView
        }
        return cachedView
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Cached views belong to the destroyed hierarchy, and keeping them would return stale views
     * after the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * This handles the submitRelease result; it holds the fragment strongly so it can read eventId
     * and picId and start the next screen.
     */
    class SuppliesDetailCallback(internal val suppliesInfo: MatchSuppliesInfo, internal val fragment: MatchSuppliesChildFragment, private val number: String) : HttpCallback<QueryMatchSuppliesDetailsInfo>() {

        override fun onAfterUIThread(data: QueryMatchSuppliesDetailsInfo?, code: Int, errorMsg: String?, e: Exception?) {
            val typFragment = fragment
            val activity = typFragment.mActivity
            // Loading is dismissed before branching, so both outcomes close the indicator shown in
            // submitNumber.
            activity.dismissLoading()
            if (code != 0 || data == null) {
                // The server's errorMsg is shown when present; otherwise the fixed not-found
                // message passed to orDefault is used.
                MessageDialog.showTextDialogWithoutNeutral(typFragment.context, typFragment.mActivity.getString(R.string.error), errorMsg.orDefault("未查询到该参赛人员，请检查是否输入错误"), null)
            } else {
                // The entered number and the supply identity are forwarded, and the result returns
                // under MatchMaterialDistributionFragment.matchRequestCode.
                MatchReleaseSuppliesActivity.start(
                    activity,
                    typFragment.eventId.checkString(),
                    typFragment.picId.orZero(),
                    number,
                    suppliesInfo.suppliesId.orEmpty(),
                    suppliesInfo.suppliesName.orEmpty(),
                    0, MatchMaterialDistributionFragment.matchRequestCode
                )
            }
        }
    }
}
