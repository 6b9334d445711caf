/*
 * Shows the publisher, praise and comment counts, address, share button and a recommendation list
 * for one location picture. bind stores the picture detail, which the click handlers,
 * loadRecommend and the praise and follow calls read later; praise and addFollow also change it in
 * place and post events. updateViewState switches the styling between full-screen (white bar, gray
 * text, optional follow button) and overlay (translucent black bar, white text, share shown).
 * loadRecommend serves a per-view cache keyed by picture id, or requests nearby data whose
 * callback fills the cache and builds title-plus-item rows for RecommendAdapter. Call bind first:
 * until then praise and the profile click do nothing and the recommendation request is skipped.
 */
package com.pelbevik.evrorel.tools.ui.widget.locationpictures

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.CommentInfo
import com.pelbevik.android.entity.input.PositionFileDetail
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.CalendarFileInfoModule
import com.pelbevik.evrorel.domain.QueryCalendarFileRes
import com.pelbevik.evrorel.domain.events.EventFollowStateChanged
import com.pelbevik.evrorel.domain.events.EventLocationPicPraiseCommentChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.business.models.outingmultitype.OutingMultiTypeTitle
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi
import com.pelbevik.evrorel.tools.ui.activity.AddressPolmerizationActivity
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.LocationPicLargeInMapActivity
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.LocationPictureListActivity
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.PositionPicDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.map.mapsearch.TrackMapUpToEndActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.SharePicCreator
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil

import app.util.AppContext
import app.util.MainHandler
import app.util.NetworkUtils
import app.toast.ToastManager

import kotlinx.android.synthetic.main.view_location_picture_more.view.*

import java.util.LinkedList

/**
 * 位置图片的更多数据视图（发布者、点赞、评论、分享及附近推荐）
 */

class LocationPictureMoreDataView(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs), View.OnClickListener {

    /**
     * Sends each tap to its action by view id; the address, praise and avatar/name branches drop
     * rapid repeat taps through AppUtil.isFastClick, while share and comment do not.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvMorePicPos -> {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Once the network is usable and a detail is bound, the branch returns even when
                // base or file is null, so the toast only appears when the network is unusable or
                // nothing is bound.
                if (NetworkUtils.isUseable() && detail != null) {
                    detail?.base?.apply {
                        file?.let {
                            LocationPicLargeInMapActivity.start(context, id, it.longtitude, it.latitude)
                        }
                    }
                    return
                }
                ToastManager.showText(resources.getString(R.string.login_text_4), false)
            }
            R.id.rlShare -> share()
            R.id.tvPraise -> {
                if (AppUtil.isFastClick()) {
                    return
                }
                praise()
            }
            R.id.tvComment -> {
                detail?.base?.apply {
                    // A missing id becomes 0 through orZero, and the detail screen is opened with
                    // it anyway.
                    PositionPicDetailActivity.start(context, null, id.orZero())
                }
            }
            R.id.ivUserPic, R.id.tvUserName -> {
                if (AppUtil.isFastClick()) {
                    return
                }
                // A missing creator gives 0 here, and only a positive id opens the profile screen.
                val userId = detail?.creater?.userId.orZero()
                if (userId > 0) {
                    OtherUserInfoActivity.start(context, detail?.creater?.userId.orZero())
                }
            }
        }
    }

    /**
     * Lets the view be built from code with no XML attributes.
     */
    constructor(context: Context) : this(context, null)

