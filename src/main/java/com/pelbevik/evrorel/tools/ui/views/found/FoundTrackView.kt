/*
 * Shows one shared-track entry from the discovery feed and handles its taps. setData copies the
 * entry's track id, praise count and thumbnail id into fields and binds the user header, location,
 * thumbnail, sport stats and praise state. Every later click reads those same fields. onClick
 * sends thumbnail taps to the map detail screen, praise taps to a server request that updates the
 * count on the main thread, and download taps to a local database check followed by a track-info
 * request that is passed to the transfer manager. setPraisePeople fills the avatar strip
 * separately, and setData should come before any click because trackId stays 0 until then.
 */
package com.pelbevik.evrorel.tools.ui.views.found

import android.content.Context
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import app.util.DensityUtils
import app.util.MainHandler
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.TrackDownResult
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.events.EventTrackPraiseNumChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.extensions.getActivity
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.login.business.proxy.TrackProxy
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.dialog.DownTrackConfirmDialog
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TimeUtilExt
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import com.evrorel.model.ResultCallback
import kotlinx.android.synthetic.main.itemview_found_type_track.view.*
import java.sql.SQLException

/**
 * 发现页轨迹分享类型
 *
 */
class FoundTrackView : LinearLayout, View.OnClickListener {

    /**
     * maxPraiseCount is a mutable companion property, so changing it changes the avatar limit for
     * every instance at once.
     */
    companion object {
        var maxPraiseCount = 5 //最多显示的点赞头像数
    }

    private var praiseAnim: Animation? = null //点赞动画
    /**
     * Assigned in the constructor after initView; it is only read when avatars are added, which
     * happens after construction.
     */
    private val avatarSize: Int //用户头像尺寸
    private var foundInfo: FoundNewListInfo? = null//动态信息实体类
    /**
     * Server-side id used for praise requests, the local download lookup and the praise view tag;
     * it stays 0 until setData receives non-null data.
     */
    private var trackId: Long = 0//被分享轨迹id
    /**
     * Local copy of the praise count; a successful praise increments it and writes it back into
     * foundInfo.
     */
    private var praisedCount = 0//点赞数
    private var thumbnailId: Long = 0//轨迹预览图id

    /**
     * Taking an AttributeSet lets this view be inflated from XML layouts.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
        avatarSize = resources.getDimensionPixelSize(R.dimen.com_padding_medium)
    }

    /**
     * 初始化视图
     */
    private fun initView(context: Context) {
        // attachToRoot is true, so the layout's children become children of this LinearLayout. The
        // synthetic view properties used below only resolve after this inflate.
        LayoutInflater.from(context).inflate(R.layout.itemview_found_type_track, this, true)
        orientation = LinearLayout.VERTICAL
        tvDown?.setOnClickListener(this)//下载轨迹
        praiseView?.setOnClickListener(this)//点赞
        ivTrackPic?.setOnClickListener(this)//查看轨迹详情

        praiseAnim = AnimationUtils.loadAnimation(context, R.anim.anim_praise)
    }

    /**
     * 设置轨迹分享相关信息
     */
    fun setData(data: FoundNewListInfo?) {
        // Assigned before the null check, so passing null clears the entity while the numeric
        // fields and child views keep their previous values.
        foundInfo = data
        if (data == null)
            return
        // orZero maps any missing link in the chain to 0; for example, a null trackSimpleInfo
        // gives praisedCount 0, trackId 0 and thumbnailId 0.
        praisedCount = data.trackSimpleInfo?.praisedCount.orZero()
        trackId = data.trackSimpleInfo?.trackid.orZero()
        thumbnailId = data.trackSimpleInfo?.thumbnail.orZero()
        //用户信息部分
        data.user?.let {
            userInfoPart.bindData(it.userId, it.picId, it.nickName, it.userName, it.level, it.gender, data.time, 2)
            userInfoPart.updateFollowButton(it.fansType)
        }
        //位置
        tvPosition.setData(data.trackSimpleInfo?.startDistrictId.orZero().toLong())
        //加载轨迹预览图
        loadTrackPicture()

        //轨迹信息部分
        data?.trackSimpleInfo?.let { trackInfo ->
            //轨迹名称
            tvTrackName?.text = trackInfo.name
            //显示轨迹运动类型小图标
            val drawable = ContextCompat.getDrawable(context, TrackType.netToLocalType(trackInfo.trackTypeId.toInt()).trackTypeSmallBitmapResource)
            // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing unless
            // the drawable has bounds, so they are set to its intrinsic size.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            tvSportType.setCompoundDrawables(drawable, null, null, null)
            tvSportType.text = TrackType.netToLocalType(trackInfo.trackTypeId.toInt()).trackTypeName

            tvSportMileage.text = StringUtils.getFormatDistance(trackInfo.totalMileage)

            // A timeUsed of 0 or less hides the duration label instead of showing an empty or zero
            // time.
            if (trackInfo.timeUsed > 0) {
                tvSportDuration.visibility = View.VISIBLE
                tvSportDuration.text = TimeUtilExt.getFormatedTimeTwoValueChinese(trackInfo.timeUsed.toLong(), true)
            } else
                tvSportDuration.visibility = View.GONE
            //下载量
            tvDown?.text = trackInfo.downloads.toString()
        }
        //更新点赞数
        updatePraiseLabel(praisedCount, data.isPraised, false)
    }

