/*
 * Fills one list row that shows a track's thumbnail, sport label, name with search highlight,
 * mileage, time, point count, creator, date and distance to start. It handles two kinds of data: a
 * local Track and a server TrackSimpleInfo. Each setData call rewrites the row and then sets its
 * click listeners. Those listeners either report a selection to the MapTrackClaudSelectCallback,
 * depending on selectMode, or open a detail screen and pass true to the consumer set by
 * setOnCallback. updateSelectionStroke adds the green border for the single-choice highlight.
 */
package com.pelbevik.evrorel.tools.list.itemview

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.livinglifetechway.k4kotlin.core.orFalse
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.MapTrackClaudSelectCallback
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.databinding.ListitemMapTrackBinding
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackLocalDetailMapActivity
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.getTrackDate
import com.pelbevik.evrorel.tools.utils.isDestroyedOrFinishing
import com.pelbevik.evrorel.tools.utils.setImageUrl
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.evrorel.utils.ResourceUtil
import app.util.TimeUtils as TimeFormatUtil

import java.io.File
import java.util.function.Consumer

/**
 * Builds its views in code through view binding rather than from XML children, so it can be
 * created with just a Context and optional attributes.
 */
class MapTrackResultAndScreenItemView(
    private val context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    /**
     * Receives true after this row starts a detail screen. It stays null until setOnCallback is
     * called, and then nothing is notified.
     */
    private var callback: Consumer<Boolean>? = null
    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * LinearLayout itself.
     */
    private val binding = ListitemMapTrackBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Runs once per view instance, not on each setData call, so the six numeric and text fields
     * keep the shared typeface when the row is bound again.
     */
    init {
        binding.tvMileage.typeface = StringUtils.getTypeface()
        binding.tvTime.typeface = StringUtils.getTypeface()
        binding.tvHisNum.typeface = StringUtils.getTypeface()
        binding.tvUserName.typeface = StringUtils.getTypeface()
        binding.tvDate.typeface = StringUtils.getTypeface()
        binding.tvDistance.typeface = StringUtils.getTypeface()
    }

    /**
     * Binds a local Track. If the context is destroyed or finishing, it returns before touching
     * any view or listener, so the previous content and listeners stay in place.
     */
    @SuppressLint("CheckResult")
    fun setData(track: Track, searchText: String?, trackSelectCallback: MapTrackClaudSelectCallback?, selectMode: Int?, position: Int) {
        if (context.isDestroyedOrFinishing()){
            return
        }

        // 轨迹缩略图
        val thumbnailId = track.thumbnailId
        // The id is turned into a string to build a remote URL. That URL is used only when the id
        // is positive and the URL is non-empty. For example, thumbnailId 0 always falls back to
        // the local thumbnail path.
        val url =  HttpUrlUtil.getUrlFromIdOrUrl("" + thumbnailId, 34.toByte())
        if (thumbnailId > 0 && !TextUtils.isEmpty(url)){

            binding.ivTrackThumbnail.setImageUrl(url)
        }else{

            binding.ivTrackThumbnail.setImageUrl(track.localTrackTbumbFilePath)
        }

        //户外标签
        if (track.labels.isNotEmpty() && SportType.isSportType(track.labels.first())) {
            // Only the first label is checked. If it is not a known sport type, or the list is
            // empty, the icon is hidden.
            binding.ivTrackLabel.visibility = View.VISIBLE
            binding.ivTrackLabel.setImageResource(SportType.getSportTypeImgByLabel(track.labels.first()))
        } else {
            binding.ivTrackLabel.visibility = View.GONE
        }

        // Local tracks never show the official tag, unlike the TrackSimpleInfo variant, which
        // decides from its label byte.
        binding.tvTrackOfficial.visibility = View.GONE

        // 轨迹名称
        binding.tvTrackName
            .highlightText(
                track.name,
                searchText,
                ContextCompat.getColor(context, R.color.green_19ba1d)
            )

        // The distance is truncated to Int before formatting. Zero or negative values are shown as
        // the format of 1, so the row never shows an empty or zero distance.
        val totalMileage = track.totalDistance
        if (totalMileage > 0) {
            binding.tvMileage.text = StringUtils.getFormatDistanceCH(totalMileage.toInt())
        } else {
            binding.tvMileage.text = StringUtils.getFormatDistanceCH(1)
        }
        // realRecordTime takes priority over totalTime. Both values are passed to the formatter as
        // they are, whereas the TrackSimpleInfo variant multiplies its values by 1000 first.
        if (track.realRecordTime > 0L) {
            binding.tvTime.text = TimeFormatUtil.getFormatedTimeHMS(track.realRecordTime.toLong())
        } else if (track.totalTime > 0L) {
            binding.tvTime.text = TimeFormatUtil.getFormatedTimeHMS(track.totalTime)
        } else {
            binding.tvTime.text = ""
        }
        // Only the color depends on the count: green when positive, gray otherwise. The number
        // itself is always written below, including 0.
        if (track.hisPointNums > 0) {
            binding.tvHisNum.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.green_19ba1d
                )
            )
        } else {
            binding.tvHisNum.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_color_gray
                )
            )
        }
        binding.tvHisNum.text = track.hisPointNums.toString()
        // Identity precedence is original creator first, then uploader, then the logged-in user.
        // If there is no auth info, avatar and name keep whatever the previous bind left there.
        if (track.OriginCreaterId > 0L) {
            //轨迹原创作者
            binding.ivUserPic.loadByPicId(track.originCreaterIcon)
            binding.tvUserName.text = track.OriginCreaterNickname
        } else if (track.uploaderId > 0) {
            //上传者
            binding.ivUserPic.loadByPicId(track.uploaderIcon)
            binding.tvUserName.text = track.uploaderName
        } else {
            //本人
            val authInfo = AuthManager.getInstance().authInfo
            if (authInfo != null) {
                binding.ivUserPic.loadByPicId(authInfo.picId)
                binding.tvUserName.text = authInfo.nikeName
            }
        }
        // The date is filled only for a positive begin time; otherwise it is cleared so that an
        // old date is not left showing.
        if (track.beginTime > 0) {
            binding.tvDate.text = getTrackDate(track.beginTime, "yyyy-MM-dd")
        } else {
            binding.tvDate.text = ""
        }
        // 起点距离
        if (track.startPosDistance > 0) {
            // Shown only for a positive distance. The formatted distance, with the second flag set
            // to true, is inserted into the speed_conversion_11 string.
            binding.tvDistance.visibility = View.VISIBLE
            binding.tvDistance.text = ResourceUtil.format(
                R.string.speed_conversion_11,
                StringUtils.getFormatDistanceCH(track.startPosDistance.toInt(), true)
            )
        } else {
            binding.tvDistance.visibility = View.GONE
        }
        // 多选/单选模式
        if (selectMode != null && selectMode == 1) {
            // Mode 1 and any other value, including null, show the detail button. Only mode 2
            // shows the checkbox.
            binding.cbSelect.visibility = View.GONE
            binding.btnToTrackDetail.visibility = View.VISIBLE
        } else if (selectMode != null && selectMode == 2) {
            binding.btnToTrackDetail.visibility = View.GONE
            binding.cbSelect.visibility = View.VISIBLE
            binding.cbSelect.isClickable = true
        } else {
            binding.cbSelect.visibility = View.GONE
            binding.btnToTrackDetail.visibility = View.VISIBLE
        }

        // The border is highlighted if the callback reports single choice for either the local id
        // or the server id, so the row matches whichever id the selection was stored under.
        updateSelectionStroke(
            trackSelectCallback?.isSingleChoice(track.id.toLong()).orFalse() || trackSelectCallback?.isSingleChoice(track.serverTrackid.toLong()).orFalse()
        )
        // 是否选中
        binding.cbSelect.isChecked = trackSelectCallback?.isSelected(track.id.toLong()).orFalse()

        // 选择轨迹回调监听
        binding.cbSelect.setOnClickListener { _ ->
            trackSelectCallback?.let { callback ->
                if (selectMode != null && selectMode == 2) {
                    // In mode 2 the checkbox has already toggled itself before this listener runs,
                    // so its new checked state is the value passed on. In other modes the row
                    // position goes with the selection.
                    callback.selectMultiple(Track.fromTrack(track), binding.cbSelect.isChecked)
                } else {
                    callback.select(Track.fromTrack(track), position)
                }
            }
        }
        // 创建者头像点击
        binding.ivUserPic.setOnClickListener { _ -> openCreatorInfo(track.OriginCreaterId, track.uploaderId) }
        // 创建者昵称点击
        binding.tvUserName.setOnClickListener { _ -> openCreatorInfo(track.OriginCreaterId, track.uploaderId) }
        // 点击轨迹卡片
        this.setOnClickListener { _ ->
            if (selectMode != null && selectMode == 1) {
                // Mode 1: tapping the card reports a single selection with the row position
                // instead of opening a detail screen.
                trackSelectCallback?.select(Track.fromTrack(track), position)
            } else if (selectMode != null && selectMode == 2) {
                // Mode 2 inverts the callback's current selection for track.id. The checkbox is
                // then read back from the callback, so it shows the stored state rather than its
                // own toggle.
                trackSelectCallback?.selectMultiple(
                    Track.fromTrack(track),
                    !trackSelectCallback.isSelected(track.id.toLong())
                )
                binding.cbSelect.isChecked = trackSelectCallback?.isSelected(track.id.orZero().toLong()).orFalse()
            } else {
                // Outside selection modes, the card opens the local detail screen by local id and
                // then notifies the consumer with true.
                TrackLocalDetailMapActivity.start(context, track.id)
                if (callback != null) {
                    callback?.accept(true)
                }
            }
        }
        // 点击按钮跳转轨迹查看
        binding.btnToTrackDetail.setOnClickListener {
            // For local tracks the button always opens the local detail screen, whatever the
            // selection mode.
            TrackLocalDetailMapActivity.start(context, track.id)
            if (callback != null) {
                callback?.accept(true)
            }
        }
    }

    /**
     * 打开创建者信息
     */
    private fun openCreatorInfo(originCreatorId: Long, uploaderId: Long) {
        // Uses the same precedence as the displayed identity, so the profile opened matches the
        // avatar and name on the row. It falls back to the logged-in user's id.
        if (originCreatorId > 0L) {
            //轨迹原创作者
            OtherUserInfoActivity.start(context, originCreatorId)
        } else if (uploaderId > 0) {
            //上传者
            OtherUserInfoActivity.start(context, uploaderId)
        } else {
            //本人
            OtherUserInfoActivity.start(context, AuthManager.getInstance().userId)
        }
    }

    /**
     * Binds a server TrackSimpleInfo. It differs from the Track variant in its thumbnail fallback,
     * official tag, time scaling, creator source and navigation, which first checks
     * TrackMapLoader.isOffline.
     */
    @SuppressLint("CheckResult")
    fun setData(track: TrackSimpleInfo, searchText: String?, trackSelectCallback: MapTrackClaudSelectCallback?, selectMode: Int?, position: Int) {
        if (context.isDestroyedOrFinishing()){
            return
        }

        // 轨迹缩略图
        val thumbnailId = track.thumbnail
        val url =  HttpUrlUtil.getUrlFromIdOrUrl("" + thumbnailId, 34.toByte())
        if (thumbnailId > 0 && !TextUtils.isEmpty(url)){

            binding.ivTrackThumbnail.setImageUrl(url)
        }else{
            // Without a usable remote thumbnail, the local path is used only if it is non-empty
            // and the file exists. Otherwise the grey placeholder drawable is set, so an old image
            // does not stay in the row.
            if (track.localTrackTbumbFilePath.isNullOrEmpty()) {
                binding.ivTrackThumbnail.setImageResource(R.drawable.bg_loading_grey_image_padding)
            } else if (File(track.localTrackTbumbFilePath).exists()) {
                binding.ivTrackThumbnail.setImageUrl(track.localTrackTbumbFilePath)
            } else {
                binding.ivTrackThumbnail.setImageResource(R.drawable.bg_loading_grey_image_padding)
            }
        }
        //户外标签
        if (track.labels.isNotEmpty() && SportType.isSportType(track.labels.first())) {
            binding.ivTrackLabel.visibility = View.VISIBLE
            binding.ivTrackLabel.setImageResource(SportType.getSportTypeImgByLabel(track.labels.first()))
        } else {
            binding.ivTrackLabel.visibility = View.GONE
        }

        // The official tag is visible only when the label byte equals 1.
        binding.tvTrackOfficial.visibility = if (track.label==1.toByte()) View.VISIBLE else View.GONE

        // 轨迹名称
        binding.tvTrackName
            .highlightText(
                track.name,
                searchText,
                ContextCompat.getColor(context, R.color.green_19ba1d)
            )

        // totalMileage is passed without conversion. Like the Track variant, zero or negative
        // values are shown as the format of 1.
        val totalMileage = track.totalMileage
        if (totalMileage > 0) {
            binding.tvMileage.text = StringUtils.getFormatDistanceCH(totalMileage)
        } else {
            binding.tvMileage.text = StringUtils.getFormatDistanceCH(1)
        }
        if (track.sportTimeUsed > 0L) {
            // sportTimeUsed takes priority over timeUsed. Both are multiplied by 1000 before
            // formatting, so 90 is passed as 90000.
            binding.tvTime.text = TimeFormatUtil.getFormatedTimeHMS(1000L * track.sportTimeUsed)
        } else if (track.timeUsed > 0) {
            binding.tvTime.text = TimeFormatUtil.getFormatedTimeHMS(1000L * track.timeUsed)
        } else {
            binding.tvTime.text = ""
        }
        if (track.markPoints > 0) {
            binding.tvHisNum.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.green_19ba1d
                )
            )
        } else {
            binding.tvHisNum.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_color_gray
                )
            )
        }
        binding.tvHisNum.text = track.markPoints.toString()
        // The original creator counts only when the object exists and has a positive user id.
        // Otherwise the uploader fields are used, then the logged-in user.
        if (track.originCreator != null && track.originCreator.userId>0) {
            //轨迹原创作者
            binding.ivUserPic.loadByPicId(track.originCreator.picId)
            binding.tvUserName.text = track.originCreator.name
        } else if (track.creater > 0) {
            //上传者
            binding.ivUserPic.loadByPicId(track.icon)
            binding.tvUserName.text = track.createrName
        } else {
            //本人
            val authInfo = AuthManager.getInstance().authInfo
            if (authInfo != null) {
                binding.ivUserPic.loadByPicId(authInfo.picId)
                binding.tvUserName.text = authInfo.nikeName
            }
        }
        if (track.beginTime > 0L) {
            binding.tvDate.text = getTrackDate(track.beginTime, "yyyy-MM-dd")
        } else {
            binding.tvDate.text = ""
        }
        // 起点距离
        if (track.startPosDistance!=null) {
            binding.tvDistance.visibility = View.VISIBLE
            binding.tvDistance.text = ResourceUtil.format(
                R.string.speed_conversion_11,
                StringUtils.getFormatDistanceCH(track.startPosDistance.toInt(), true)
            )
        } else {
            binding.tvDistance.visibility = View.GONE
        }
        // 多选/单选模式
        if (selectMode != null && selectMode == 1) {
            binding.cbSelect.visibility = View.GONE
            binding.btnToTrackDetail.visibility = View.VISIBLE
        } else if (selectMode != null && selectMode == 2) {
            binding.btnToTrackDetail.visibility = View.GONE
            binding.cbSelect.visibility = View.VISIBLE
            binding.cbSelect.isClickable = true
        } else {
            binding.cbSelect.visibility = View.GONE
            binding.btnToTrackDetail.visibility = View.VISIBLE
        }
        // Single-choice highlight is checked against both the server trackid and localTrackId.
        updateSelectionStroke(trackSelectCallback?.isSingleChoice(track.trackid).orFalse()
            || trackSelectCallback?.isSingleChoice(track.localTrackId).orFalse())

        // 是否选中
        binding.cbSelect.isChecked = trackSelectCallback?.isSelected(track.trackid).orFalse()

        // 选择轨迹回调监听
        binding.cbSelect.setOnClickListener { _ ->
            trackSelectCallback?.let { callback ->
                if (selectMode != null && selectMode == 2) {
                    // The TrackSimpleInfo is passed directly, with no conversion.
                    callback.selectMultiple(track, binding.cbSelect.isChecked)
                } else {
                    callback.select(track, position)
                }
            }
        }
        // 创建者头像点击
        binding.ivUserPic.setOnClickListener { _ -> openOwnerInfo(track) }
        // 创建者昵称点击
        binding.tvUserName.setOnClickListener { _ -> openOwnerInfo(track) }
        // 点击轨迹卡片
        this.setOnClickListener { _ ->
            if (selectMode != null && selectMode == 1) {
                trackSelectCallback?.select(track, position)
            } else if (selectMode != null && selectMode == 2) {
                // The selection for trackid is inverted, and the checkbox is then synced to the
                // state the callback stores.
                trackSelectCallback?.selectMultiple(track, !trackSelectCallback.isSelected(track.trackid))
                binding.cbSelect.isChecked = trackSelectCallback?.isSelected(track.trackid).orFalse()
            } else {
                // Whether the creator is the current user is passed to the offline check and to
                // the detail screen. When isOffline returns true, nothing opens and the consumer
                // is not notified.
                val iswho =  AuthManager.getInstance().isCurrentUser(track.creater)
                if (!TrackMapLoader.isOffline(context, iswho, track)) {
                    TrackDownDetailMapActivity.start(context, track.trackid, track.icon, track.createrName, track.thumbnail, iswho, track.privacy,track)
                    if (callback != null) {
                        callback?.accept(true)
                    }
                }
            }
        }
        // 点击按钮跳转轨迹查看
        binding.btnToTrackDetail.setOnClickListener {
            val iswho =  AuthManager.getInstance().isCurrentUser(track.creater)
            if (!TrackMapLoader.isOffline(context, iswho, track)) {
                if (track.trackid > 0){
                    // A positive server id is looked up in the local database. The local detail
                    // screen opens only if a matching row exists and the track is marked local;
                    // otherwise the download detail screen is used.
                    val localTrack = TrackDB.getInstace().getTrackByServerId(track.trackid)
                    if (localTrack != null && track.isLocal) {
                        TrackLocalDetailMapActivity.start(context, localTrack.id)
                    }else{
                        TrackDownDetailMapActivity.start(context, track.trackid, track.icon, track.createrName, track.thumbnail, iswho, track.privacy,track)
                    }
                }else if (track.localTrackId > 0) {
                    // Without a server id, a positive localTrackId opens the local detail screen
                    // after conversion to Int.
                    TrackLocalDetailMapActivity.start(context, track.localTrackId.toInt())
                }
                // This runs whenever the offline check passes, even if neither id was positive and
                // no screen was started.
                if (callback != null) {
                    callback?.accept(true)
                }
            }
        }
    }

    /**
     * 打开创建者信息
     */
    private fun openOwnerInfo(track: TrackSimpleInfo) {
        // Mirrors the identity shown by the TrackSimpleInfo setData, so tapping the avatar or name
        // opens the same user's profile.
        if (track.originCreator != null && track.originCreator.userId>0) {
            //轨迹原创作者
            OtherUserInfoActivity.start(context, track.originCreator.userId)
        } else if (track.creater > 0L) {
            //上传者
            OtherUserInfoActivity.start(context, track.creater)
        } else {
            //本人
            OtherUserInfoActivity.start(context, AuthManager.getInstance().userId)
        }
    }

    /**
     * A selected row gets a 2dp base_green stroke, and an unselected row gets a transparent stroke
     * of width 0. refreshShape() applies both values.
     */
    private fun updateSelectionStroke(isSelected: Boolean) {
        if (isSelected) {
            binding.srlData.mStrokeColor = ContextCompat.getColor(context, R.color.base_green)
            binding.srlData.mStrokeWidth = resources.getDimensionPixelOffset(R.dimen.dp_2)
        } else {
            binding.srlData.mStrokeColor = ContextCompat.getColor(context, R.color.transparent)
            binding.srlData.mStrokeWidth = 0
        }
        binding.srlData.refreshShape()
    }

    /**
     * Replaces any earlier consumer, and passing null turns notification off. The consumer is
     * called with true each time a detail screen is started from this row.
     */
    fun setOnCallback(onCallback: Consumer<Boolean>?) {
        this.callback = onCallback
    }

}