    /**
     * The picture currently shown. bind replaces it, praise and addFollow change its counters and
     * fansType in place, and RecommendCallback compares its id with the id at request time.
     */
    private var detail: PositionFileDetail? = null
    /**
     * Recommendation responses keyed by picture base.id. Only RecommendCallback writes it and the
     * first stored response for an id is kept; the shown code never removes entries, so they last
     * as long as the view.
     */
    private var recommendCache: HashMap<Long, QueryCalendarFileRes> = HashMap<Long, QueryCalendarFileRes>()
    var mAdapter: RecommendAdapter? = null
    /**
     * Inflates with attachToRoot true so the synthetic view references resolve against this view.
     * Avatar and tip stay hidden until bind shows them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_location_picture_more, this, true)
        val recommmendLayoutManager = LinearLayoutManager(context)
        recommmendLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rvDatas.layoutManager = recommmendLayoutManager
        mAdapter = RecommendAdapter(context)
        rvDatas.adapter = mAdapter
        ivUserPic.setOnClickListener(this)
        tvUserName.setOnClickListener(this)
        tvPraise.setOnClickListener(this)
        tvComment.setOnClickListener(this)
        rlShare.setOnClickListener(this)
        tvMorePicPos.setOnClickListener(this)
        ivUserPic.visibility = View.INVISIBLE
        rlMoewTip.visibility = View.INVISIBLE
        // The follow button has its own listener object that forwards to addFollow instead of
        // going through onClick.
        ivAddFollow.setOnClickListener(FollowClickListener(ivAddFollow, this))
        updateSeeMore()
    }

    fun setDesc(desc: String) {
        tvMoreDesc.text = desc
    }

    /**
     * Reflects the visibility set by the last updateSeeMore call.
     */
    fun isSeeMoreVisible(): Boolean {
        return tvSeeMore.visibility == View.VISIBLE
    }

    /**
     * ivNotNull is shown first and hidden only by setRecommendDatas, so it stays visible when
     * every list is empty or the request fails. With no detail bound nothing is requested.
     */
    fun loadRecommend() {
        ivNotNull.visibility = View.VISIBLE
        detail?.apply {
            if (recommendCache.containsKey(base.id)) {
                setRecommendData(recommendCache[base.id])
            } else {
                // The callback keeps the detail from the moment of the request, so the result is
                // cached under that id. The rows are built only if the view still holds a detail
                // with that id when the response arrives.
                PositionHttpApi.searchAround(null, base.id, RecommendCallback(this, this@LocationPictureMoreDataView))
            }
        }
    }

    /**
     * The hint stays visible while the stored flag is false or was never written, since false is
     * the default. Call again after the flag changes to refresh it.
     */
    fun updateSeeMore() {
        if (!SpUtils.getBoolean("KEY_ONE_PICTURE_ONE_WORLD_MORE", false)) {
            tvSeeMore.visibility = View.VISIBLE
        } else {
            tvSeeMore.visibility = View.GONE
        }
    }

    /**
     * Accepts a null detail: name and address fall back through orDefault and the counts become
     * "0". The field is set before updateViewState because that method reads fansType and isZan
     * from it.
     */
    fun bind(detail: PositionFileDetail?, isFullScreen: Boolean?) {
        this@LocationPictureMoreDataView.detail = detail
        ivUserPic.visibility = View.VISIBLE
        ivUserPic.loadAvatar(detail?.creater?.picId)
        tvUserName.text = detail?.creater?.getNickName().orDefault()
        updateCounts(this@LocationPictureMoreDataView.detail)
        tvMorePicPos.text = detail?.ext?.address.orDefault()
        rlMoewTip.visibility = View.VISIBLE
        updateViewState(isFullScreen)
    }

    /**
     * Example: full-screen with fansType 0 or 2 shows the follow button; fansType 1, 3 or no ext
     * hides it. Overlay mode always hides it.
     */
    fun updateViewState(isFullScreen: Boolean? = false) {
        val white = ContextCompat.getColor(context, R.color.white)
        val grayDef = ContextCompat.getColor(context, R.color.gray_444444)
        if (isFullScreen.orFalse()) {
            ivClose.visibility = View.VISIBLE
            lyPicViewButtom.setBackgroundColor(white)
            tvUserName.setTextColor(grayDef)
            tvPraise.setTextColor(grayDef)
            tvComment.setTextColor(grayDef)
            rlShare.visibility = View.GONE
            rlMoewTip.visibility = View.GONE
            val showAdd = detail?.ext?.run {
                fansType == 0.toByte() || fansType == 2.toByte()}.orFalse()
            if (showAdd) {
                ivAddFollow.visibility = View.VISIBLE
            } else {
                ivAddFollow.visibility = View.GONE
            }
        } else {
            ivClose.visibility = View.INVISIBLE
            // An ARGB value with alpha 0x99 (153 of 255, about 60 percent) over black; toInt is
            // needed because the literal is above Int.MAX_VALUE and is read as a Long.
            val blackAlpha = 0x99000000.toInt()
            lyPicViewButtom.setBackgroundColor(blackAlpha)
            tvUserName.setTextColor(white)
            tvPraise.setTextColor(white)
            tvComment.setTextColor(white)
            rlShare.visibility = View.VISIBLE
            rlMoewTip.visibility = View.VISIBLE
            ivAddFollow.visibility = View.GONE
        }
        // Rebuilds the icons on every style switch so their tint follows the new text color.
        updatePraiseIcons(detail?.isZan == 1.toByte(), isFullScreen)
    }