    /**
     * 从接口获取点赞列表和点赞数
     */
    fun setPraisePeople(praisePeople: MutableList<Long>?, praiseCount: Int) {
        // Posting to the main handler lets callers invoke this from any thread. The strip is
        // cleared on every call so repeated calls don't stack avatars, and a null or empty list
        // leaves it visible but empty.
        MainHandler.post {
            allPraisePeople?.visibility = View.VISIBLE
            allPraisePeople?.removeAllViews()
            if (praisePeople == null || praisePeople.isEmpty()) {
                return@post
            }
            //头像最多显示5个+更多
            val count = if (praisePeople.size > maxPraiseCount) maxPraiseCount else praisePeople.size
            for (i in 0..(count - 1)) {
                addPraiseAvatar(praisePeople[i])
            }
            //更多
            if (praiseCount > 5)
                addDefaultPraiseAvatar()
        }
    }


    /**
     * 更新点赞按钮
     */
    private fun updatePraiseLabel(count: Int, state: Int, animated: Boolean) {
        // With no entity, the button shows empty text and is unchecked without animation.
        if (null == foundInfo) {
            praiseView?.mTextContent = ""
            praiseView?.setCheckedAnimated(false, false)
        } else {
            // The tag joins a fixed prefix with the track id; for example, trackId 42 gives
            // "praise_tv42".
            praiseView?.tag = "praise_tv" + trackId
            praiseView?.mTextContent = "" + count
            // A state of 2 means already praised, matching the value praiseTrack stores. setData
            // passes animated=false, and only a successful praise animates.
            if (state == 2) {
                praiseView?.setCheckedAnimated(true, animated)
            } else {
                praiseView?.setCheckedAnimated(false, animated)
            }
        }
    }

    override fun onClick(v: View) {
        // Every click is logged before dispatch, including clicks that later stop at the login
        // check.
        BehaviorLogManager.getInstance().trackActivityClick(context.getActivity(), v)
        when (v.id) {
        //轨迹详情（地图页面）
            R.id.ivTrackPic -> TrackDownDetailMapActivity.start(context, trackId, foundInfo?.trackSimpleInfo?.icon.orZero(),
                    foundInfo?.trackSimpleInfo?.createrName, 0, false, 0, foundInfo?.trackSimpleInfo)
            //点赞
            R.id.praiseView -> {
                //未登入则返回
                if (!AuthManager.getInstance().checkLogin(context)) {
                    // When the user is not logged in, checkLogin returns false and the click does
                    // nothing more here.
                    return
                }
                //登入成功并且已点赞，toast提示 否则进行点赞
                if (foundInfo?.isPraised == 2)
                    // An entity already marked 2 only shows the already-praised toast, with no
                    // server request.
                    ToastManager.showText(context?.getString(R.string.zan_text), false)
                else
                    praiseTrack()
            }
            //下载轨迹
            R.id.tvDown -> {
                //未登入则返回
                if (!AuthManager.getInstance().checkLogin(context))
                    return
                //先查询轨迹是否已下载
                val track = try {
                    // The lookup uses the server id. A SQLException is treated as "not
                    // downloaded", so the download flow continues.
                    TrackDB.getInstace().getTrackByServerId(trackId)
                } catch (e: SQLException) {
                    e.printStackTrace()
                    null
                }
                // A track already present locally gets a toast instead of a second download.
                if (track != null)
                    ToastManager.showText(context?.resources?.getString(R.string.down_tip), false)
                else
                // 加载轨迹详情，开始下载
                    loadTrackInfo(trackId)
            }
        }
    }

    /**
     * 加载轨迹预览图
     */
    private fun loadTrackPicture() {
        if (null == foundInfo) {
            return
        }
        // 200dp converted to pixels is requested as both the width and the height of the scaled
        // thumbnail.
        val defaultPicSize = DensityUtils.dpToPx(200f).toInt()
        ivTrackPic?.loadScaledImage(HttpUrlUtil.getDownloadFileUrl(thumbnailId, 92.toByte()),
                defaultPicSize, defaultPicSize)
    }

    /**
     * 添加一个用户头像
     */
    private fun addPraiseAvatar(l: Long?) {
        val avatar = CircleAvatarImageView(context)
        avatar.applyLayout(avatarSize, avatarSize, ImageView.ScaleType.CENTER_CROP)
        avatar.setDefaultResId(R.drawable.ic_default_avatar)
        // Loads the praising user's avatar by id at size 100, with the default avatar drawable as
        // a fallback.
        avatar.loadAvatarWithSize(l, 100)
        allPraisePeople?.addView(avatar)
    }

