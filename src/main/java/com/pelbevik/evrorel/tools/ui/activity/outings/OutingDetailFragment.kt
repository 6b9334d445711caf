/*
 * Shows one outing's detail page and its actions. The id, source type and launch mode come from
 * the arguments; initViews then builds the child views, and on first resume cached data is bound
 * before a network load. loadData replaces outingInfo with the server result, caches it and calls
 * bindOutingInfo. bindOutingInfo derives the bottom button's text, colours and manageState from
 * myRole, state and workArticleState. onClick dispatches on manageState, so every writer of that
 * field must agree on its values. The top-level callback classes write the fragment's public
 * binding, outingInfo and manageState, and the EventBus subscribers resync likes, favourites and
 * articles.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventDeleteCollection
import com.pelbevik.evrorel.domain.events.EventFeedLikeSuccess
import com.pelbevik.evrorel.domain.events.EventOutingChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.views.adv.OutingTopImageAdView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import java.util.ArrayList
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.android.entity.input.CommentInfo
import com.pelbevik.android.entity.input.GatherSite
import com.pelbevik.android.entity.input.OutingMemberInfo
import com.pelbevik.android.entity.input.OutingSourceType
import com.pelbevik.android.entity.input.OutingTrackInfo
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.evrorel.domain.CompanionAddress
import com.pelbevik.evrorel.domain.CompanionTypeNameMapping
import com.pelbevik.evrorel.domain.events.EventAccountChanged
import com.pelbevik.evrorel.domain.events.EventCollectionChange
import com.pelbevik.evrorel.domain.events.EventGenerateTravelsChanged
import com.pelbevik.evrorel.tools.business.managers.ClosureManager
import com.pelbevik.evrorel.tools.business.models.chat.Chat
import com.pelbevik.evrorel.tools.databinding.FragmentOutingDetailBinding
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.getActivity
import com.pelbevik.evrorel.tools.extensions.getStartCity
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.extensions.toStrWithoutZeroDecimalRoundHalfUp
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.activity.BindingPhoneActivity
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.FavoriteApi
import com.pelbevik.evrorel.tools.model.LatLng
import com.pelbevik.evrorel.tools.ui.activity.ChatActivity
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.forum.PostEditActivity
import com.pelbevik.evrorel.tools.ui.activity.leader.LeaderCertificationSpaceActivity
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSearchMapActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.views.OutingCommentListView
import com.pelbevik.evrorel.tools.ui.views.OutingRecommendView
import com.pelbevik.evrorel.tools.ui.views.OutingWorkInfoView
import com.pelbevik.evrorel.tools.ui.widget.SelfAdaptionWebView
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.ListUtil
import com.pelbevik.evrorel.tools.utils.LocationSearchResult
import com.pelbevik.evrorel.tools.utils.RegexpUtil
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TextViewUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.pelbevik.evrorel.tools.utils.WindowBottomView
import com.pelbevik.evrorel.tools.utils.setImageId
import com.lzy.okgo.model.HttpParams
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.pelbevik.evrorel.tools.utils.LocationUtils as GeoUtils
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.DensityUtil
import app.util.TimeUtils as TimeFormatUtil
import org.apache.commons.httpclient.NameValuePair
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import statistics.EventStatistics
import java.util.regex.Pattern

/**
 * Handles the result of an unlike request. On success it broadcasts the id list with type 1,
 * switches the praise icon off, clears isZan, lowers zanNum by one and posts an unlike event for
 * this outing. Any failure only shows a toast.
 */
class CancelZanCallback(private val list: ArrayList<Long>, private val fragment: OutingDetailFragment)
                           : HttpCallback<HttpResult>() {
    override fun onAfterUIThread(result: HttpResult?, resultCode: Int, errorInfo: String?, e: java.lang.Exception?) {
        if (result != null && result.isSuccess()) {
            EventUtil.post(EventDeleteCollection(list, 1))
            fragment.updatePraiseIcon(false)
            fragment.outingInfo?.isZan = false
            // A missing zanNum is treated as 0 before one is subtracted.
            fragment.outingInfo?.zanNum = (fragment.outingInfo?.zanNum ?: 0).minus(1).orZero()
            EventUtil.post(EventFeedLikeSuccess(fragment.outingId.toString(), 5, false))
        } else {
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.o_cancel_fail), false)
        }
    }

}
/**
 * Handles the result of quitting the outing. Codes 0 and 11012 both reset the button to the join
 * label and set manageState to 102. Any other code only toasts the server message, or a fallback
 * when that message is empty.
 */
class QuitOutingCallback(private val info: OutingDetailInfo, private val fragment: OutingDetailFragment) : OnResultTListener<Any?> {
    override fun onResponse(serialNo: Short, resultCode: Int, resultMsg: String?, result: Any?) {
        when (resultCode) {
            0 -> {
                // In this branch the toast is posted together with the button changes. In the
                // 11012 branch the toast is shown directly and only the view changes are posted.
                HandlerUtil.post {
                    ToastUtil.showToastInfo(R.string.o_cancel_success, false)
                    fragment.binding.tvMemberManage.text = ResourceUtil.getString(R.string.o_attend_immediately)
                    // The range 1..now skips a deadline of 0, which leaves the button enabled. For
                    // example, a deadline one minute in the past disables it.
                    if (info.endApplyTime in 1..System.currentTimeMillis()) {
                        fragment.binding.tvMemberManage.isEnabled = false
                    }
                    fragment.manageState = 102
                    // This fragment's own EventOutingChanged subscriber matches the id and calls
                    // loadData, so the page refreshes from the server.
                    EventUtil.post(EventOutingChanged(info.outingId))
                }
            }
            11012 -> {
                ToastUtil.showToastInfo(resultMsg, true)
                HandlerUtil.post {
                    fragment.binding.tvMemberManage.text = ResourceUtil.getString(R.string.o_attend_immediately)
                    if (info.endApplyTime in 1..System.currentTimeMillis()) {
                        fragment.binding.tvMemberManage.isEnabled = false
                    }
                    fragment.manageState = 102
                }
                // Here the event is posted immediately rather than from inside the posted block.
                EventUtil.post(EventOutingChanged(info.outingId))
            }
            else -> {
                ToastUtil.showToastInfo(if (TextUtils.isEmpty(resultMsg)) ResourceUtil.getString(R.string.o_cancel_fail) else resultMsg, true)
            }
        }
    }
}
/**
 * Confirm listener for the quit dialog. cancel does nothing; ok sends quitOther for the outing
 * with a QuitOutingCallback bound to the same fragment.
 */
class QuitConfirmListener(private val info: OutingDetailInfo, private val fragment: OutingDetailFragment): ConfirmDialog.ConfirmListener {
    override fun cancel() {
    }

    override fun ok() {
        BuddyActivityProxy.quitOther(info.outingId, QuitOutingCallback(info, fragment))
    }

}
/**
 * When the ad is closed, it hides both the wrapper layout and the fragment's topAdView. Neither is
 * removed from the hierarchy.
 */
class AdCloseListener(private val layout: FrameLayout, private val fragment: OutingDetailFragment) : OutingTopImageAdView.AdCloseListener {
    override fun onADClose() {
        layout.visibility = View.GONE
        fragment.topAdView?.visibility = View.GONE
    }

}

/**
 * Most fields are declared near the end of the class. binding is set in onCreateView, initViews
 * runs in onActivityCreated, and the first onResume starts the cache-then-network load, so the
 * view-filling methods depend on that order.
 */
class OutingDetailFragment : BaseFragment(), View.OnClickListener, NestedScrollView.OnScrollChangeListener{

    /**
     * Inflates one chip with a null parent, so the XML root's layout params are not applied. It
     * sets the text and appends the chip to allOutingType; callers clear the container first.
     */
    private fun addOutingType(data: String) {
        val mLayoutInflater = LayoutInflater.from(mActivity)
        val view = mLayoutInflater.inflate(R.layout.view_auto_outing_type, null) as View
        val tvDataName = view.findViewById<TextView>(R.id.tvDataName)
        tvDataName.text = data
        binding.allOutingType.addView(view)
    }