    /**
     * A praised icon keeps its own colors; the unpraised praise icon and the comment icon are
     * tinted gray in full-screen and white otherwise.
     */
    private fun updatePraiseIcons(isPraised: Boolean? = false, isFullScreen: Boolean? = false) {
        // mutate gives this drawable its own state, so tinting it does not change other drawables
        // loaded from the same resource.
        val commentIcon = ContextCompat.getDrawable(context, R.mipmap.icon_comment)?.mutate()
        val colorWhite = ColorUtil.getColorStateList(context, R.color.white)
        val colorGray = ColorUtil.getColorStateList(context, R.color.gray_444444)
        var hasZanIcon = if (isPraised.orFalse()) {
            ContextCompat.getDrawable(context, R.mipmap.ic_outing_has_praise_nor)
        } else {
            ContextCompat.getDrawable(context, R.mipmap.ic_outing_praise_nor)
        }
        var commentIconTint: Drawable? = null
        if (isFullScreen.orFalse()) {
            if (!isPraised.orFalse()) {
                hasZanIcon = TintDrawableUtil.tintDrawable(hasZanIcon, colorGray)
            }
            commentIconTint = TintDrawableUtil.tintDrawable(commentIcon, colorGray)
        } else {
            if (!isPraised.orFalse()) {
                hasZanIcon = TintDrawableUtil.tintDrawable(hasZanIcon, colorWhite)
            }
            commentIconTint = TintDrawableUtil.tintDrawable(commentIcon, colorWhite)
        }
        hasZanIcon?.apply {
            // setCompoundDrawables uses the bounds already set on a drawable, so they are set here
            // at 90 percent. Example: a 48 by 48 icon becomes 43 by 43 (43.2 truncated).
            val reScaleWidth = intrinsicWidth.orZero().toDouble() * 0.9
            val reScaleHeight = intrinsicHeight.orZero().toDouble() * 0.9
            setBounds(0, 0, reScaleWidth.toInt(), reScaleHeight.toInt())
        }
        tvPraise.setCompoundDrawables(null, hasZanIcon, null, null)
        tvPraise.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.dp_1)
        // The comment icon keeps its full intrinsic size, unlike the scaled praise icon.
        commentIconTint?.setBounds(0, 0, commentIconTint.intrinsicWidth.orZero(), commentIconTint.intrinsicHeight.orZero())
        tvComment.setCompoundDrawables(null, commentIconTint, null, null)
        tvComment.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.dp_1)

    }

    /**
     * Sets the count texts and an untinted praise icon chosen by isZan, scaled the same 90
     * percent. bind calls it before updateViewState, so the tinted icon from updatePraiseIcons
     * replaces this one there; the comment icon is not touched.
     */
    fun updateCounts(detail: PositionFileDetail?) {
        if (detail == null) {
            tvPraise?.text = "0"
            val drawable = ContextCompat.getDrawable(context, R.mipmap.ic_outing_praise_nor)
            drawable?.apply {
                val reScaleWidth = intrinsicWidth.toDouble() * 0.9
                val reScaleHeight = intrinsicHeight.toDouble() * 0.9
                setBounds(0, 0, reScaleWidth.toInt(), reScaleHeight.toInt())
            }
            tvPraise.setCompoundDrawables(null, drawable, null, null)
            tvComment.text = "0"
        } else {
            tvPraise.text = detail.zanNum.toString()
            tvComment.text = detail.commentNum.toString()
            val drawable = if (detail.isZan == 1.toByte()) ContextCompat.getDrawable(context, R.mipmap.ic_outing_has_praise_nor)
            else ContextCompat.getDrawable(context, R.mipmap.ic_outing_praise_nor)
            drawable?.apply {
                val reScaleWidth = intrinsicWidth.toDouble() * 0.9
                val reScaleHeight = intrinsicHeight.toDouble() * 0.9
                setBounds(0, 0, reScaleWidth.toInt(), reScaleHeight.toInt())
            }
            tvPraise.setCompoundDrawables(null, drawable, null, null)
        }
    }

    /**
     * A nested, not inner, class, so it receives the owning view explicitly and forwards every
     * click to addFollow.
     */
    class FollowClickListener(private val locationView: View,
                              private val outer: LocationPictureMoreDataView) : View.OnClickListener {
        override fun onClick(view: View?) {
            outer.addFollow()
        }
    }

    /**
     * 添加关注
     */
    private fun addFollow() {
        // The loading indicator is dismissed at the start of the response handler, whether the
        // request succeeded or not.
        if (context != null) context.showLoading("")
        FriendProxy.requestAddFollow(detail?.creater?.userId.orZero(), object : OnResultTListener<Any> {
            override fun onResponse(state: Short, code: Int, desc: String?, result: Any?) {
                BaseActivity.fromContext(context).dismissLoading()
                // Codes 0 and 721 are both treated as success; any other code shows the server's
                // desc.
                if (code == 0 || code == 721) {
                    MainHandler.post(object : Runnable {
                        override fun run() {
                            // fansType 2 becomes 3 and any other value becomes 1; with no ext the
                            // assignment does nothing. The event carries the new value and the
                            // creator id, 0 when missing.
                            if (detail != null && detail?.ext != null && detail?.ext?.fansType == 2.toByte()) {
                                detail?.ext?.fansType = 3.toByte()
                            } else {
                                detail?.ext?.fansType = 1.toByte()
                            }
                            EventUtil.post(EventFollowStateChanged(detail?.ext?.fansType.orZero(), detail?.creater?.userId.orZero()))
                            ToastManager.showText("关注成功", false)
                            ivAddFollow.visibility = View.GONE
                        }
                    })
                } else {
                    ToastManager.showText(desc, true)
                }
            }
        })
    }

    /**
     * Returns early when nothing is bound or isZan is already 1, the second case with a toast. The
     * request is sent only if AuthManager's login check passes.
     */
    private fun praise() {
        if (detail == null) {
            return
        }
        if (detail!!.isZan == 1.toByte()) {
            ToastManager.showText("您已经赞过啦！", false)
            return
        }
        if (AuthManager.getInstance().checkLogin(context)) {
            val activity = context
            if (activity != null) {
                activity.showLoading("")
            }
            DynamicApi.sendCommentBySocket(detail?.base?.id.orZero(), CommentInfo(1, "", 2),
                    object : OnResultTListener<Any> {
                        override fun onResponse(state: Short, code: Int, desc: String?, result: Any?) {
                            // Codes 0 and 12003 are both handled as success.
                            if (code == 0 || code == 12003) {
                                MainHandler.post(object : Runnable {
                                    override fun run() {
                                        // The result must be an Array whose first element is an
                                        // Int praise count; any other shape makes these casts
                                        // throw inside the posted Runnable.
                                        val resultArray = result as Array<Any>
                                        val zanNum = resultArray[0] as Int
                                        // A count of 0 or below is stored as 1, so the shown count
                                        // is never below one after a successful praise. Setting
                                        // isZan to 1 makes the next tap reach the already-praised
                                        // toast.
                                        detail?.zanNum = if (zanNum > 0) zanNum else 1
                                        detail?.isZan = 1
                                        updateCounts(detail)
                                        EventUtil.post(EventLocationPicPraiseCommentChanged(
                                                1, detail?.zanNum.orZero(),detail?.base?.id.orZero()))
                                    }
                                })
                            } else {
                                ToastManager.showText("点赞失败：$desc", true)
                            }
                            // Runs after both outcomes, so the loading indicator is dismissed
                            // whether or not the praise succeeded.
                            BaseActivity.fromContext(context).dismissLoading()
                        }
                    })
        }
    }

    /**
     * Requires the host context to be a LocationPictureListActivity, which supplies the time and
     * text for the card; the method returns with no message when that info or the bound detail is
     * missing.
     */
    private fun share() {
        val shareDetail = (context as LocationPictureListActivity).getCurrentInfo() ?: return
        val detail = detail ?: return
        val userIconID = detail?.creater?.picId
        // The creator's avatar URL is built from picId, 0 when missing, and drawn on the generated
        // share picture.
        val frontAuthIconPath = HttpUrlUtil.getDownloadFileUrl(userIconID.orZero(), 34.toByte())
        context.showLoading()
        SharePicCreator(context).setDataInfo(getDownloadUrl(detail?.base?.file?.fileId), shareDetail.time, shareDetail.text,
                frontAuthIconPath, detail?.creater?.nickName, detail?.ext?.address,
                object : SharePicCreator.IShareCallback {
                    override fun callback(bitmap: Bitmap?) {
                        context.dismissLoading()
                        // A null bitmap ends the share with a toast; otherwise the picture is
                        // saved and the share screen opens only when a saved path comes back.
                        if (bitmap == null) {
                            ToastManager.showText("分享失败", false)
                            return
                        }
                        SharePicCreator.savePicPath(this@LocationPictureMoreDataView, bitmap) { path ->
                            if (path != null) {
                                InviterFriendActivity.startShare(context as LocationPictureListActivity,
                                        ShareData("", AppContext.getContext().getString(R.string.app_names), "", path, 3006, 1000))
                            }
                        }
                    }
                })
                .build()
    }

    /**
     * A null file id yields null, which is passed on to SharePicCreator as the picture URL;
     * otherwise the no-watermark download URL is built.
     */
    private fun getDownloadUrl(fileID: Long?): String? {
        return if (fileID == null || TextUtils.isEmpty(fileID.toString())) null else HttpUrlUtil.getDownloadNoWatermarkUrl(fileID, 123.toByte())
    }

    /**
     * Flattens the response into rows: each non-empty list adds a title row and then its items,
     * except list1, which becomes one row holding the whole list. Example: list1 with 3 pictures,
     * list2 with 2, empty list3 and list4 with 1 give title, picture row, title, 2 outings, title,
     * track, 7 rows in all. With every list empty the adapter keeps its previous rows.
     */
    private fun setRecommendData(data: QueryCalendarFileRes?) {
        detail?.apply {
            val fileInfos = mutableListOf<CalendarFileInfoModule>()
            if (data?.list1?.isNotEmpty().orFalse()) {
                // The nearby-picture title row is built from the bound detail itself, not from an
                // OutingMultiTypeTitle.
                fileInfos.add(CalendarFileInfoModule(CalendarFileInfoModule.DATA_TYPE_TITLE, detail))
                fileInfos.add(CalendarFileInfoModule(CalendarFileInfoModule.DATA_TYPE_NEARBY_PIC, data?.list1).apply { calendarFileInfos = data?.list1.orEmpty() })
            }
            if (data?.list2?.isNotEmpty().orFalse()) {
                fileInfos.add(CalendarFileInfoModule(CalendarFileInfoModule.DATA_TYPE_TITLE,
                        OutingMultiTypeTitle("推荐活动", AddressPolmerizationActivity.buildUri(base.file.latitude, base.file.longtitude, ext?.address.orDefault(), 2), true)))
                data?.list2?.forEach {
                    fileInfos.add(CalendarFileInfoModule(CalendarFileInfoModule.DATA_TYPE_RECOMMEND_BUSI_OUTING, it))
                }
            }
            if (data?.list3?.isNotEmpty().orFalse()) {
                fileInfos.add(CalendarFileInfoModule(CalendarFileInfoModule.DATA_TYPE_TITLE,
                        OutingMultiTypeTitle("推荐约伴", AddressPolmerizationActivity.buildUri(base.file.latitude, base.file.longtitude, ext?.address.orDefault(), 3), true)))
                data?.list3?.forEach {
                    fileInfos.add(CalendarFileInfoModule(CalendarFileInfoModule.DATA_TYPE_RECOMMEND_OUTING, it))
                }
            }
            if (data?.list4?.isNotEmpty().orFalse()) {
                fileInfos.add(CalendarFileInfoModule(CalendarFileInfoModule.DATA_TYPE_TITLE,
                        OutingMultiTypeTitle("附近轨迹", TrackMapUpToEndActivity.buildUri(999.0, 999.0, base.file.latitude, base.file.longtitude, "", "", true), true)))
                data?.list4?.forEach {
                    fileInfos.add(CalendarFileInfoModule(CalendarFileInfoModule.DATA_TYPE_NEARBY_TRACK, it))
                }
            }
            if (fileInfos.isNotEmpty()) {
                setRecommendDatas(fileInfos)
            }
        }
    }

    /**
     * Replaces the adapter contents and redraws the whole list, then hides the empty placeholder.
     */
    private fun setRecommendDatas(fileInfos: List<CalendarFileInfoModule>?) {
        if (fileInfos == null) {
            return
        }
        mAdapter?.data?.clear()
        mAdapter?.data?.addAll(fileInfos)
        mAdapter?.notifyDataSetChanged()
        ivNotNull.visibility = View.GONE
    }

    /**
     * Holds the detail from request time and the view it updates; both stay referenced until the
     * response arrives.
     */
    class RecommendCallback(private val detail: PositionFileDetail,
                            private val view: LocationPictureMoreDataView
    ) : HttpCallback<QueryCalendarFileRes>() {
        override fun onAfterUIThread(res: QueryCalendarFileRes?, code: Int, desc: String?, e: Exception?) {
            // Only a successful response with a non-null body is used; failures are not cached, so
            // the next loadRecommend sends the request again.
            if (code == 0 && res != null) {
                // Rows are rebuilt only if the view still shows the requested picture, but the
                // response is cached under the requested id either way, so returning to that
                // picture uses the cache.
                if (view.detail?.base?.id == detail.base.id) {
                    view.setRecommendData(res)
                }
                if (!view.recommendCache.containsKey(detail.base.id)) {
                    view.recommendCache.put(detail.base.id, res)
                }
            }
        }
    }


    /**
     * Starts with an empty LinkedList that setRecommendDatas clears and refills. Both outing row
     * types share OutingItemBinder.
     */
    class RecommendAdapter(context: Context) : MultiItemTypeAdapter<CalendarFileInfoModule>(context, LinkedList()) {
        init {
            addItemViewDelegate(CalendarFileInfoModule.DATA_TYPE_TITLE, TitleBinder())
            addItemViewDelegate(CalendarFileInfoModule.DATA_TYPE_NEARBY_TRACK, NearbyTrackBinder())
            addItemViewDelegate(CalendarFileInfoModule.DATA_TYPE_RECOMMEND_BUSI_OUTING, OutingItemBinder())
            addItemViewDelegate(CalendarFileInfoModule.DATA_TYPE_RECOMMEND_OUTING, OutingItemBinder())
            addItemViewDelegate(CalendarFileInfoModule.DATA_TYPE_NEARBY_PIC, NearbyPicBinder())
            addItemViewDelegate(CalendarFileInfoModule.DATA_TYPE_NOT_DATA, NotDataBinder())
        }

        override fun getViewType(data: CalendarFileInfoModule?, position: Int): Int {
            // A row's own dataType picks its binder; a null row maps to Int.MAX_VALUE.
            return data?.dataType ?: Int.MAX_VALUE
        }
    }

}