    /**
     * 添加一个点赞多人默认头像
     */
    private fun addDefaultPraiseAvatar() {
        val avatar = CircleAvatarImageView(context)
        avatar.applyLayout(avatarSize, avatarSize, ImageView.ScaleType.CENTER_CROP)
        avatar.setDefaultResId(R.mipmap.more_praise_head)
        avatar.loadAvatarWithSize(0, 100)
        allPraisePeople?.addView(avatar)
    }

    /**
     * 点赞轨迹
     */
    private fun praiseTrack() {
        // The response may arrive off the main thread, so the success path posts its field and
        // view updates to MainHandler.
        TrackProxy.trackPraise(trackId, object : OnResultTListener<Any> {
            override fun onResponse(subSessionId: Short, errorId: Int, errorMsg: String?, any: Any?) {
                when (errorId) {
                    0 -> {
                        MainHandler.post {
                            // For example, a count of 4 becomes 5. It is stored in the entity so
                            // rebinding the same item keeps the new count and praised state.
                            praisedCount++
                            foundInfo?.trackSimpleInfo?.praisedCount = praisedCount
                            foundInfo?.isPraised = 2//已点赞
                            updatePraiseLabel(praisedCount, foundInfo?.isPraised.orZero(), true)
                            //发事件，更新点赞真实数
                            EventUtil.post(EventTrackPraiseNumChanged(trackId, praisedCount, false))
                        }
                    }
                    // Error 50001 shows the same already-praised toast as the local isPraised
                    // check.
                    50001 -> ToastManager.showText(context?.getString(R.string.zan_text), false)
                    else -> {
                        // Any other error shows the server's message as a long toast when one
                        // exists, otherwise a generic short failure toast.
                        if (errorMsg.isNullOrEmpty())
                            ToastManager.showText(resources.getString(R.string.outing_praise_fail), false)
                        else
                            ToastManager.showText(errorMsg, true)
                    }
                }
            }

        })
    }

    /**
     * 请求轨迹信息并下载
     */
    private fun loadTrackInfo(trackId: Long) {
        // The loading indicator is shown before the request and dismissed first in the callback,
        // whatever the result.
        BaseActivity.fromContext(context).showLoading("正在加载轨迹信息...")
        UserAPI.reqTrackInfoAsyc(context, trackId, foundInfo?.trackSimpleInfo, object : ResultCallback<Any> {
            override fun onResult(result: Any?) {
                BaseActivity.fromContext(context).dismissLoading()
                // A null result counts as a failed fetch.
                if (null == result) {
                    ToastManager.showText("轨迹信息获取失败。", false)
                    return
                }
                when (result) {
                    is KmlTrackInfo -> {
                        //过滤异常轨迹数据
                        if (result.segPoints.trackStatisticInfo.trackPointNum < 1) {
                            ToastManager.showText(context?.getString(R.string.track_abnormal_text), false)
                        } else {
                            //获取到轨迹信息，下载轨迹到本地
                            startTrackDownload(result)
                        }
                    }
                    else -> {
                        // Any result that is not a KmlTrackInfo is read as a TrackDownResult, and
                        // its error text is shown if present.
                        val errMsg = (result as TrackDownResult).errMsg
                        if (!TextUtils.isEmpty(errMsg)) {
                            ToastManager.showText("轨迹信息获取失败：$errMsg", true)
                        } else {
                            ToastManager.showText("轨迹信息获取失败。", false)
                        }
                    }
                }
            }
        })
    }

    /**
     * 开始轨迹下载
     */
    private fun startTrackDownload(kmlTrackInfo: KmlTrackInfo?) {
        // Called only with non-null results from loadTrackInfo; the null guard makes it a no-op
        // otherwise.
        kmlTrackInfo ?: return
        //判断轨迹附件大小
        if (kmlTrackInfo.track.attachFileTolalSize > 0) {
            DownTrackConfirmDialog.showDialog(context, object : DownTrackConfirmDialog.DownTrackCallback {
                override fun ok(isOverwrite: Boolean) {
                    //轨迹在下载队列中，直接返回
                    if (TrackTransferManager.getInstance().isDownloadQueued(kmlTrackInfo.track.serverTrackid)) {
                        return
                    }
                    //下载
                    TrackTransferManager.getInstance().handleDownloadedTrackAsync(
                            kmlTrackInfo, isOverwrite)
                    //调用增加下载量接口
                    UserAPI.enlargeTrackDownloadTimes(context, kmlTrackInfo.track.serverTrackid.toLong())
                    ToastManager.showText("开始下载轨迹", false)
                }

                // Cancelling does nothing, so no download starts and no count is sent.
                override fun cancel() {

                }

            })
        } else {
            //轨迹在下载队列中，直接返回
            if (TrackTransferManager.getInstance().isDownloadQueued(kmlTrackInfo.track.serverTrackid)) {
                return
            }
            //下载
            TrackTransferManager.getInstance().handleDownloadedTrackAsync(
                    kmlTrackInfo, true)
            //调用增加下载量接口
            UserAPI.enlargeTrackDownloadTimes(context, kmlTrackInfo.track.serverTrackid.toLong())
            ToastManager.showText("开始下载轨迹", false)
        }
    }
}