    /**
     * Adds a 25dp circular avatar. The argument after the scale type is 0 for the first avatar and
     * -20 for every later one. Only members with sourceType 0 open a profile when tapped, and
     * their string userId is converted with stringToLong.
     */
    private fun addMemberAvatar(index: Int, info: OutingMemberInfo){
        val avatarSize = DensityUtil.dip2pxInt(25f)

        val avatar = CircleAvatarImageView(context)
        avatar.setMargin(avatarSize, avatarSize, ImageView.ScaleType.CENTER_CROP, if (index == 0)0 else -20, 0, 0, 0)
        avatar.loadByUrl(info.outingAvatarUrl())
        avatar.setOnClickListener {
            if (info.sourceType == 0) {
                OtherUserInfoActivity.start(mActivity, ResourceUtil.stringToLong(info.userId))
            }
        }
        binding.allMemberDisplay.addView(avatar)
    }

    /**
     * Null entries are skipped. Builds one track row: the cover is loaded with size code 125,
     * elapsed time is shown only when positive, and a tap opens the track map for trackId.
     */
    private fun addTrackItem(data: OutingTrackInfo?) {
        if (data == null) {
            return
        }
        val mLayoutInflater = LayoutInflater.from(mActivity)
        val convertView1 = mLayoutInflater.inflate(R.layout.listitem_outing_track, null)
        val ivTrackPic = convertView1.findViewById<View>(R.id.ivTrackPic) as ImageFilterView
        val tvOutingTrackName = convertView1.findViewById<View>(R.id.tvOutingTrackName) as TextView
        val tvDistance = convertView1.findViewById<View>(R.id.tvDistance) as TextView
        val tvTime = convertView1.findViewById<View>(R.id.tvTime) as TextView
        val tvHisNum = convertView1.findViewById<View>(R.id.tvHisNum) as TextView

        ivTrackPic.setImageId(data.trackCoverId, 125.toByte())
        tvOutingTrackName.text = data.trackName
        // toInt truncates the distance, so 1234.9 is formatted as 1234.
        tvDistance.text = StringUtils.getFormatDistanceCH(data.totalDistance.toInt())
        val elapsedTime = data.elapsedTime
        if (elapsedTime > 0) {
            tvTime.text = TimeFormatUtil.getFormatedTimeHMS(elapsedTime)
        } else {
            tvTime.text = ""
        }
        tvHisNum.text = data.hisPointNum.toString()
        convertView1.setOnClickListener {
            TrackDownDetailMapActivity.start(mActivity, data.trackId, false)
        }

        binding.allOutingTrack.addView(convertView1)
    }

    /**
     * Does nothing while outingInfo is null. A positive favoriteId means the outing is already
     * saved, so the tap deletes it; otherwise it adds a favorite of kind 1 for outingId. The
     * network check comes before the login check, so offline users get a toast without a login
     * prompt.
     */
    private fun toggleFavorite() {
        outingInfo?.let { outingInfo ->
            if (NetworkUtil.isNetworkUseable()) {
                if (AuthManager.getInstance().checkLogin(mActivity)) {
                    if (outingInfo.favoriteId > 0) {
                        val favoriteIds = arrayListOf(outingInfo.favoriteId)
                        context?.showLoading(ResourceUtil.getString(R.string.dynamicdetailactivity_1701866223815_4))
                        FavoriteApi.deleteFavoriteByIds(favoriteIds, object : HttpCallback<HttpResult>() {
                            override fun onAfterUIThread(httpResult: HttpResult?, errorCode: Int, errorInfo: String?, e: Exception?) {
                                context?.dismissLoading()
                                // A successful delete only toasts and posts EventDeleteCollection
                                // with type 0. This fragment's own subscriber for that event
                                // matches favoriteId, resets it to 0 and switches the icon off.
                                if (httpResult?.isSuccess == true) {
                                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.videodynamicbottomview_1701866221846_1), false)
                                    // 发送取消收藏成功的通知
                                    EventUtil.post(EventDeleteCollection(favoriteIds, 0))
                                } else {
                                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.videodynamicbottomview_1701866221847_2), false)
                                }
                            }
                        })
                    } else {
                        context?.showLoading(ResourceUtil.getString(R.string.dynamicdetailactivity_1701866223815_5))
                        FavoriteApi.addFavorite(
                            1,
                            outingInfo.outingId,
                            object : HttpCallback<Long>() {
                                override fun onAfterUIThread(favoriteId: Long?, errorCode: Int, errorInfo: String?, e: Exception?) {
                                    context?.dismissLoading()
                                    // Success requires code 0 and a positive id. The id is stored
                                    // on outingInfo so that the next tap takes the delete path.
                                    if (errorCode == 0 && favoriteId != null && favoriteId > 0){
                                        // 显示收藏成功的提示
                                        WindowBottomView(ActivityLifecycleListener.getTopActivity()).showCustomToast(null, 1, null)
                                        outingInfo.favoriteId = favoriteId
                                        updateCollectIcon(true)
                                        // 发送收藏成功的通知
                                        EventUtil.post(EventCollectionChange(outingInfo.favoriteId, outingInfo.outingId))
                                    } else {
                                        // A non-empty server message is shown in place of the
                                        // fallback text.
                                        ToastUtil.showToastInfo((if (errorInfo.isNullOrEmpty()) ResourceUtil.getString(R.string.dynamicdetailactivity_1701866223816_7) else errorInfo), true)
                                    }
                                }
                            }
                        )
                    }
                }
            } else {
                ToastUtil.showToastInfo(getString(R.string.network_text_0), false)
            }
        }
    }

    /**
     * data is either a GatherSite or a CompanionAddress, and each kind uses its own format string
     * with the caller's 1-based index. Any other type leaves the labels as inflated but still
     * wires the navigate button.
     */
    private fun addGatherSiteItem(data: Any?, index: Int) {
        val mLayoutInflater = LayoutInflater.from(mActivity)
        val contentItem = mLayoutInflater.inflate(R.layout.item_outing_detail_gather_site, null)
        val tvSiteNum = contentItem.findViewById<View>(R.id.tvSiteNum) as TextView
        val tvResortTime = contentItem.findViewById<View>(R.id.tvResortTime) as TextView
        val ivToHere = contentItem.findViewById<View>(R.id.ivToHere) as ImageView

        when (data) {
            is GatherSite -> {
                tvSiteNum.text = ResourceUtil.format(R.string.placeholder_outing_detail_gather_site_1, index)
                tvResortTime.text = data.name
            }
            is CompanionAddress -> {
                tvSiteNum.text = ResourceUtil.format(R.string.placeholder_outing_detail_gather_site_2, index)
                tvResortTime.text = data.name
            }
        }
        ivToHere.setOnClickListener {
            navigateToSite(data)
        }
        binding.llStartDestination.addView(contentItem)
    }

    /**
     * Takes the name and coordinates from either kind; CompanionAddress keeps its longitude in
     * log. If either coordinate is null or fails isValidLatLng, it toasts and does not open the
     * map.
     */
    private fun navigateToSite(data: Any?) {
        var name = ""
        var lat: Double? = null
        var lng: Double? = null

        when (data) {
            is GatherSite -> {
                name = data.name
                lat = data.lat
                lng = data.lon
            }
            is CompanionAddress -> {
                name = data.name
                lat = data.lat
                lng = data.log
            }
        }

        if (lat == null || lng == null || !GeoUtils.isValidLatLng(lat, lng)) {
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.outingaddressinfoview_1701866221807_1), true)
            return
        }
        openLocationMap(name, lat, lng)
    }

    /**
     * Wraps the single point as a one-element search result and opens the map screen on it. The
     * name is used as the title, and 0 is passed as the last argument.
     */
    private fun openLocationMap(name: String, lat: Double, lng: Double) {
        if (GeoUtils.isValidLatLng(lat, lng)) {
            val searchResults = ArrayList<LocationSearchResult>()
            searchResults.add(LocationSearchResult(name, "", LatLng(lat, lng)))
            LocationSearchMapActivity.start(context.getActivity(), searchResults, name, 0)
        } else {
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.outingaddressinfoview_1701866221807_1), true)
        }
    }


    /**
     * Maps each type code through CompanionTypeNameMapping, keeping the input order. Null or empty
     * input yields an empty list.
     */
    private fun parseTypeNames(types: ArrayList<Int>?): ArrayList<String> {
        val datas = arrayListOf<String>()
        if (types != null && types.size > 0) {
            for (tp in types) {
                datas.add(CompanionTypeNameMapping.parserType(tp))
            }
        }
        return datas
    }

    /**
     * Requires phoneVerification == 2 on the current auth info; otherwise it offers to open
     * BindingPhoneActivity. With a verified phone, the server's date-range check must return code
     * 0 before the apply-information form opens. A null outingInfo sends id 0 to that check.
     */
    private fun onJoinClick() {
        val authInfo = AuthManager.getInstance().authInfo
        if (authInfo != null && authInfo.phoneVerification == 2) {
            BuddyActivityProxy.getUserDateRangeLimit(mActivity, outingInfo?.outingId ?: 0L, object : HttpCallback<HttpResult>() {
                override fun onAfterUIThread(t: HttpResult?, errorCode: Int, errorInfo: String?, e: Exception?) {
                    if (errorCode == 0) {
                        FillInApplyInformationActivity.start(mActivity, outingInfo)
                    } else {
                        // The server message is shown when present, and the default text only as a
                        // fallback.
                        ToastUtil.showToastInfo(errorInfo.orDefault("同一个账号限制只能报名2个同一天约伴活动"), true)
                    }
                }
            })
        } else {
            // 未绑定手机
            ConfirmDialog2.show(mActivity, ResourceUtil.getString(R.string.cellphone_number_binding), ResourceUtil.getString(R.string.outingdetailfragment_1701866224019_9), object : ConfirmDialog.ConfirmListener{
                override fun ok() {
                    BindingPhoneActivity.start(mActivity, 1)
                }

                override fun cancel() {
                }
            })
        }
    }



    /**
     * Clears the container, then refills it. Each element is cast to String, so the list may only
     * hold strings.
     */
    private fun fillOutingTypes(data: ArrayList<*>?) {
        binding.allOutingType.removeAllViews()
        if (data != null) {
            for (i in 0 until data.size) {
                addOutingType(data[i] as String)
            }
        }
    }

    /**
     * Code 0 marks the outing liked, toasts and broadcasts a like event. Code 11018 also marks it
     * liked and updates the icon, but sends no event. Any other code toasts the server message, or
     * a fallback when it is empty.
     */
    private fun onPraiseResult(errorCode: Int, result: Any?, errorInfo: String?) {
        when (errorCode) {
            0 -> {
                updatePraiseIcon(true)
                if(null != outingInfo){
                    outingInfo!!.isZan = true
                }
                val orgId = result as Int
                ToastUtil.showToastInfo(getString(R.string.outing_praise_success), false)
                // 发送用户赞状态改变的通知
                EventUtil.post(EventFeedLikeSuccess(outingId.toString(), 5, true))
            }
            11018 -> {
                ToastUtil.showToastInfo(getString(R.string.outing_praise_pass), false)
                if (outingInfo != null) {
                    outingInfo!!.isZan = true
                }
                updatePraiseIcon(true)
            }
            else -> {
                ToastUtil.showToastInfo(if (TextUtils.isEmpty(errorInfo)) getString(R.string.outing_praise_fail) else "" + errorInfo, true)
            }
        }
    }

    /**
     * Ignored on a fast repeat click or while outingInfo is null. The comment screen receives the
     * initiator's string userId converted to Long, and the outing's source type, which defaults to
     * EVROREL_GATHING.
     */
    private fun openComments() {
        if (AppUtil.isFastClick()) {
            return
        }
        outingInfo?.let { outingInfo ->
            if (AuthManager.getInstance().checkLogin(mActivity)) {
                OutingCommentActivity.launch(
                    mActivity,
                    outingId,
                    ResourceUtil.stringToLong(outingInfo.initiatorInfo.userId),
                    (outingInfo.sourceType ?: OutingSourceType.EVROREL_GATHING).type
                )
            }
        }
    }

    /**
     * Login is required. If the outing is already liked, it cancels through FavoriteApi with kind
     * 1 and an UnlikeCallback. Otherwise the like is sent as a comment of type 1, and the reply is
     * posted through HandlerUtil before onPraiseResult touches any view.
     */
    private fun togglePraise() {
        if (AuthManager.getInstance().checkLogin(mActivity)) {
            if (outingInfo?.isZan == true) {
                // 已经赞过了，需要取消赞
                val ids = arrayListOf(outingId)
                FavoriteApi.cancelLikingByIds(1, ids, UnlikeCallback(ids,this))
            } else {
                // 进行赞操作
                val comment = CommentInfo().apply {
                    type = 1
                }
                BuddyActivityProxy.publishOutingComment(outingId, comment) { _, errorCode, errorInfo, result ->
                    HandlerUtil.post {
                        onPraiseResult(errorCode, result, errorInfo)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the page from outingInfo. It runs once for the cached copy and again after each
     * successful load. setupTabs runs first, so workInfoView exists before setDatas is called near
     * the end.
     */
    private fun bindOutingInfo(){
        setupTabs()
        outingInfo?.let { outingInfo ->
            // 按钮状态调整
            if (outingInfo.myRole.toInt() == 5) {
                // Role 5 hides llOperationBtn and picks the button by state. For other roles, the
                // state is checked first; only when it is none of 1, 4, 5 or 6 does the role
                // choose the action.
                binding.llOperationBtn.visibility = View.GONE
                if (outingInfo.state == 5.toByte()) {
                    // 活动已取消
                    setMemberManageButton(false, 1)
                    // 不显示修改
                    binding.tvOutingEdit.visibility = View.GONE
                    binding.tvMemberManage.text = getString(R.string.o_stop_cancel)
                } else if (outingInfo.state == 6.toByte()) {
                    // 活动已关闭
                    setMemberManageButton(false, 1)
                    // 不显示修改
                    binding.tvOutingEdit.visibility = View.GONE
                    binding.tvMemberManage.text = getString(R.string.o_stop_close)
                } else if (outingInfo.state == 4.toByte()) {
                    // With workArticleState 1 the button becomes the article entry and stays
                    // enabled. onClick checks workArticleState before manageState, so this branch
                    // does not set manageState.
                    if (outingInfo.workArticleState == 1) {
                        binding.tvMemberManage.text = getString(R.string.work_article)
                        setMemberManageButton(true, 0)
                    } else {
                        binding.tvMemberManage.text = getString(R.string.o_stop_end)
                        setMemberManageButton(false, 1)
                    }
                    // 不显示修改
                    binding.tvOutingEdit.visibility = View.GONE
                } else {
                    // 其他状态，点击按钮应该是进行成员管理
                    val text = getString(R.string.o_member_manage)
                    // Both insurance flags must be 1 for the second line to be added.
                    if (outingInfo.insuranceAutoBuy == 1 && outingInfo.insuranceAutoBuyByMember == 1) {
                        val spannableString = SpannableString(
                            """
                        $text
                        ${getString(R.string.one_key_buy_insurance)}
                        """.trimIndent()
                        )
                        // The span starts at text.length, which is the newline, and runs to the
                        // end, so the second line draws at 0.6 size. For example, a 4-character
                        // title and a 6-character second line make an 11-character string with the
                        // span over 4..11.
                        val start = text.length
                        val end = spannableString.length
                        spannableString.setSpan(RelativeSizeSpan(0.6f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        binding.tvMemberManage.text = spannableString
                    } else {
                        binding.tvMemberManage.text = text
                    }
                    setMemberManageButton(true, 0)
                    manageState = 103
                    // 显示修改
                    binding.tvOutingEdit.visibility = if (outingInfo.canEdit()) View.VISIBLE else View.GONE
                }
            } else {
                binding.llOperationBtn.visibility = View.VISIBLE
                binding.tvOutingEdit.visibility = View.GONE
                // For non-5 roles, states 1, 4, 5 and 6 fix the button whatever the role is. The
                // role branches below run only for any other state.
                if (outingInfo.state == 1.toByte()) {
                    // 即将开始
                    binding.tvMemberManage.text = ResourceUtil.getString(R.string.o_stop_start)
                    // Flag 2 selects the translucent green fill; flag 1 selects the gray fill.
                    setMemberManageButton(false, 2)
                } else if (outingInfo.state == 4.toByte()) {
                    // 已结束
                    if (outingInfo.workArticleState == 1) {
                        binding.tvMemberManage.text = ResourceUtil.getString(R.string.work_article)
                        setMemberManageButton(true, 0)
                    } else {
                        binding.tvMemberManage.text = ResourceUtil.getString(R.string.o_stop_end)
                        setMemberManageButton(false, 1)
                    }
                } else if (outingInfo.state == 5.toByte()) {
                    // 已取消
                    binding.tvMemberManage.text = ResourceUtil.getString(R.string.o_stop_cancel)
                    setMemberManageButton(false, 1)
                } else if (outingInfo.state == 6.toByte()) {
                    // 已关闭
                    binding.tvMemberManage.text = ResourceUtil.getString(R.string.o_stop_close)
                    setMemberManageButton(false, 1)
                } else if (outingInfo.myRole.toInt() == 1) {
                    binding.tvMemberManage.setText(R.string.cancel_gathering)
                    manageState = 100
                    setMemberManageButton(true, 0)
                } else if (outingInfo.myRole.toInt() == 0|| outingInfo.myRole.toInt() == -1) {
                    binding.tvMemberManage.text = ResourceUtil.getString(R.string.companion_outing_55)
                    if(outingInfo.endApplyTime>0&&outingInfo.endApplyTime<= System.currentTimeMillis()) {//报名结束时间
                        setMemberManageButton(false, 2)
                    }else{
                        setMemberManageButton(true, 0)
                    }
                    manageState = 102
                } else if (outingInfo.myRole.toInt() == 4) {
                    binding.tvMemberManage.text = ResourceUtil.getString(R.string.o_member_manage)
                    setMemberManageButton(true, 0)
                    manageState = 103
                } else {
                    binding.tvMemberManage.setText(R.string.cancel_gathering)
                    manageState = 101
                    setMemberManageButton(true, 0)
                }
            }
            // 点赞图标
            updatePraiseIcon(outingInfo.isZan)
            // 收藏图标更新
            updateCollectIcon(outingInfo.favoriteId > 0)
            // 路线标识判断
            val dataListSize = ListUtil.getSize(outingInfo.outingTrackInfos)
            // When tracks exist, the first track's cover id is loaded with quality code 92 over
            // the track default image. Otherwise the outing cover URL at size 122 is loaded over
            // the cover default image.
            if (dataListSize > 0) {
                // 封面Id
                val trackCoverId = outingInfo.outingTrackInfos[0].trackCoverId
                binding.ivOutingTrack.setDefaultResId(R.mipmap.bg_outing_detail).loadImageById(
                    trackCoverId, ImageLoadUtil.ImageSizeFullScreen, ImageLoadUtil.ImageSize2ofScreen,
                    92.toByte()
                )
            } else {
                binding.ivOutingTrack.setDefaultResId(R.mipmap.bg_outing_cover)
                    .loadImage(outingInfo.outingCoverUrl(122), ImageLoadUtil.ImageSizeFullScreen, ImageLoadUtil.ImageSize2ofScreen)
            }
            // 活动发布人信息
            var userId = 0L
            // userId stays 0 unless the initiator's id is all digits. Only in that case is the
            // report icon's visibility changed: shown for roles other than 5, hidden for role 5.
            if (outingInfo.initiatorInfo != null) {
                val logoUrl = outingInfo.initiatorInfo!!.outingAvatarUrl()
                binding.ivAuthorPic.loadAvatar(logoUrl, outingInfo.initiatorInfo!!.headWidgetPicId)
                if (outingInfo.initiatorInfo!!.sourceType == 0) {
                    binding.ivAuthorPic.setUserSex(outingInfo.initiatorInfo!!.gender)
                }
                if (RegexpUtil.isAllNumber(outingInfo.initiatorInfo!!.userId)) {
                    userId = outingInfo.initiatorInfo!!.userId.toLong()
                    if (outingInfo.myRole.toInt() != 5) {
                        reportIcon?.visibility = View.VISIBLE
                    } else {
                        reportIcon?.visibility = View.GONE
                    }
                }

                commentListView?.setPublisherId(ResourceUtil.stringToLong(outingInfo.initiatorInfo!!.userId))
            }

            // A friend's remark name replaces the initiator's display name when it is not blank
            // after trimming. A missing initiator gives an empty name.
            val userName: String? = if (outingInfo.initiatorInfo == null) ""
            else {
                if (FriendInfoDB.ids.contains(userId)) {
                    if (!FriendInfoDB.remarksNames[userId]?.trim().isNullOrEmpty()) {
                        // 使用备注名称
                        FriendInfoDB.remarksNames[userId]
                    } else {
                        outingInfo.initiatorInfo!!.outingAuthor()
                    }
                } else {
                    outingInfo.initiatorInfo!!.outingAuthor()
                }
            }

            val vipLv = outingInfo.initiatorInfo?.vipLevel ?: 0
            outingInfo.initiatorInfo?.let { initiator ->
                binding.tvAuthorName.isGuide(initiator.userId, true)
                binding.tvAuthorName.authentication(initiator.is_real_name == 1)
            }
            binding.tvAuthorName.setData(userName, vipLv)


            // 累计发布的活动次数
            if (outingInfo.sponsorOutingNum > 0) {
                binding.tvOutingNum.visibility = View.VISIBLE
                binding.tvOutingNum.text = ResourceUtil.getString(R.string.o_released_num_outing).replace("{a}", "" + outingInfo.sponsorOutingNum)
            } else {
                binding.tvOutingNum.visibility = View.GONE
            }
            binding.tvOutingName.text = outingInfo.outingName.toString()

            // 加载成员的头像
            if (ListUtil.getSize(outingInfo.outingMemberList) > 0) {
                val memberList = outingInfo.outingMemberList
                postMemberDisplay(memberList)
            }

            binding.tvMemberNum.text = outingInfo.currentJoinNum.toString() + "/" + outingInfo.signUpNum
            // 起止时间
            // 计算出活动跨度
            val dayLong = (outingInfo.endTime.toDouble() - outingInfo.startTime.toDouble()) / DateFormatUtil.getOneDayTime()
            val playDay = Math.ceil(dayLong).toInt()
            binding.tvOutingTime.text = buildString {
                append(DateFormatUtil.getFormatedDateMDChinese(outingInfo.startTime))
                append(outingInfo.getGatherMillisTime())
                append(" - ")
                append(DateFormatUtil.getFormatedDateMDChinese(outingInfo.endTime))
                append("｜")
                append(ResourceUtil.getString(R.string.o_outing_day).replace("{a}", "" + playDay))
            }
            // 活动费用
            var costRet = ""
            // A positive activityFee is divided by 100 and prefixed with ￥, so 12550 becomes 125.5
            // before formatting. Otherwise the free-text cost is used, and if that is empty too
            // the field is left blank.
            if (outingInfo.activityFee > 0){
                costRet = "￥" + (outingInfo.activityFee/100.0f).toStrWithoutZeroDecimalRoundHalfUp()
            }else{
                if (!TextUtils.isEmpty(outingInfo.cost)) {
                    costRet = StringUtils.outingCost(outingInfo.cost)
                }
            }
            binding.tvCost.text = costRet
            binding.tvPlaceDeparture.text = outingInfo.getStartCity()
            // 截止报名时间
            if (outingInfo.endApplyTime > 0){
                showViews(binding.tvAbortTimeTitle, binding.tvAbortTime)
                val text = DateFormatUtil.getFormatedDateYMDHM(outingInfo.endApplyTime)
                // A deadline that has passed gets a red suffix. The span
                // text.length..text.length+5 covers exactly the five characters of the appended
                // suffix.
                if(outingInfo.endApplyTime<=System.currentTimeMillis()){
                    binding.tvAbortTime.text = TextViewUtil.getForegroundColorSpan(
                        text + "（已截止）",
                        text.length,
                        text.length + 5,
                        ContextCompat.getColor(mActivity, R.color.red_e02020)
                    )
                }else{
                    binding.tvAbortTime.text = text
                }
            }else{
                hideViews(binding.tvAbortTimeTitle, binding.tvAbortTime)
            }

            // Gather sites come first, then destinations, in one mixed list. fillDestinations
            // numbers each kind separately.
            val destinationAddress = arrayListOf<Any>()
            if (outingInfo.sites?.isNotEmpty() == true) {
                destinationAddress.addAll(outingInfo.sites)
            }

            // destination is a comma-separated list of names. A name matching a destinationSites
            // entry carries that entry's coordinates; any other name is kept without them.
            outingInfo.destination?.let { destinationStr ->
                val destinations = destinationStr.split(",")
                for (destination in destinations) {
                    val site = outingInfo.destinationSites?.firstOrNull { it.name == destination }
                    if (site != null) {
                        val ca = CompanionAddress(1, site.name ?: "", site.lat, site.lon)
                        destinationAddress.add(ca)
                    } else {
                        val ca = CompanionAddress(1, destination)
                        destinationAddress.add(ca)
                    }
                }
            }
            postDestinations(destinationAddress)

            // 景点特色
            if (outingInfo.scenic.isNullOrEmpty()) {
                binding.tvScenicSpotTitle.visibility = View.GONE
                binding.tvScenicSpot.visibility = View.GONE
            } else {
                binding.tvScenicSpotTitle.visibility = View.VISIBLE
                binding.tvScenicSpot.visibility = View.VISIBLE
                // 过滤空格或逗号，改为统一使用顿号分割
                val pattern = Pattern.compile("[' ]+|,+|，+|[\\t\\n]+")
                val matcher = pattern.matcher(outingInfo.scenic)
                binding.tvScenicSpot.text = matcher.replaceAll("、")
            }
            // 联系方式
            if (!outingInfo.contactInfo.isNullOrEmpty()) {
                showViews(binding.tvContactInformationTitle, binding.tvContactInformation)
                binding.tvContactInformation.text = outingInfo.contactInfo ?: ""
            } else {
                hideViews(binding.tvContactInformationTitle, binding.tvContactInformation)
            }
            // 活动类型名称
            val outingTypeList = outingInfo.type
            if (ListUtil.getSize(outingTypeList) > 0) {
                binding.allOutingType.visibility = View.VISIBLE
                val dataList = parseTypeNames(outingTypeList)
                postOutingTypes(dataList)
            } else {
                // INVISIBLE rather than GONE keeps the row's space when there are no types.
                binding.allOutingType.visibility = View.INVISIBLE
            }

            // 活动线路数据
            val outingTrackInfos = outingInfo.outingTrackInfos
            if (ListUtil.getSize(outingTrackInfos) > 0) {
                binding.lyTrackData.visibility = View.VISIBLE
                postTrackDisplay(outingTrackInfos)
            } else {
                binding.lyTrackData.visibility = View.GONE
            }

            // 活动概要
            synopsisWebView?.initWebView(outingInfo.outingLines)
            // 领队昵称
            synopsisWebView?.setNickName(if (outingInfo.initiatorInfo != null) outingInfo.initiatorInfo.nickName else "")
            // 战报信息
            if (outingInfo.workArticleNum > 0) {
                // This runs under the same workArticleNum > 0 condition under which setupTabs
                // creates workInfoView.
                workInfoView?.setDatas(outingInfo)
            }

            // 推荐商品
            if (!outingInfo.commodityInfos.isNullOrEmpty()) {
                binding.vCommodityRecommend.setData(outingId, outingInfo.commodityInfos!!)
            }
        }
    }

    /**
     * The fill methods are posted to their containers, so they run on a later main-thread pass
     * after the current bind finishes.
     */
    private fun postMemberDisplay(infos: List<OutingMemberInfo>?) {
        binding.allMemberDisplay.post {
            fillMemberAvatars(infos)
        }
    }

    private fun postTrackDisplay(outingTrackInfos: List<OutingTrackInfo>?) {
        binding.allOutingTrack.post {
            fillTrackList(outingTrackInfos)
        }
    }

    /**
     * At most 5 avatars are shown. For example, 8 members give indices 0 to 4.
     */
    private fun fillMemberAvatars(infos: List<OutingMemberInfo>?) {
        binding.allMemberDisplay.removeAllViews()
        val num = ListUtil.getSize(infos)
        if (num > 0) {
            val maxNum = if (num > 5) 5 else num
            for (i in 0 until maxNum) {
                addMemberAvatar(i, infos!![i])
            }
        }
    }

    private fun fillTrackList(outingTrackInfos: List<OutingTrackInfo>?) {
        binding.allOutingTrack.removeAllViews()
        if (ListUtil.getSize(outingTrackInfos) > 0) {
            for (data in outingTrackInfos!!) {
                addTrackItem(data)
            }
        }
    }

    private fun postOutingTypes(dataList: ArrayList<String>) {
        binding.allOutingType.post {
            fillOutingTypes(dataList)
        }
    }

    /**
     * Compares the on-screen y of the in-content tab2 with the fixed top tab. Once tab2 reaches or
     * passes the top tab's y, the fixed tab shows and tab2 hides; otherwise the reverse. INVISIBLE
     * keeps tab2's space, so the content does not shift.
     */
    private fun updateTabIndicator() {
        // 内容中的tab2滚动到顶部tab的位置时，显示顶部固定的tab
        binding.tab2.getLocationOnScreen(tab2Location)
        binding.tab.getLocationOnScreen(tabLocation)
        if (tab2Location[1] <= tabLocation[1]) {
            showViews(binding.flTab, binding.vLine)
            binding.tab2.visibility = View.INVISIBLE
            binding.vLine2.visibility = View.INVISIBLE
        } else {
            binding.flTab.visibility = View.INVISIBLE
            binding.vLine.visibility = View.INVISIBLE
            showViews(binding.tab2, binding.vLine2)
        }
    }

    /**
     * Gather sites and destinations each count from 1. For example, [site, destination, site] is
     * numbered 1, 1, 2.
     */
    private fun fillDestinations(dataList: ArrayList<*>?) {
        binding.llStartDestination.removeAllViews()
        if (dataList != null) {
            // 集合地点与目的地分别编号
            var gatherIndex = 0
            var destinationIndex = 0
            for (data in dataList) {
                if (data is GatherSite) {
                    gatherIndex++
                    addGatherSiteItem(data, gatherIndex)
                } else if (data is CompanionAddress) {
                    destinationIndex++
                    addGatherSiteItem(data, destinationIndex)
                }
            }
        }
    }

    private fun postDestinations(dataList:ArrayList<Any>){
        binding.llStartDestination.post {
            fillDestinations(dataList)
        }
    }

    /**
     * Rebuilds the tab lists on every bind in a fixed order. Synopsis is always first, travels
     * appears only when workArticleNum > 0, then comments, and goods only when commodityInfos is
     * non-empty. The tabs are attached to the scroll view only when outingInfo is non-null; tab
     * reports to this fragment, and tab2 is tied to tab.
     */
    private fun setupTabs(){
        tabTitles.clear()
        tabViews.clear()
        tabTitles.add(ResourceUtil.getString(R.string.outingdetailfragment_1701866224017_0))
        tabViews.add(binding.flWebViewSynopsis)
        // 战报
        outingInfo?.let { outingInfo ->
            if (outingInfo.workArticleNum > 0) {
                binding.flWork.visibility = View.VISIBLE
                binding.flWork.removeAllViews()
                // Each bind replaces any previous work view with a new one.
                workInfoView = OutingWorkInfoView(mActivity)
                binding.flWork.addView(workInfoView)
                tabTitles.add(ResourceUtil.getString(R.string.travels))
                tabViews.add(binding.flWork)
            } else {
                binding.flWork.visibility = View.GONE
            }
            // 评论
            tabTitles.add(ResourceUtil.getString(R.string.pinglun))
            tabViews.add(binding.flComment)
            // 商品
            if (!outingInfo.commodityInfos.isNullOrEmpty()) {
                binding.vCommodityRecommend.visibility = View.VISIBLE
                tabTitles.add(ResourceUtil.getString(R.string.paragrapheditdialog_1701866222132_4))
                tabViews.add(binding.vCommodityRecommend)
            } else {
                binding.vCommodityRecommend.visibility = View.GONE
            }
            binding.tab.setScrollView(binding.sv, this, tabTitles, tabViews)
            binding.tab2.setScrollView(binding.sv, binding.tab, tabTitles, tabViews)
        }
    }

    /**
     * If the id is below 1, it toasts, finishes an activity host and returns false. Otherwise it
     * wires the click listeners and adds the web, ad, recommend and comment views to containers it
     * never clears, so it must run only once per view.
     */
    private fun initViews(): Boolean {
        if (outingId < 1) {
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.outing_info_obtain_fail), false)
            if (fromActivity) {
                mActivity.finish()
            }
            return false
        }
        binding.titleBar.setUpdateViewWidth(false)

        // 认证的领队
        binding.sbLeaderCertification.setOnClickListener(this)

        // 路线封面图
        binding.ivOutingTrack.setOnClickListener(this)
        // 评论
        binding.btnComment.setOnClickListener(this)
        // 点赞
        binding.btnPraise.setOnClickListener(this)

        // Starts in the transparent title state. The first updateTitleBar call also creates the
        // title icons.
        scrolledPastCover = false
        updateTitleBar()

        binding.btnOnlineConsulting.setOnClickListener(this)
        // 编辑活动
        binding.tvOutingEdit.setOnClickListener(this)
        // 成员管理
        binding.tvMemberManage.setOnClickListener(this)

        // 返回顶部
        binding.ivReturnTop.setOnClickListener(this)

        // 成员显示
        binding.allMemberDisplay.setOnClickListener(this)
        binding.tvMemberNum.setOnClickListener(this)

        // 活动发起人头像点击
        binding.ivAuthorPic.setOnClickListener(this)

        binding.ivArrow.setOnClickListener(this)

        binding.ivReturnTop.visibility = View.GONE

        synopsisWebView = SelfAdaptionWebView(mActivity, null)
        binding.flWebViewSynopsis.addView(synopsisWebView)

        // The top ad is added only when vipLevel is 0 or no auth info exists.
        if ((AuthManager.getInstance().authInfo?.vipLevel ?: 0) == 0) {
            // 添加广告
            val layout = FrameLayout(mActivity)
            topAdView = OutingTopImageAdView(mActivity, null)
            topAdView?.setAdListener(AdCloseListener(layout, this))
            layout.addView(topAdView)
            binding.flWebViewSynopsis.addView(layout)
        }

        recommendView = OutingRecommendView(mActivity, null)
        recommendView?.setData(outingId)
        binding.flWebViewSynopsis.addView(recommendView)

        commentListView = OutingCommentListView(mActivity)
        commentListView?.setDatas(outingId)
        // commentListView was assigned two lines above, so it is non-null here.
        binding.flComment.addView(commentListView!!)

        return true
    }

    /**
     * Flag 0 gives white text on solid green, 1 gives gray text on a gray fill, and 2 gives white
     * text on translucent green. Any other flag falls back to the flag 0 colours. refresh is
     * called after the fill colour is changed.
     */
    private fun setMemberManageButton(isEnable: Boolean = true, flag: Int = 0) {
        var colorId = R.color.white
        var fillId = R.color.g_50c57c
        if (flag == 1) {
            colorId = R.color.text_color_gray
            fillId = R.color.gray_ed
        } else if (flag == 2) {
            colorId = R.color.white
            fillId = R.color.g_7f50c57c
        }
        binding.tvMemberManage.setTextColor(ContextCompat.getColor(mActivity, colorId))
        binding.tvMemberManage.setMFillColor(ContextCompat.getColor(mActivity, fillId))
        binding.tvMemberManage.isEnabled = isEnable
        binding.tvMemberManage.refresh()
    }

    /**
     * 更新收藏图标状态
     */
    private fun updateCollectIcon(isCollection: Boolean) {
        // isCollected is recorded so that updateTitleBar can reapply the state. A saved outing is
        // always tinted green; an unsaved one is green once the cover has scrolled away and
        // white-gray while over the cover. If collectIcon does not exist yet, only the flag
        // changes.
        isCollected = isCollection
        var drawable1 =
            if (isCollection) {
                ContextCompat.getDrawable(mActivity, R.mipmap.ic_has_collect)
            } else {
                ContextCompat.getDrawable(mActivity, R.mipmap.ic_collect)
            }

        if (isCollection) {
            drawable1 = TintDrawableUtil.tintDrawable(
                drawable1, ColorUtil.getColorStateList(
                    mActivity,
                    R.color.green_51C94E
                )
            )
        } else if (scrolledPastCover) {
            drawable1 = TintDrawableUtil.tintDrawable(
                drawable1, ColorUtil.getColorStateList(
                    mActivity,
                    R.color.green_51C94E
                )
            )
        } else {
            drawable1 = TintDrawableUtil.tintDrawable(drawable1, colorsWhiteGray)
        }
        collectIcon?.setImageDrawable(drawable1)
    }

    /**
     * Internal so that CancelZanCallback can call it. Bounds are set here because
     * setCompoundDrawables, unlike the WithIntrinsicBounds variant, uses the drawable's existing
     * bounds.
     */
    internal fun updatePraiseIcon(isPraise: Boolean) {
        isPraised = isPraise
        var drawable1 =
            if (isPraise) ContextCompat.getDrawable(mActivity, R.mipmap.ic_has_praise)
            else ContextCompat.getDrawable(mActivity, R.mipmap.ic_outing_praise)
        if (drawable1 != null) {
            drawable1.setBounds(0, 0, drawable1.intrinsicWidth, drawable1.intrinsicHeight)
        }
        binding.btnPraise.setCompoundDrawables(null, drawable1, null, null)
    }

    /**
     * Creates the back, report, collect and share icons once, guarded by the null checks. It then
     * styles the bar by scrolledPastCover. Past the cover, the bar gets a title, a solid
     * background, a divider and green icons. Over the cover, it is transparent with white-gray
     * icons and the return-top button hidden.
     */
    private fun updateTitleBar(){
        if (backIcon == null) {
            backIcon = binding.titleBar.addBackButton(mActivity)
        }
        // Reading the lazy property runs addLeftText at this point when the fragment is embedded.
        if (!fromActivity) {
            leftTextButton
        }
        if (reportIcon == null) {
            reportIcon = binding.titleBar.addRightIcon(R.mipmap.title_report, R.color.white) {
                if (!AppUtil.isFastClick()) {
                    ConfirmDialog2.showReport(mActivity, outingId, outingInfo?.initiatorInfo?.userId?.toLongOrNull() ?: 0, 20)
                }
            }
        }
        if (collectIcon == null) {
            collectIcon =
                binding.titleBar.addRightIcon(R.drawable.icon_collection_green_nor, R.color.white, {
                    if (!AppUtil.isFastClick()) {
                        if (AuthManager.getInstance().checkLogin(mActivity)) {
                            toggleFavorite()
                        }
                    }
                })
        }
        if (shareIcon == null) {
            shareIcon = binding.titleBar.addRightIcon(R.mipmap.title_share, R.color.white) {
                if (!AppUtil.isFastClick()) {
                    InviterFriendActivity.launch(mActivity, outingInfo, 3)
                }
            }
        }

        // Each drawable is mutated before tinting, so the tint does not spread to other users of
        // the same resource.
        var backDrawable = ContextCompat.getDrawable(mActivity, R.mipmap.title_back)
        backDrawable = backDrawable?.mutate()
        var reportDrawable = ContextCompat.getDrawable(mActivity, R.mipmap.title_report)
        reportDrawable = reportDrawable?.mutate()
        var shareDrawable = ContextCompat.getDrawable(mActivity, R.mipmap.title_share)
        shareDrawable = shareDrawable?.mutate()
        // 更新收藏图标状态
        updateCollectIcon(isCollected)
        // Under an activity host, the status bar is themed as well. When embedded, the title goes
        // in the centre and the back and left views become INVISIBLE.
        if (scrolledPastCover) {
            if (fromActivity) {
                StatusBarUtil.setColor(mActivity, 0xffffff, 1)
                StatusBarUtil.setLightMode(mActivity, true)
                binding.titleBar.setTitle(ResourceUtil.getString(R.string.outingdetailfragment_1701866224017_1))
                backIcon?.visibility = View.VISIBLE
                leftTextButton.visibility = View.GONE
            } else {
                binding.titleBar.setTextCenter(ResourceUtil.getString(R.string.outingdetailfragment_1701866224017_1))
                backIcon?.visibility = View.INVISIBLE
                leftTextButton.visibility = View.INVISIBLE
            }
            binding.titleBar.setTitleBackgroundResource(R.color.titlebar_background_color)
            binding.titleBar.vTitleLine.visibility = View.VISIBLE
            binding.ivReturnTop.visibility = View.VISIBLE
            backIcon?.setImageDrawable(TintDrawableUtil.tintDrawable(backDrawable, colorsGreen))
            shareIcon?.setImageDrawable(TintDrawableUtil.tintDrawable(shareDrawable, colorsGreen))
            reportIcon?.setImageDrawable(TintDrawableUtil.tintDrawable(reportDrawable, colorsGreen))
        } else {
            if (fromActivity) {
                StatusBarUtil.setTransparentForWindow(mActivity)
                binding.titleBar.setTitle("")
                backIcon?.visibility = View.VISIBLE
                leftTextButton.visibility = View.GONE
            } else {
                binding.titleBar.setTextCenter("")
                backIcon?.visibility = View.INVISIBLE
                leftTextButton.visibility = View.INVISIBLE
            }

            binding.titleBar.setTransparentStyle()
            binding.titleBar.vTitleLine.visibility = View.GONE
            binding.ivReturnTop.visibility = View.GONE
            backIcon?.setImageDrawable(TintDrawableUtil.tintDrawable(backDrawable, colorsWhiteGray))
            shareIcon?.setImageDrawable(TintDrawableUtil.tintDrawable(shareDrawable, colorsWhiteGray))
            reportIcon?.setImageDrawable(TintDrawableUtil.tintDrawable(reportDrawable, colorsWhiteGray))
        }
    }

    /**
     * Shows loading, hides the edit entry and sets a placeholder button label, then requests the
     * detail. On success the result replaces outingInfo, is cached and is bound. On failure the
     * button becomes a retry (manageState 104), and any cached outingInfo stays on screen. An
     * activity host finishes only when nothing was cached.
     */
    private fun loadData() {
        // 展示进度条提示
        context?.showLoading(getString(R.string.data_down_text))
        binding.tvOutingEdit.visibility = View.GONE
        binding.lyBottomBtn.visibility = View.VISIBLE
        binding.tvMemberManage.text = ResourceUtil.getString(R.string.outingdetailfragment_1701866224018_5)
        val params: HttpParams = HttpParamsUtil.getCommonParams()
        // A null sourceType falls back to EVROREL_GATHING.
        BuddyActivityProxy.reqOutingDetail(params, outingId, sourceType ?: OutingSourceType.EVROREL_GATHING, 0, 0, 0, 0, 0, object : HttpCallback<OutingDetailInfo>() {
            override fun onAfterUIThread(result: OutingDetailInfo?, errorCode: Int, errorInfo: String?, e: Exception?) {
                context?.dismissLoading()
                if (errorCode == 0 && result != null) {
                    outingInfo = result
                    // 将该活动信息缓存起来，用于当没网时也能获取到该活动信息
                    SpUtils.saveOutingData(outingInfo)
                    binding.tvMemberManage.isEnabled = true
                    binding.tvOutingEdit.isEnabled = true
                    binding.lyBottomBtn.visibility = View.VISIBLE
                    bindOutingInfo()
                } else {
                    ToastUtil.showToastInfo(if (TextUtils.isEmpty(errorInfo)) getString(R.string.outing_info_obtain_fail) else errorInfo, true)
                    binding.tvMemberManage.text = ResourceUtil.getString(R.string.outingdetailfragment_1701866224018_6)
                    binding.tvMemberManage.isEnabled = true
                    manageState = 104
                    if (fromActivity && outingInfo == null) {
                        mActivity.finish()
                    }
                }
            }
        })
    }

    /**
     * The message depends on manageState: 100 uses one tip, and any other value the other.
     * Confirming sends the quit through QuitConfirmListener.
     */
    private fun confirmCancelGathering(){
        outingInfo?.let { info->
            ConfirmDialog2.show(mActivity,
                ResourceUtil.getString(R.string.cancel_gathering),
                if (manageState == 100) ResourceUtil.getString(R.string.o_tip_text_8)
                else ResourceUtil.getString(R.string.o_tip_text_9),
                QuitConfirmListener(info,this))
        }
    }

    /**
     * Public so that the top-level callback classes can update tvMemberManage.
     */
    lateinit var binding: FragmentOutingDetailBinding
    private var reportIcon: ImageView? = null
    private var collectIcon: ImageView? = null
    private var shareIcon: ImageView? = null
    private var backIcon: ImageView? = null
    // 活动ID
    var outingId: Long = 0
    // 活动信息
    var outingInfo: OutingDetailInfo? = null
    /**
     * Set from the arguments byte in onActivityCreated. When it is null, loadData falls back to
     * EVROREL_GATHING, while member management passes 0.
     */
    private var sourceType: OutingSourceType? = null
    // 管理按钮状态：100、101 取消报名，102 报名，103 成员管理，104 重试
    var manageState = 0

    // 封面是否已滑出可见区域
    private var scrolledPastCover = false
    // 根据活动概要生成的webView
    private var synopsisWebView: SelfAdaptionWebView? = null
    // 是否已赞
    private var isPraised = false
    // 是否收藏
    private var isCollected = false
    // 战报信息
    private var workInfoView: OutingWorkInfoView? = null
    // 评论信息
    private var commentListView: OutingCommentListView? = null

    // 推荐
    private var recommendView: OutingRecommendView? = null
    // 广告
    var topAdView: OutingTopImageAdView? = null


    // 是否从activity启动的
    private var fromActivity = false
    // 已经展示过一次广告了
    private var adExposed = false

    /*白色或者全透明或者灰色按钮，随背景图变换*/
    private val colorsWhiteGray by lazy { ColorUtil.getColorStateList(mActivity, R.color.white_gray) }
    /*绿色按钮*/
    private val colorsGreen by lazy { ColorUtil.getColorStateList(mActivity, R.color.titlebar_button_icon_color_selector) }

    /**
     * Created with the literal text "null"; updateTitleBar only ever changes its visibility.
     */
    private val leftTextButton: TextView by lazy { binding.titleBar.addLeftText("null", 0xffffff, null) }
    /**
     * Reused buffers for getLocationOnScreen, so scroll events allocate nothing here.
     */
    private val tab2Location = IntArray(2)
    private val tabLocation = IntArray(2)
    private val tabTitles = mutableListOf<String>()
    private val tabViews = mutableListOf<View>()

    fun loadAvatar(userUrl: String?, view: CircleAvatarImageView) {
        view.loadByUrl(userUrl)
    }

    /**
     * Reads isActivity, EXTRA_OUTING_ID and the source byte, each defaulting to false or 0 when
     * absent. If initViews rejects the id, the status-bar margin setup is skipped.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fromActivity = arguments?.getBoolean("isActivity") ?: false
        outingId = arguments?.getLong("EXTRA_OUTING_ID") ?: 0L
        sourceType = OutingSourceType.EVROREL_GATHING.getItem(arguments?.getByte("EXTRA_OUTING_SOURCE") ?: 0.toByte())
        if (!initViews()) {
            return
        }
        if (fromActivity) {
            StatusBarUtil.setViewTopMargin(mActivity, binding.titleBar)
        }
    }

    /**
     * Routes clicks from every view that initViews registered with this listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.allMemberDisplay,R.id.ivArrow,R.id.tvMemberNum -> {
                outingInfo?.let {
                    SignProgressListActivity.start(mActivity, outingId, (it.sourceType ?: OutingSourceType.EVROREL_GATHING).type)
                }
            }
            R.id.btnComment -> {
                openComments()
            }
            R.id.btnOnlineConsulting -> {
                // Chat is blocked with a state-specific toast for states 1, 4, 5 and 6. The return
                // exits onClick from inside the let block.
                outingInfo?.let {
                    // 即将开始
                    if (it.state == 1.toByte()) {
                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.outingdetailfragment_1703847500848_0), false)
                        return
                    }

                    // 已结束
                    if (it.state == 4.toByte()) {
                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.outingdetailfragment_1703847500848_1), false)
                        return
                    }

                    // 已取消
                    if (it.state == 5.toByte()) {
                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.outingdetailfragment_1703847500848_2), false)
                        return
                    }

                    // 已关闭
                    if (it.state == 6.toByte()) {
                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.outingdetailfragment_1703847500848_3), false)
                        return
                    }

                    if (AuthManager.getInstance().checkLogin(mActivity)) {
                        // Uses the locally stored team record when present. Otherwise it opens
                        // chat by team id when a user id exists, and toasts when it does not.
                        val zTeamInfo = ZTeamInfoAppDB.getInstance().query(it.zteamId)
                        if (zTeamInfo != null) {
                            ChatActivity.start(mActivity, Chat(1, it.zteamId, zTeamInfo.name, zTeamInfo.pic_id))
                        } else if (AuthManager.getInstance().getUserId() > 0) {
                            ChatActivity.launchActivity(mActivity, 1, it.zteamId)
                        } else {
                            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.outingdetailfragment_1701866224019_7), false)
                        }
                    }
                }
            }
            R.id.btnPraise -> {
                togglePraise()
            }
            R.id.ivAuthorPic -> {
                // 活动发布人头像点击事件，跳转到用户个人资料
                outingInfo?.initiatorInfo?.takeIf { it.sourceType == 0 }?.let { initiator ->
                    OtherUserInfoActivity.start(mActivity, ResourceUtil.stringToLong(initiator.userId))
                }
            }

            R.id.ivOutingTrack -> {
                // 确认设置的线路ID,点击图片响应事件
                outingInfo?.takeIf { it.outingTrackInfos?.isNotEmpty() == true && it.outingTrackInfos[0].trackCoverId > 0 }?.let {
                    TrackDownDetailMapActivity.start(mActivity, it.outingTrackInfos[0].trackId, false)
                }
            }
            // 返回顶部
            R.id.ivReturnTop -> {
                // The title bar is reset right away rather than waiting for onScrollChange.
                binding.sv.scrollTo(0, 0)
                scrolledPastCover = false
                updateTitleBar()
            }
            // 认证的领队
            R.id.sbLeaderCertification -> {
                if (AuthManager.getInstance().checkLogin(mActivity)) {
                    outingInfo?.initiatorInfo?.let { initiator ->
                        LeaderCertificationSpaceActivity.launch(mActivity, ResourceUtil.stringToLong(initiator.userId), initiator.outingAvatarUrl())
                    }
                }
            }
            // The checks run in order: retry (104), then workArticleState 1, then manageState 103,
            // then 100 or 101. Everything else, including 102 and the initial 0, goes to the join
            // flow.
            R.id.tvMemberManage -> {
                // 成员管理或已取消提示，正常情况下一个状态只会触发一个逻辑
                // 重试
                if (manageState == 104) {
                    // 重新获取数据
                    loadData()
                    return
                }
                outingInfo?.let { outingInfo ->
                    // 战报相关状态
                    if (outingInfo.workArticleState == 1) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        if (!TextUtils.isEmpty(outingInfo.workArticleWriteUrl)) {
                            // A write URL whose id parameter is positive opens the post editor
                            // with that id. Otherwise the URL opens in a web view.
                            val dataId = StringUtils.getDataId(outingInfo.workArticleWriteUrl, "id")
                            if (dataId > 0) {
                                PostEditActivity.startWithRelatedPosts(mActivity, dataId);
                            } else {
                                CommonWebviewActivity.launch(mActivity, outingInfo.workArticleWriteUrl, "")
                            }
                        } else {
                            if (ClosureManager.getInstance().isClosureForType(2.toByte())) {
                                return
                            }
                            // startAddressId is split on "-" and its last part parsed as an Int,
                            // so "11-1101-110105" gives 110105. That last part must be a plain
                            // integer. When isClosureForType(2) is true, nothing opens.
                            val areas: Array<String> = StringUtils.split(outingInfo.startAddressId, "-")
                            PostEditActivity.startForOuting(mActivity, outingInfo.outingId, if (areas.isNotEmpty()) areas[areas.size - 1].toInt() else 0)
                        }
                    } else if (manageState == 103) {
                        // 成员管理有两个，一个是成员管理，一个是签到管理
                        val type: Int = if (outingInfo.myRole.toInt() == 5 && outingInfo.canJoin()) {
                            0
                        } else {
                            1
                        }
                        // Role 5 with canJoin opens management type 0; every other case opens type
                        // 1. A null sourceType passes 0.
                        OutingMemberManagerActivity.startWithId(mActivity, outingInfo.outingId, sourceType?.type ?: 0.toByte(), type, 0)
                    } else if (manageState == 100 || manageState == 101) {
                        confirmCancelGathering()
                    } else {
                        // 目前不提供线上支付服务，点击立即参加即可直接去往填写报名信息页面
                        if (outingInfo.isInsurance != 1) {
                            // Only outings whose isInsurance is not 1 count the statistic and
                            // start joining. An isInsurance of 1 shows a toast instead.
                            EventStatistics.onEventNumAdd("TabOutingFreeJoinNow")
                            if (AuthManager.getInstance().checkLogin(mActivity)) {
                                // 发起报名流程
                                onJoinClick()
                            }
                        } else {
                            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.outingdetailfragment_1701866224019_8), false)
                        }
                    }
                }
            }
            R.id.tvOutingEdit -> {
                // Passes typeInt of the outing's own source type, which defaults to
                // EVROREL_GATHING.
                outingInfo?.let { outingInfo ->
                    CreateOutingActivity.launch(mActivity, outingInfo.outingId, (outingInfo.sourceType ?: OutingSourceType.EVROREL_GATHING).typeInt)
                }

            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is created here. initViews later reads it from onActivityCreated.
        binding = FragmentOutingDetailBinding.inflate(inflater, container, false)
        return binding.root
    }



    override fun onDestroy() {
        super.onDestroy()
        // Releases the web view created in initViews.
        synopsisWebView?.destroy()
    }

    /**
     * Acts only when the event's articleId equals this outingId and outingInfo is loaded. The
     * write URL is updated for any status. Status 1 also rebuilds the article list, sets
     * workArticleState to 2 and disables the button with the ended label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventGenerateTravelsChanged) {
        event.travelArticleBaseInfo?.let {
            if (outingInfo != null && it.articleId == outingId) {
                outingInfo!!.workArticleWriteUrl = it.url
                // 游记已生成完成，按钮文字改变
                if (it.status == 1) {
                    // 更新活动战报信息
                    outingInfo!!.workArticleList = outingInfo!!.getWorkArticleArrayList(it.articleId, it.title, it.url)
                    outingInfo!!.workArticleState = 2
                    // 已结束
                    binding.tvMemberManage.text = ResourceUtil.getString(R.string.o_stop_end)
                    binding.tvMemberManage.isEnabled = false
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The web view's pause and resume follow the fragment's.
        synopsisWebView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        synopsisWebView?.onResume()
        // Runs only on the first resume. Cached info is bound at once, then a network load
        // replaces it.
        if (isFirstResume()) {
            // 初始化显示信息
            initOutingInfos()
            loadData()
        }
    }

    /**
     * The title-bar switch is gated on ivReturnTop's visibility, which updateTitleBar toggles. It
     * therefore fires only when the cover crosses the viewport edge, not on every scroll. The
     * ad-exposure statistic is sent once per fragment, the first time the ad has any visible area.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        updateTabIndicator()
        // 显示返回顶部
        val local = Rect()
        // getLocalVisibleRect writes into local, so these contents are overwritten; only the
        // boolean results are used.
        binding.sv.getHitRect(local)
        // 封面仍在可见区域内，恢复透明标题栏
        if (binding.ivOutingTrack.getLocalVisibleRect(local)) {
            if (binding.ivReturnTop.visibility == View.VISIBLE) {
                scrolledPastCover = false
                updateTitleBar()
            }
        } else {
            // 封面已滑出可见区域
            if (binding.ivReturnTop.visibility == View.GONE) {
                scrolledPastCover = true
                updateTitleBar()
            }
        }
        // 上报广告可见事件
        val adView: OutingTopImageAdView? = topAdView
        if (adView != null && adView.getLocalVisibleRect(local)) {
            if (!adExposed) {
                adExposed = true
                EventStatistics.onEventNumAdd("OutingAdSee", NameValuePair("title+code", adView.adTitle + "+" + adView.adId))
            }
        }
    }

    /**
     * 约伴内容发生改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventOutingChanged) {
        // Ignored while outingInfo is null or when the event's id differs. Type 1 may open the
        // apply-success screen with event.result and switches the button to cancel (100). Other
        // types rebind the cached copy first. Both paths then reload from the network.
        outingInfo?.let {
            // 是否是当前活动
            if (event.outingId == outingId) {
                if (event.type == 1) {
                    if (event.result != null) {
                        BusinessOutingApplySuccessActivity.startWithOrderResult(mActivity, it, event.result)
                    }
                    binding.tvMemberManage.setText(R.string.cancel_gathering)
                    manageState = 100
                } else {
                    // 重新初始化活动数据信息
                    initOutingInfos()
                }
                // 重新加载数据
                loadData()
            }
        }
    }

    /**
     * 账号状态改变，帐户信息需要重新刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAccountChanged) {
        // Reloads so that role, like and favourite state are fetched again for the current
        // account.
        if (event.isChanged) {
            // 重新加载数据
            loadData()
        }
    }

    /**
     * Only type 0 deletions whose list contains this outing's favoriteId reset it to 0 and switch
     * the icon off. Type 1 lists are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventDeleteCollection) {
        if ((event.result?.size ?: 0) > 0) {
            if (event.type == 0 && event.result?.contains(outingInfo?.favoriteId) == true) {
                outingInfo?.favoriteId = 0
                // 更新收藏图标状态
                updateCollectIcon(false)
            }
        }
    }

    /**
     * 初始化界面中的UI显示
     */
    fun initOutingInfos(){
        // Binds from the copy that loadData saved through SpUtils. With no cache and no network,
        // an activity host is finished; otherwise the page stays empty until loadData returns.
        outingInfo = SpUtils.getOutingInfoFromLocal(outingId)
        if (outingInfo != null) {
            bindOutingInfo()
        } else if (fromActivity && !NetworkUtil.isNetworkUseable()) {
            mActivity.finish()
        }
    }
}
